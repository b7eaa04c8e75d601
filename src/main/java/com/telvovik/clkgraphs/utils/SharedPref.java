/*
 * Reads and writes key-value settings in the app's default SharedPreferences. The instance
 * getString uses the preferences fetched once in the constructor, while each static method looks
 * them up again from the given Activity or Context. All these paths read the same default store,
 * so a value saved through one is seen by the others.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class SharedPref {

    private static final String TAG = "clk_SettingSharedPref";
    private Context context;
    private String PREF_KEY;
    private SharedPreferences sharedPreferences;


    public SharedPref(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public String getString(String key, String default_value) {
        return sharedPreferences.getString(key, default_value);
    }


    /**
     * Returns default_value when the key is absent; a key stored under another type makes the
     * getter throw ClassCastException.
     */
    public static boolean getBoolean(Activity activity, String key, boolean default_value) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, default_value);
    }

    public static String getString(Activity activity, String key, String default_value) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, default_value);
    }

    public static int getInteger(Activity activity, String key, int default_value) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt(key, default_value);
    }

    /**
     * Context overload so callers without an Activity can read the same boolean settings.
     */
    public static boolean getBoolean(Context context, String key, boolean default_value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, default_value);
    }

    public static long getLong(Context context, String key, long default_value) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, default_value);
    }


    public static void saveBoolean(Activity activity, String key, boolean value) {
        // commit() writes to disk synchronously before returning, blocking the calling thread; its
        // boolean success result is discarded.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveString(Activity activity,String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveLong(Activity activity, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void saveInteger(Activity activity, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt(key, value);
        editor.commit();
    }


}
