/*
 * Toggles the sheet's expandable layout on each click and turns its arrow icon over 300 ms, from 0
 * to 180 degrees when it rests at 0 and from 180 back to 0 otherwise.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

final class ArrowRotationClickListener implements View.OnClickListener {
    final AddToCartSheet sheet;

    public final void onClick(View view) {
        AddToCartSheet.getBinding(this.sheet).expandableLayout.toggle();
        ImageView arrow = AddToCartSheet.getBinding(this.sheet).arrow1;
        // Any rotation other than exactly 0, including one caught partway through an animation,
        // takes the closing branch, which starts from 180.
        if (arrow.getRotation() == 0.0F) {
            ObjectAnimator openAnimator = ObjectAnimator.ofFloat(AddToCartSheet.getBinding(this.sheet).arrow1, View.ROTATION, new float[]{0.0F, 180.0F});
            openAnimator.setDuration(300L);
            openAnimator.start();
        } else {
            ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(AddToCartSheet.getBinding(this.sheet).arrow1, View.ROTATION, new float[]{180.0F, 0.0F});
            closeAnimator.setDuration(300L);
            closeAnimator.start();
        }

    }

    ArrowRotationClickListener(AddToCartSheet sheet) {
        this.sheet = sheet;
    }
}
