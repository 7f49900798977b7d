package com.belnovan.psbd.Helper;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default shared preferences.
 */
public class Utills {

    public static void savePreferencesString(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferencesString(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
