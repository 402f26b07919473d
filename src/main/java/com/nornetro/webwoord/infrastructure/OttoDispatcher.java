/*
 * Forwards subscriber registration and posted events to one injected Otto Bus, so registered
 * objects receive store change events as well as actions built by dispatch. dispatch checks its
 * arguments and assembles an Action from alternating key and value arguments before posting it on
 * the same bus.
 */
package com.nornetro.webwoord.infrastructure;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class OttoDispatcher implements Dispatcher {
    private final Bus bus;

    @Inject
    public OttoDispatcher(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void register(Object instance) {
        bus.register(instance);
    }

    @Override
    public void unregister(Object instance) {
        bus.unregister(instance);
    }

    @Override
    public void emitChange(Store.StoreChangeEvent event) {
        post(event);
    }

    public void dispatch(String type, Object... values){
        if (isEmpty(type)) {
            throw new IllegalArgumentException("Type must not be empty");
        }
        // An odd count would leave the last key without a value, and the loop below would read
        // past the end of the array.
        if (values.length % 2 != 0) {
            throw new IllegalArgumentException("Data must be a valid list of key,value pairs");
        }

        Action.Builder builder = Action.type(type);
        for (int i = 0; i < values.length; i++) {
            // The index advances twice per pass: values[i++] reads the key at an even index, then
            // values[i] reads the value after it, so ("play", "id", 7) passes key "id" and value 7
            // to bundle; a non-String key throws ClassCastException.
            builder.bundle((String) values[i++], values[i]);
        }
        post(builder.build());
    }

    private boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void post(Object event) {
        bus.post(event);
    }
}
