/*
 * Contract for registering subscribers and broadcasting store change events to them.
 */
package com.nornetro.webwoord.infrastructure;

public interface Dispatcher {
    void register(Object instance);

    void unregister(Object instance);

    void emitChange(Store.StoreChangeEvent event);
}
