/*
 * Wraps reads, writes and clears of any named preference file, opening the file by name again on
 * each call.
 */
package com.school.itacschool.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named preference files, opened in MODE_PRIVATE like the code that reads them directly.
 */
public class CustomSharedPreference {

    private final Context context;

    public CustomSharedPreference(Context context) {
        this.context = context;
    }

    private SharedPreferences file(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putPreferceByNameKeyValue(String name, String key, boolean value) {
        // apply writes to disk in the background, but later reads in this process see the value at
        // once.
        file(name).edit().putBoolean(key, value).apply();
    }

    public void putPreferceByNameKeyValue(String name, String key, String value) {
        file(name).edit().putString(key, value).apply();
    }

    public boolean getPreferenceByNameKeyValue(String name, String key, boolean defaultValue) {
        return file(name).getBoolean(key, defaultValue);
    }

    /**
     * Removes every key of the file.
     */
    public void clearPreferenceByName(String name) {
        // The clear is also applied asynchronously, like the puts above.
        file(name).edit().clear().apply();
    }
}
