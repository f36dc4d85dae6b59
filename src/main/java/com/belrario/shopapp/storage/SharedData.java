package com.belrario.shopapp.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, all strings, in one SharedPreferences file. Creating an instance with
 * any Context opens the file for the static accessors.
 */
public class SharedData {
    private static SharedPreferences preferences;

    public SharedData(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("shopapp", Context.MODE_PRIVATE);
    }

    public static String getPref(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void savePref(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // Clears every stored value, as on sign-out.
    public static void reset() {
        preferences.edit().clear().apply();
    }
}
