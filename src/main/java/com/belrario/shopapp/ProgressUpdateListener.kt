package com.belrario.shopapp

import android.animation.ValueAnimator

internal class ProgressUpdateListener(internal val owner: SplashScreenActivity.AnimationRunner) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // The value is truncated, so 0.953 gives 95.
        val progress = (value * 100).toInt()
        // Every frame from 95 on checks the lists, however far a frame jumps; once they are loaded,
        // the launch is handed on and the listener stops, so later rounds of the looping animation
        // route no more.
        if (progress >= 95) {
            SplashScreenActivity.setDataReady(owner.activity, true)
            if (SplashScreenActivity.isPlacesLoaded(owner.activity)) {
                animation.removeUpdateListener(this)
                owner.activity.proceedAfterSplash()
            }
        }
    }

}
