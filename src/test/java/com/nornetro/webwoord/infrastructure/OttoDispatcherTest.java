/*
 * Drives OttoDispatcher over a real Otto bus, with this test instance as the subscriber. It checks
 * that change events and dispatched actions arrive in posting order and that malformed dispatch
 * arguments are refused. It also checks that nothing arrives after unregistering.
 */
package com.nornetro.webwoord.infrastructure;

import static org.junit.Assert.*;

import com.nornetro.webwoord.streaming.store.StreamStoreChangedEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OttoDispatcherTest {
    private final List<Object> received = new ArrayList<>();

    @Subscribe
    public void onChange(StreamStoreChangedEvent event) {
        received.add(event);
    }

    @Subscribe
    public void onAction(Action action) {
        received.add(action);
    }

    @Test
    public void deliversChangesAndActionsToRegisteredSubscribersOnly() {
        // ThreadEnforcer.ANY lets posts run on the JUnit thread, and delivery is synchronous, so
        // received is filled before the asserts read it.
        OttoDispatcher dispatcher = new OttoDispatcher(new Bus(ThreadEnforcer.ANY));
        dispatcher.register(this);
        StreamStoreChangedEvent event = new StreamStoreChangedEvent();
        dispatcher.emitChange(event);
        // The arguments after the type pair up as key then value, giving an Action with the type
        // play and the data {id=5}.
        dispatcher.dispatch("play", "id", 5);

        assertEquals(2, received.size());
        assertSame(event, received.get(0));
        Action action = (Action) received.get(1);
        assertEquals("play", action.getType());
        assertEquals(Collections.singletonMap("id", 5), action.getData());
        // Both an empty type and an odd number of key-value arguments throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.dispatch(""));
        assertThrows(IllegalArgumentException.class, () -> dispatcher.dispatch("play", "id", 5, "name"));

        dispatcher.unregister(this);
        dispatcher.emitChange(new StreamStoreChangedEvent());
        assertEquals(2, received.size());
    }
}
