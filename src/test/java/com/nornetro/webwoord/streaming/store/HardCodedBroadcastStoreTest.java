/*
 * Tests HardCodedBroadcastStore against a fake StreamInformationStore that only records each URL's
 * callback, so a test can answer stream lookups by hand. It checks the fixed list of seven
 * congregations and their weekly times, and how stream information sets an item's online state and
 * description. It also checks when a change event is emitted, and that playing state is seen by
 * every store instance.
 */
package com.nornetro.webwoord.streaming.store;

import static org.junit.Assert.*;

import com.nornetro.webwoord.AppTestSupport;
import com.nornetro.webwoord.infrastructure.OttoDispatcher;
import com.nornetro.webwoord.streaming.model.BroadcastItem;
import com.nornetro.webwoord.streaming.model.BroadcastTime;
import com.nornetro.webwoord.streaming.model.MultiChannelBroadcastItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HardCodedBroadcastStoreTest extends AppTestSupport {
    /**
     * Keyed by audio URL; constructing one store requests information once per congregation, which
     * gives seven entries.
     */
    private final Map<String, StreamInformationStore.StreamInfoCallback> callbacks = new ConcurrentHashMap<>();
    private final StreamInformationStore sis = new StreamInformationStore() {
        @Override
        public void retrieveStreamInfo(String url, StreamInfoCallback callback) {
            callbacks.put(url, callback);
        }
    };
    /**
     * A synchronous bus on any thread, so changes is already counted when the next assert runs.
     */
    private final OttoDispatcher dispatcher = new OttoDispatcher(new Bus(ThreadEnforcer.ANY));
    private int changes;

    @Subscribe
    public void onChange(StreamStoreChangedEvent event) {
        changes++;
    }

    private HardCodedBroadcastStore newStore() {
        return new HardCodedBroadcastStore(RuntimeEnvironment.getApplication(), sis, dispatcher);
    }

    @Test
    public void listsTheSevenCongregationsWithTheirTimesInPlusTwoInTheComingWeek() {
        DateTimeZone zone = DateTimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Fixed zone and locale make times and day names format the same on any machine; both are
        // restored in finally.
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(2));
        Locale.setDefault(Locale.ENGLISH);
        // Monday 14 December 2026: this week's Wednesday is the 16th, its Sunday the 20th.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 14, 12, 0).getMillis());
        try {
            HardCodedBroadcastStore store = newStore();
            List<String> names = new ArrayList<>();
            for (BroadcastItem item : store.getBroadcastItems()) {
                names.add(item.getName());
            }
            assertEquals(Arrays.asList("Centurion", "Maranata", "Germiston", "Phalaborwa", "El Shaddai", "Westdene", "Nigel"), names);
            assertEquals("Sondag 09:00 en Sondag 18:00", store.get("centurion").getTimes());
            // Times are joined with commas and a final "en", and the lookup ignores case, as
            // centurion and PHALABORWA show.
            assertEquals("Sondag 09:30, Sondag 18:30 en Woensdag 19:00", store.get("PHALABORWA").getTimes());
            // A name not in the fixed list gives null.
            assertNull(store.get("Pretoria"));
            List<String> dates = new ArrayList<>();
            for (BroadcastTime time : ((MultiChannelBroadcastItem) store.get("Phalaborwa")).getBroadcastTimes()) {
                dates.add(time.getBroadCastDate().toLocalDate().toString());
            }
            // Both Sunday times fall on that week's Sunday and the Wednesday time on its
            // Wednesday, kept in listed order. None is pushed a week on, since none has passed by
            // Monday noon.
            assertEquals(Arrays.asList("2026-12-20", "2026-12-20", "2026-12-16"), dates);
        } finally {
            // Restored in finally, so a failed assert does not leave the fixed clock, zone or
            // locale to later tests.
            DateTimeUtils.setCurrentMillisSystem();
            DateTimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void streamInformationSetsOnlineStateAndEmitsOnRealChangesOnly() {
        dispatcher.register(this);
        HardCodedBroadcastStore store = newStore();
        BroadcastItem centurion = store.get("Centurion");
        StreamInformationStore.StreamInfoCallback callback = callbacks.get(centurion.getAudioUrl());
        assertEquals(7, callbacks.size());
        assertFalse(centurion.isOnline());

        // A description puts both the item and its first stream online, becomes the item's
        // description, and emits one change.
        callback.onStreamInformation(info("Oggenddiens"));
        assertTrue(centurion.isOnline());
        assertTrue(((MultiChannelBroadcastItem) centurion).getStreams().get(0).isOnline());
        assertEquals("Oggenddiens", centurion.getDescription());
        assertEquals(1, changes);
        // A description that differs only in case counts as no change, so no event is emitted.
        callback.onStreamInformation(info("OGGENDDIENS"));
        assertEquals(1, changes);
        // Null means the stream is off: the item goes offline and a second event is emitted.
        callback.onStreamInformation(null);
        assertFalse(centurion.isOnline());
        assertEquals(2, changes);
        // Nigel was never online, so null for it changes nothing and emits nothing.
        callbacks.get(store.get("Nigel").getAudioUrl()).onStreamInformation(null);
        assertEquals(2, changes);
    }

    @Test
    public void playingStateIsSharedBetweenStoreInstances() {
        HardCodedBroadcastStore store = newStore();
        BroadcastItem centurion = store.get("Centurion");
        // A store created afterwards reports this item as playing, and its stopPlaying also clears
        // it for the first store, so the playing state is shared between instances.
        store.nowPlaying(centurion);
        HardCodedBroadcastStore other = newStore();
        assertTrue(other.isPlaying(other.get("CENTURION")));
        assertFalse(other.isPlaying(other.get("Nigel")));
        other.stopPlaying();
        assertFalse(store.isPlaying(centurion));
    }

    private StreamInformationStore.StreamInformation info(String description) {
        // StreamInformation is an inner class, so it is created through an instance of the fake
        // store.
        StreamInformationStore.StreamInformation information = sis.new StreamInformation();
        information.setDescription(description);
        return information;
    }
}
