/*
 * Keeps booleans and strings in two separate HashMaps for the life of the object, so nothing
 * survives a restart and one key may hold one value of each type.
 */
package com.nornetro.webwoord.data;

import java.util.HashMap;
import java.util.Map;

public class InMemoryPersistentStore implements PersistentStore {


    private Map<String, Boolean> boolMap = new HashMap<>();
    private Map<String, String> stringMap = new HashMap<>();

    @Override
    public boolean getBool(String key) {
        try {
            // For a missing key get returns null, and unboxing that null to boolean throws; the
            // catch turns it into false.
            return boolMap.get(key);
        } catch (NullPointerException e) {
            // Unknown keys read as false.
            return false;
        }
    }

    @Override
    public String getString(String key) {
        try {
            return stringMap.get(key);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void set(String key, String value) {
        stringMap.put(key, value);
    }

    @Override
    public void set(String key, boolean value) {
        // The value is autoboxed to Boolean, and a later put with the same key replaces it.
        boolMap.put(key, value);
    }
}
