/*
 * Builds immutable messages: a Builder collects key-value pairs under a type, and build wraps them
 * in an Action whose data map can be read but not changed.
 */
package com.nornetro.webwoord.infrastructure;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A typed message with key-value data, posted by OttoDispatcher.dispatch and handed to
 * Store.onAction.
 */
public class Action {
    private final String type;
    private final Map<String, Object> data;

    private Action(String type, Map<String, Object> data) {
        this.type = type;
        // The read-only wrapper makes any write through getData, such as put or remove, throw
        // UnsupportedOperationException.
        this.data = Collections.unmodifiableMap(data);
    }

    public static Builder type(String type) {
        return new Builder(type);
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public static class Builder {
        private final String type;
        private final Map<String, Object> data = new HashMap<>();

        private Builder(String type) {
            this.type = type;
        }

        public Builder bundle(String key, Object value) {
            // A repeated key replaces its earlier value, and HashMap accepts null keys and values.
            data.put(key, value);
            return this;
        }

        public Action build() {
            return new Action(type, data);
        }
    }
}
