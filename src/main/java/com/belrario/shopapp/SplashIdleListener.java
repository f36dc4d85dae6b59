package com.belrario.shopapp;

import android.animation.ValueAnimator;

/**
 * The animation listener of the first launch, which routes at once and so waits for no frame.
 */
final class SplashIdleListener implements ValueAnimator.AnimatorUpdateListener {
    public static final SplashIdleListener INSTANCE = new SplashIdleListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
    }
}
