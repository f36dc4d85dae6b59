package com.belrario.shopapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class LaunchCounter {

    private LaunchCounter() {
    }

    /**
     * Returns how many launches came before this one and records this one.
     */
    public static int count(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launches", Context.MODE_PRIVATE);
        int before = prefs.getInt("count", 0);
        prefs.edit().putInt("count", before + 1).apply();
        return before;
    }
}
