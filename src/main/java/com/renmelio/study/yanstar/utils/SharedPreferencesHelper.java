package com.renmelio.study.yanstar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads values of one SharedPreferences file, typed by the value given.
 */
public class SharedPreferencesHelper {
    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores by the value's type: Boolean and Integer keep their type, anything else is stored as
     * its text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored value typed like defaultValue, or defaultValue when the key is absent.
     */
    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        }
        return sharedPreferences.getString(key, (String) defaultValue);
    }
}
