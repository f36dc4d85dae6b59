package com.belrario.shopapp

import android.animation.ValueAnimator

internal class ProgressUpdateListener(internal val owner: SplashScreenActivity.AnimationRunner) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // The value is truncated, so 0.953 gives 95.
        val progress = (value * 100).toInt()
        // This runs on every frame that lands on 95, so it may run more than once.
        if (progress == 95) {
            SplashScreenActivity.setDataReady(owner.activity, true)
            if (SplashScreenActivity.isPlacesLoaded(owner.activity)) {
                owner.activity.proceedAfterSplash()
            }
        }
    }

}
