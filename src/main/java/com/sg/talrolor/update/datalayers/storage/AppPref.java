/*
 * Each getInstance makes a new wrapper over the same preferences file, named after the package
 * plus "_preferences". It uses the application context, so no activity is held.
 */
package com.sg.talrolor.update.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the app's shared preferences.
 */
public class AppPref {

    private final SharedPreferences sharedPreferences;

    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context.getApplicationContext());
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply updates the value in memory at once and writes it to disk in the background.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
