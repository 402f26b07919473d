/*
 * Base for stores: subclasses supply their change event and handle actions, and emitStoreChange
 * sends a fresh event through the shared Dispatcher.
 */
package com.nornetro.webwoord.infrastructure;

public abstract class Store {

    public interface StoreChangeEvent {}

    final Dispatcher dispatcher;

    protected Store(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    protected abstract StoreChangeEvent changeEvent();

    public abstract void onAction(Action action);

    protected void emitStoreChange() {
        dispatcher.emitChange(changeEvent());
    }
}
