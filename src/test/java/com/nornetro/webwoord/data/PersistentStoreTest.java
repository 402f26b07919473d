/*
 * Checks that both PersistentStore implementations keep flags and strings by key, and that an
 * unset key gives false for a flag and null for a string.
 */
package com.nornetro.webwoord.data;

import static org.junit.Assert.*;

import android.content.Context;

import com.nornetro.webwoord.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentStoreTest extends AppTestSupport {

    @Test
    public void storesKeepFlagsAndStringsByKey() {
        Context context = RuntimeEnvironment.getApplication();
        PersistentStore writer = new SharedPreferencesPersistentStore(context);
        writer.set("flag", true);
        writer.set("text", "waarde");
        // A second instance over the same context reads what the first wrote, so the values
        // outlive the writer object.
        PersistentStore prefs = new SharedPreferencesPersistentStore(context);
        assertTrue(prefs.getBool("flag"));
        assertEquals("waarde", prefs.getString("text"));
        assertFalse(prefs.getBool("missing"));
        assertNull(prefs.getString("missing"));

        PersistentStore memory = new InMemoryPersistentStore();
        // The same key set first as a flag and then as a string keeps both values: the in-memory
        // store holds flags and strings apart, so the second set does not overwrite the first.
        memory.set("key", true);
        memory.set("key", "waarde");
        assertTrue(memory.getBool("key"));
        assertEquals("waarde", memory.getString("key"));
        assertFalse(memory.getBool("missing"));
        assertNull(memory.getString("missing"));
    }
}
