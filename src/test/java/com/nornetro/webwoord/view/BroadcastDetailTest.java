/*
 * Opens the detail screen for one online and one offline broadcast from a two-item list served by
 * the mock server. It checks which views show, their texts, the video button's intent, the
 * toolbar's Up button, and that the screen rebuilds after recreation. PlaybackTest also uses
 * openDetail, which first loads the store through the list screen and then starts the detail with
 * the broadcast's name in the item_id extra.
 */
package com.nornetro.webwoord.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nornetro.webwoord.AppTestSupport;
import com.nornetro.webwoord.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailTest extends AppTestSupport {

    @BeforeClass
    public static void serveBroadcasts() {
        // Kerk Oos has a description and a video URL, so it is online with video. Kerk Wes has a
        // null description and no videoUrl, so it is offline without video.
        answer("/ekan/json.asp", "[{\"name\":\"Kerk Oos\",\"description\":\"Die Woord\",\"times\":\"Sondag 09:00\","
                + "\"audioUrl\":\"http://a.example/oos\",\"videoUrl\":\"http://v.example/oos\",\"order\":1},"
                + "{\"name\":\"Kerk Wes\",\"description\":null,\"times\":\"Sondag 18:00\","
                + "\"audioUrl\":\"http://a.example/wes\",\"order\":2}]");
    }

    /** Plays the system's part of Up, which Robolectric does not record. */
    public static class UpRecordingDetail extends BroadcastDetailActivity {
        /**
         * The intent Up asked for; null until navigateUpTo is called.
         */
        Intent up;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            // Returning true reports the navigation as done without starting or finishing
            // anything.
            return true;
        }
    }

    /** Loads the app's store through the list screen, then opens the detail of the named broadcast. */
    public static <T extends BroadcastDetailActivity> ActivityController<T> openDetail(Class<T> type, String name) throws Exception {
        // The detail looks its broadcast up by name, so the list screen's store must hold items
        // before the detail is built.
        final BroadcastListActivity list = Robolectric.buildActivity(BroadcastListActivity.class).setup().get();
        waitUntil(() -> !list.store.getBroadcastItems().isEmpty());
        // setup runs the activity through create, start, resume and visible, so its views are
        // bound and filled when this returns.
        return Robolectric.buildActivity(type, new Intent().putExtra("item_id", name)).setup();
    }

    private static String text(BroadcastDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(BroadcastDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void onlineBroadcastShowsItsTopicOpensItsVideoAndItsToolbarGoesUpToTheList() throws Exception {
        UpRecordingDetail activity = openDetail(UpRecordingDetail.class, "Kerk Oos").get();

        assertEquals("Kerk Oos", activity.getTitle().toString());
        assertEquals("Kerk Oos", text(activity, R.id.channel_name));
        assertEquals("Sondag 09:00", text(activity, R.id.broadcast_times));
        assertEquals(View.VISIBLE, visibility(activity, R.id.int_status_online));
        assertEquals(View.GONE, visibility(activity, R.id.int_status_offline));
        assertEquals("Die Woord", text(activity, R.id.broadcast_topic));
        assertEquals(View.VISIBLE, visibility(activity, R.id.broadcast_description_layout));
        assertEquals(View.VISIBLE, visibility(activity, R.id.int_play));

        // Shown because this broadcast has a video URL.
        assertEquals(View.VISIBLE, visibility(activity, R.id.secondary_fab));
        activity.findViewById(R.id.secondary_fab).performClick();
        // The tap requests a VIEW of the video URL, which Robolectric records instead of opening.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://v.example/oos", video.getDataString());

        Toolbar toolbar = activity.findViewById(R.id.detail_toolbar);
        // The binding's field holds the very view found by id.
        assertSame(toolbar, activity.toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertEquals("Kerk Oos", toolbar.getTitle().toString());
        ImageButton up = null;
        // The Up control is an ImageButton child of the toolbar; if there are several, the last
        // one is kept.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) up = (ImageButton) toolbar.getChildAt(i);
        }
        assertTrue(up.isShown());
        up.performClick();
        assertEquals(BroadcastListActivity.class.getName(), activity.up.getComponent().getClassName());
    }

    @Test
    public void offlineBroadcastHidesPlayTopicAndVideoAndSurvivesRecreation() throws Exception {
        ActivityController<BroadcastDetailActivity> controller = openDetail(BroadcastDetailActivity.class, "Kerk Wes");
        BroadcastDetailActivity activity = controller.get();

        assertEquals("Sondag 18:00", text(activity, R.id.broadcast_times));
        assertEquals(View.VISIBLE, visibility(activity, R.id.int_status_offline));
        assertEquals(View.GONE, visibility(activity, R.id.int_status_online));
        // Going offline hides the play button, the topic and the video button together.
        assertEquals(View.GONE, visibility(activity, R.id.int_play));
        assertEquals(View.GONE, visibility(activity, R.id.broadcast_description_layout));
        assertEquals(View.GONE, visibility(activity, R.id.secondary_fab));

        // Recreation builds a new activity from the same intent, so the broadcast is looked up
        // again by name.
        activity = controller.recreate().get();
        assertEquals("Kerk Wes", activity.getTitle().toString());
        assertEquals("Kerk Wes", text(activity, R.id.channel_name));
        assertEquals(View.VISIBLE, visibility(activity, R.id.int_status_offline));
    }
}
