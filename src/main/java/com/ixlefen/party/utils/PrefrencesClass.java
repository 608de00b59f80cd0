package com.ixlefen.party.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over SharedPreferences. Every call opens the file named pref_key in private mode,
 * so readers and writers must pass the same pref_key to see each other's values.
 */
public class PrefrencesClass {

    // Returning a String Preference of :key and return value default value ""
    public static final String getStringPreference(Context baseActivity, String pref_key, String key) {
        // A key that was never written returns "", so "" cannot be told apart from a stored empty
        // string.
        SharedPreferences userPref = baseActivity.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        return userPref.getString(key, "");
    }
    // Setting a String Preference of :key and value
    public static final void setStringPreference(Context base, String pref_key, String key, String value) {
        SharedPreferences userPref = base.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and its boolean result is ignored,
        // so a failed write goes unreported.
        editor.commit();
    }

    // Setting a boolean Preference of :key and value
    public static final void setBoolPreference(Context base, String pref_key, String key, boolean value) {
        SharedPreferences userPref = base.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putBoolean(key, value);
        // The write is synchronous; avoid it in tight loops on the UI thread.
        editor.commit();
    }

    // Returning a boolean Preference of :key and return value default value "false"
    public static final boolean getBoolPreference(Context base, String pref_key, String key) {
        SharedPreferences usePref = base.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        // A missing key reads as false. If the key holds another type, SharedPreferences throws
        // ClassCastException.
        return usePref.getBoolean(key, false);
    }

    // Setting a integer Preference of :key and value
    public static final void setIntPreference(Context base, String pref_key, String key, int value) {
        SharedPreferences userPref = base.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // Returning a Integer Preference of :key and return value default value "0"
    public static final int getIntPreference(Context base, String pref_key, String key) {
        SharedPreferences usePref = base.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a stored 0.
        return usePref.getInt(key, 0);
    }

    // Setting a Float Preference of :key and value
    public static final void setFloatPreference(Context base, String pref_key, String key, float value) {
        SharedPreferences userPref = base.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userPref.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    // Returning a Float Preference of :key and return value default value 0.0
    public static final float getFloatPreference(Context base, String pref_key, String key) {
        SharedPreferences userPref = base.getSharedPreferences(pref_key, Context.MODE_PRIVATE);
        // The int literal 0 widens to the float default 0.0f, so a missing key reads as 0.0f.
        return userPref.getFloat(key, 0);
    }
}
