/*
 * Handles a click on the add-to-cart sheet by calling toggle on the details layout, then turning
 * the arrow1 image half a turn over 300 ms in a direction chosen from its current rotation.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

final class ArrowRotateClickListener implements View.OnClickListener {
    final AddToCartSheet owner;

    @Override
    public final void onClick(View it) {
        // Any exception from toggle is swallowed, so the arrow still animates.
        try{
            AddToCartSheet.getBinding(owner).detailsLayout.toggle();
        }catch (Exception e){

        }
        ImageView imageView = AddToCartSheet.getBinding(this.owner).arrow1;
        Guards.checkExpression(imageView, "binding.arrow1");
        // Only an exact rotation of 0 animates to 180; any other angle, including one caught
        // mid-animation, animates from 180 back to 0.
        if (imageView.getRotation() == 0.0f) {
            ObjectAnimator.ofFloat(AddToCartSheet.getBinding(this.owner).arrow1, View.ROTATION, 0.0f, 180.0f).setDuration(300).start();
        } else {
            ObjectAnimator.ofFloat(AddToCartSheet.getBinding(this.owner).arrow1, View.ROTATION, 180.0f, 0.0f).setDuration(300).start();
        }
    }

    ArrowRotateClickListener(AddToCartSheet owner) {
        this.owner = owner;
    }

}
