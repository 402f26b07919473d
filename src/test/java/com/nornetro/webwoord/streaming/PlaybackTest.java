/*
 * Runs playback end to end. The mock server serves a broadcast list and five audio paths that each
 * behave differently. Each test opens a broadcast's detail screen, taps play, and then starts
 * StreamService itself from the intent the app requested, because Robolectric only records started
 * services. The tests watch the store's playing state, the play button's icon, the connecting
 * view, toasts and stop requests as a stream plays, stalls, fails, ends or goes offline. finish
 * tears down both the activity and the service.
 */
package com.nornetro.webwoord.streaming;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.nornetro.webwoord.AppTestSupport;
import com.nornetro.webwoord.R;
import com.nornetro.webwoord.streaming.model.BroadcastItem;
import com.nornetro.webwoord.streaming.store.BroadcastStore;
import com.nornetro.webwoord.view.BroadcastDetailActivity;
import com.nornetro.webwoord.view.BroadcastDetailTest;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppTestSupport {
    private ActivityController<BroadcastDetailActivity> detail;
    private ServiceController<StreamService> service;

    @BeforeClass
    public static void serveStreams() {
        // Live and Fading get a long throttled body, so their streams keep playing for the length
        // of a test.
        answers.put("/live", live());
        answers.put("/fading", live());
        // Headers arrive only after five seconds, which keeps the player connecting long enough
        // for the connecting view to be seen.
        answers.put("/slow", live().setHeadersDelay(5, TimeUnit.SECONDS));
        // A 500 status makes this stream fail.
        answers.put("/broken", new MockResponse().setResponseCode(500));
        // A short plain body runs out quickly, so this stream ends rather than fails.
        answer("/short", "a short broadcast");
        // Fading starts online with a topic; a later serveList(null) takes it offline.
        serveList("Preek Fading");
    }

    private static MockResponse live() {
        // One MiB of zero bytes is sent 4096 bytes every 200 ms: 1048576 / 4096 = 256 chunks × 0.2
        // s, so the body lasts about 51 seconds.
        return new MockResponse().setBody(new Buffer().write(new byte[1 << 20])).throttleBody(4096, 200, TimeUnit.MILLISECONDS);
    }

    private static void serveList(String fadingTopic) {
        StringBuilder json = new StringBuilder();
        for (String name : new String[] {"Live", "Fading", "Slow", "Broken", "Short"}) {
            String topic = name.equals("Fading") ? fadingTopic : "Preek " + name;
            // The first entry opens the array and each later one is prefixed with a comma. A null
            // topic is written as JSON null, which leaves description null, so isOnline reports
            // that broadcast offline.
            json.append(json.length() == 0 ? "[" : ",").append("{\"name\":\"").append(name)
                    .append("\",\"description\":").append(topic == null ? "null" : "\"" + topic + "\"")
                    .append(",\"times\":\"Sondag\",\"audioUrl\":\"").append(audioUrl(name)).append("\",\"order\":1}");
        }
        answer("/ekan/json.asp", json.append("]").toString());
    }

    private static String audioUrl(String name) {
        // The audio URLs point back at the mock server, so the player's requests reach the answers
        // registered above.
        return server.url("/" + name.toLowerCase()).toString();
    }

    /** Opens the detail, taps play and starts the service from the intent the app asked for, as Android would. */
    private void play(String name) throws Exception {
        detail = BroadcastDetailTest.openDetail(BroadcastDetailActivity.class, name);
        button().performClick();
        // Robolectric records the requested service without running it, so the intent's extras are
        // checked here before the service is built by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(name, intent.getStringExtra("item_id"));
        assertEquals(audioUrl(name), intent.getStringExtra("stream_url"));
        // Passes no flags and start id 1.
        service = Robolectric.buildService(StreamService.class, intent).create().startCommand(0, 1);
    }

    @After
    public void finish() {
        // Also called partway through aStreamThatFailsOrEndsStopsWithItsToast, before the second
        // play replaces both fields.
        detail.pause();
        service.destroy();
    }

    private ImageButton button() {
        return (ImageButton) detail.get().findViewById(R.id.int_play);
    }

    private int icon() {
        // Compares the resource id the drawable was created from, so the check does not depend on
        // drawable equality.
        return shadowOf(button().getDrawable()).getCreatedFromResId();
    }

    private static Intent nextStoppedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
    }

    @Test
    public void playStartsTheServiceWithItsNotificationAndASecondTapStopsIt() throws Exception {
        play("Live");
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Live", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Preek Live", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification must carry the ongoing flag.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BroadcastDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Live", open.getStringExtra("item_id"));

        RecordedRequest request;
        // Skips other requests, such as list and notice polls, until the player asks for /live;
        // after 20 seconds without one, takeRequest gives null and getPath throws.
        do {
            request = server.takeRequest(20, TimeUnit.SECONDS);
        } while (!"/live".equals(request.getPath()));
        BroadcastStore store = service.get().store;
        BroadcastItem item = store.get("Live");
        // Playback begins some time after the request, so the test idles until the store reports
        // it.
        waitUntil(() -> store.isPlaying(item));
        assertEquals(R.drawable.ic_stop_24dp, icon());

        button().performClick();
        // The second tap asks Android to stop the service. Robolectric only records that request,
        // so the next line destroys the service itself.
        assertEquals(StreamService.class.getName(), nextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(store.isPlaying(item));
        assertEquals(R.drawable.ic_play_24dp, icon());
    }

    @Test
    public void connectingShowsUntilTheStreamStarts() throws Exception {
        play("Slow");
        BroadcastStore store = service.get().store;
        View connecting = detail.get().findViewById(R.id.broadcast_connecting);
        // The five-second header delay keeps the view visible long enough for this wait to see it.
        waitUntil(() -> connecting.getVisibility() == View.VISIBLE);
        assertFalse(store.isPlaying(store.get("Slow")));
        // Once the headers arrive and playback begins, the view hides and the store reports
        // playing.
        waitUntil(() -> connecting.getVisibility() == View.GONE);
        assertTrue(store.isPlaying(store.get("Slow")));
    }

    @Test
    public void aStreamThatFailsOrEndsStopsWithItsToast() throws Exception {
        play("Broken");
        // Idles until the error toast's text, exactly as the app shows it, becomes the latest
        // toast.
        waitUntil(() -> "Daar het iets fout gegaan...".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(nextStoppedService());
        assertEquals(R.drawable.ic_play_24dp, icon());
        // Tears down the first run here, because play replaces detail and service and @After would
        // only reach the second run.
        finish();

        play("Short");
        waitUntil(() -> "Die uitsending is klaar.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(nextStoppedService());
        assertEquals(R.drawable.ic_play_24dp, icon());
    }

    @Test
    public void aBroadcastThatGoesOfflineWhilePlayingStopsAlsoAfterRecreation() throws Exception {
        play("Fading");
        BroadcastStore store = service.get().store;
        BroadcastItem item = store.get("Fading");
        waitUntil(() -> store.isPlaying(item));
        // Recreating the activity checks that the stop on going offline still reaches the new
        // activity instance.
        detail.recreate();

        // Serves Fading with a null topic, so it reads as offline once the app fetches the list
        // again.
        serveList(null);
        // Waits on the same item object the store handed out, so this relies on the store updating
        // that object in place.
        waitUntil(() -> !item.isOnline());
        assertNotNull(nextStoppedService());
        assertEquals(R.drawable.ic_play_24dp, icon());
    }
}
