/*
 * Backs the key-value store with one private SharedPreferences file, so values persist across app
 * restarts. Reads fall back to false and null for missing keys, and each write opens an editor and
 * commits it.
 */
package com.nornetro.webwoord.data;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPreferencesPersistentStore implements PersistentStore {
    private static final String APP_KEY = "com.nornetro.webwoord";

    private SharedPreferences mPreferences;

    @Inject
    public SharedPreferencesPersistentStore(Context context) {
        // MODE_PRIVATE limits the file to this app, and the fixed name always opens the same file.
        mPreferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBool(String key) {
        return mPreferences.getBoolean(key, false);
    }

    @Override
    public String getString(String key) {
        // Booleans and strings share one key space here, so reading a key stored as the other type
        // throws ClassCastException.
        return mPreferences.getString(key, null);
    }

    @Override
    public void set(String key, String value) {
        SharedPreferences.Editor et = mPreferences.edit();
        et.putString(key, value);
        // commit writes synchronously before returning, unlike apply.
        et.commit();
    }

    @Override
    public void set(String key, boolean value) {
        SharedPreferences.Editor et = mPreferences.edit();
        et.putBoolean(key, value);
        et.commit();
    }

}
