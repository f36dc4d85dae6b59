/*
 * Animator listener that keeps the given ViewBounds in two fields and inherits every callback
 * unchanged from AnimatorListenerAdapter.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {

    final ViewBounds holder;
    private ViewBounds mViewBounds;

    ViewBoundsAnimatorListener(AnimationHost animationHost, ViewBounds viewBounds) {
        super();

        this.holder = viewBounds;
        this.mViewBounds = viewBounds;
    }

}
