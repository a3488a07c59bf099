/*
 * Wraps the application's default SharedPreferences in one lazily created shared object, so every
 * caller reads and writes the same store by key; each save is written through apply.
 */
package com.cytetia.numbers.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's values (lives, score, high score, flags) in its default shared
 * preferences.
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final SharedPreferences prefs;

    private PreferenceUtils(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferenceUtils getSingletonObject(Context context) {
        // The first call creates the instance and later calls return it, ignoring the context they
        // pass.
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    /**
     * Returns 0 when nothing is stored under the key.
     */
    public int GetIntFromSharedPrefs(String key) {
        return GetIntFromSharedPrefs(key, 0);
    }

    public int GetIntFromSharedPrefs(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void SaveIntToSharedPrefs(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value but a disk write failure is not reported.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean GetBooleanFromSharedPrefs(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void SaveBooleanToSharedPrefs(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
