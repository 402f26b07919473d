/*
 * Plays four stream URLs through MediaPlayerWrapper against Robolectric's shadow media player. For
 * each one it records, in order, which StreamEventListener callbacks fire within three seconds of
 * main-looper time. Each case registers its media before Start. The listener stops the player on
 * Stopped or Failed, and the ASSERT behaviour makes an illegal call throw, so the test also shows
 * that stopping from those states is allowed.
 */
package com.nornetro.webwoord.streaming;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.nornetro.webwoord.AppTestSupport;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerWrapperTest extends AppTestSupport {
    /**
     * Held in a field so the listener's Stop calls can reach the wrapper built in the same
     * statement, which a local variable could not refer to there.
     */
    private MediaPlayerWrapper player;

    @Test
    public void reportsStartedStoppedOrFailedButNeverStoppedAfterFailedAndStopsInEachState() {
        // A call in a state that refuses it throws, as on a device.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // A ten-minute stream outlasts the three idled seconds, so only Started is seen.
        assertEquals(Collections.singletonList("Started"), play("http://stream.example/live", new MediaInfo(600000, 100)));
        // A one-second stream finishes inside the three-second window, giving Started and then
        // Stopped.
        assertEquals(Arrays.asList("Started", "Stopped"), play("http://stream.example/short", new MediaInfo(1000, 100)));
        MediaInfo broken = new MediaInfo(600000, 100);
        // The error is scheduled half a second in, after playback has begun, so Failed follows
        // Started and no Stopped comes after it.
        broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(Arrays.asList("Started", "Failed"), play("http://stream.example/broken", broken));
        // Setting this URL as data source throws IOException, and no media info is registered for
        // it, so Failed arrives without Started.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://stream.example/gone"), new IOException("gone"));
        assertEquals(Collections.singletonList("Failed"), play("http://stream.example/gone", null));
    }

    private List<String> play(String url, MediaInfo info) {
        if (info != null) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        }
        List<String> calls = new ArrayList<>();
        // Stopped and Failed tear the player down, as StreamService does.
        player = new MediaPlayerWrapper(new StreamEventListener() {
            public void Started() { calls.add("Started"); }
            public void Stopped() { calls.add("Stopped"); player.Stop(); }
            public void Failed(Exception e) { calls.add("Failed"); player.Stop(); }
            public void Buffering() { calls.add("Buffering"); }
        });
        player.Start(url);
        // Advances the paused main looper by three seconds, letting the player's queued
        // preparation, completion or scheduled error run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return calls;
    }
}
