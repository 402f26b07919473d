/*
 * Key-value storage contract for booleans and strings, read and written by key.
 */
package com.nornetro.webwoord.data;

public interface PersistentStore {
    public boolean getBool(String key);

    public String getString(String key);

    public void set(String key, String value);

    public void set(String key, boolean value);
}
