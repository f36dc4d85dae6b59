package com.belrario.shopapp;

import com.belrario.shopapp.models.usermodel;

import retrofit2.Callback;

/**
 * The registration callback of the splash; its dialog listeners reach the activity here.
 */
abstract class UserCallback implements Callback<usermodel> {
    final SplashScreenActivity activity;

    UserCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
