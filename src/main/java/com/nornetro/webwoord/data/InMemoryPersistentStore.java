package com.nornetro.webwoord.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-local store: values vanish when the process ends. Booleans and strings use separate
 * maps, so one key can hold one of each.
 */
public class InMemoryPersistentStore implements PersistentStore {


    private Map<String, Boolean> map = new HashMap<>();
    private Map<String, String> mapS = new HashMap<>();

    @Override
    public boolean getBool(String key) {
        try {
            return map.get(key);
        } catch (NullPointerException e) {
            // Unknown keys read as false.
            return false;
        }
    }

    @Override
    public String getString(String key) {
        // HashMap.get returns null for an unknown key rather than throwing, so missing keys read
        // as null.
        try {
            return mapS.get(key);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void set(String key, String value) {
        mapS.put(key, value);
    }

    @Override
    public void set(String key, boolean value) {
        map.put(key, value);
    }
}
