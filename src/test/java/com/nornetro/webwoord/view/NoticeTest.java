/*
 * Checks the notice row at list position 0, filled from notification.html. Its message appears as
 * styled HTML, the hide and show buttons swap the full and collapsed views, failed fetches leave
 * the last notice in place, and an empty message removes it. The broadcast list is served empty,
 * so the notice is the only row.
 */
package com.nornetro.webwoord.view;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.nornetro.webwoord.AppTestSupport;
import com.nornetro.webwoord.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTestSupport {
    private BroadcastListActivity activity;

    /**
     * Set once for the class, before any activity starts, so the first fetch already finds the
     * bold "Welkom" notice and an empty broadcast list.
     */
    @BeforeClass
    public static void firstNotice() {
        answer("/notification.html", "{\"message\":\"<b>Welkom</b>\"}");
        answer("/ekan/json.asp", "[]");
    }

    private View row() {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(0);
        // Gives null while position 0 is not yet laid out or bound, and is then treats that as no
        // match.
        return holder == null ? null : holder.itemView;
    }

    /**
     * True only when the row exists and both the full wrapper and the collapsed view have the
     * given visibilities, so waitUntil keeps polling until both match.
     */
    private boolean is(int wrapper, int collapsed) {
        View row = row();
        return row != null && row.findViewById(R.id.notification_wrapper).getVisibility() == wrapper
                && row.findViewById(R.id.notification_collapsed).getVisibility() == collapsed;
    }

    /** Stops and starts watching, as a lifecycle would, which polls at once. */
    private void poll() {
        activity.notificationStore.stopWatching();
        activity.notificationStore.startWatching();
    }

    @Test
    public void noticeShowsHidesShowsSurvivesFailuresAndGoesWhenEmpty() throws Exception {
        activity = Robolectric.buildActivity(BroadcastListActivity.class).setup().get();
        waitUntil(() -> is(VISIBLE, GONE));
        Spanned text = (Spanned) ((TextView) row().findViewById(R.id.notification_message)).getText();
        assertEquals("Welkom", text.toString());
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        // The b tag must become a bold StyleSpan rather than literal text.
        assertEquals(Typeface.BOLD, spans[0].getStyle());

        row().findViewById(R.id.notification_hide_button).performClick();
        waitUntil(() -> is(GONE, VISIBLE));
        row().findViewById(R.id.notification_show_button).performClick();
        waitUntil(() -> is(VISIBLE, GONE));

        // Covers a dropped connection and an HTTP 500; after each one the shown notice must stay
        // unchanged.
        for (MockResponse failure : new MockResponse[] {
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST),
                new MockResponse().setResponseCode(500)}) {
            answers.put("/notification.html", failure);
            // Recording the count first lets the wait below tell the new request apart from
            // earlier ones.
            int before = server.getRequestCount();
            poll();
            waitUntil(() -> server.getRequestCount() > before);
            // The wait only proves that the request reached the server. The pause lets the failed
            // response be handled, and idling the main looper runs whatever that handling posted
            // before the checks.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(is(VISIBLE, GONE));
            assertEquals("Welkom", ((TextView) row().findViewById(R.id.notification_message)).getText().toString());
        }

        // An empty message counts as no notice, so both the wrapper and the collapsed view must
        // disappear.
        answer("/notification.html", "{\"message\":\"\"}");
        poll();
        waitUntil(() -> is(GONE, GONE));
    }
}
