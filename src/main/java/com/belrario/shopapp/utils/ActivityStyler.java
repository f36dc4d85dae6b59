package com.belrario.shopapp.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class ActivityStyler {

    private ActivityStyler() {
    }

    public static void setColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Dark status bar icons, so they stay readable on a light status bar colour.
     */
    public static void applyStyle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
