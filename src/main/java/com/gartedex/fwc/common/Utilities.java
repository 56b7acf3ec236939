package com.gartedex.fwc.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Static helpers for the app's preferences (the default SharedPreferences) and for Gson.
 */
public final class Utilities {

    private Utilities() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context gives every caller the same preferences without holding an
        // activity.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void saveData(Context context, String key, String value) {
        // apply() writes to disk in the background; reads in this process see the value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The stored string, or null when none is stored under the key.
     */
    public static String getSaveData(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored boolean, or true when none is stored under the key.
     */
    public static boolean getSavedBooleanDefaultTrue(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The stored int, or 0 when none is stored under the key.
     */
    public static int getSavedInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static String getJSON(Object object) {
        // A plain Gson, so fields without @Expose are written too.
        return new Gson().toJson(object);
    }

    /**
     * Parses the JSON into the given type; null JSON gives null.
     */
    public static <T> T getObjectFromGSON(String json, Class<T> type) {
        // Malformed JSON throws Gson's JsonSyntaxException to the caller.
        return new Gson().fromJson(json, type);
    }
}
