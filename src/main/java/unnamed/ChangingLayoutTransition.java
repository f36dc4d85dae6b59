/*
 * LayoutTransition whose isChangingLayout always reports true.
 */
package unnamed;

import android.animation.LayoutTransition;

final class ChangingLayoutTransition extends LayoutTransition {
    @Override
    public boolean isChangingLayout() {
        return true;
    }
}
