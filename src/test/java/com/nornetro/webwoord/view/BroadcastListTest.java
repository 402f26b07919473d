/*
 * Checks the broadcast list screen against a served ekan/json.asp list: the order of the rows,
 * their indicators, a refresh after the served list changes, and where clicks on the title, the
 * email button and the rows lead. Each test starts the activity with launch, which waits for the
 * expected row count, and reads rows through row and assertRow. Position 0 holds the notice row
 * that NoticeTest checks, so broadcasts start at position 1 and three broadcasts give four rows.
 */
package com.nornetro.webwoord.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornetro.webwoord.AppTestSupport;
import com.nornetro.webwoord.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BroadcastListTest extends AppTestSupport {
    /**
     * Aurora has order 2 and a description, so it sorts after both order-1 entries and shows as
     * online.
     */
    private static final String AURORA = "{\"name\":\"Aurora\",\"description\":\"Preek\",\"times\":\"Sondag 10:00\",\"order\":2}";
    /**
     * Bethel's null description marks it offline, and its empty times hide the secondary line. The
     * lower-case name checks that sorting ignores case, which puts it before Centurion at the same
     * order.
     */
    private static final String BETHEL = "{\"name\":\"bethel\",\"description\":null,\"times\":\"\",\"order\":1}";

    /**
     * Splices description into the JSON unquoted, so callers pass a quoted string such as
     * "\"Diens\"" for an online row or the literal null for an offline one.
     */
    private static String centurion(String description) {
        return "{\"name\":\"Centurion\",\"description\":" + description + ",\"times\":\"Sondag 09:00\",\"order\":1}";
    }

    @Before
    public void serveList() {
        // Runs before each test, so every launch sees these three broadcasts with Centurion
        // online.
        answer("/ekan/json.asp", "[" + AURORA + "," + centurion("\"Diens\"") + "," + BETHEL + "]");
    }

    /**
     * setup() takes the activity through create, start and resume, but the list arrives from the
     * server later, so this waits until the adapter holds the given number of rows.
     */
    private static BroadcastListActivity launch(int rows) throws Exception {
        BroadcastListActivity activity = Robolectric.buildActivity(BroadcastListActivity.class).setup().get();
        waitUntil(() -> activity.recyclerView.getAdapter().getItemCount() == rows);
        return activity;
    }

    private static View row(BroadcastListActivity activity, int position) throws Exception {
        RecyclerView list = activity.recyclerView;
        // The holder stays null until the RecyclerView has laid out and bound that position, so
        // this waits for it instead of reading it at once.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ButterKnife's click listener ignores clicks until the main looper runs its re-enable post.
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRow(BroadcastListActivity activity, int position, String name, String times,
            boolean online) throws Exception {
        View row = row(activity, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.primaryText)).getText().toString());
        TextView timesView = row.findViewById(R.id.secondaryText);
        assertEquals(times, timesView.getText().toString());
        // An empty times string must hide the view, not just show blank text.
        assertEquals(times.isEmpty() ? View.GONE : View.VISIBLE, timesView.getVisibility());
        // The online and offline indicators exclude each other: exactly one of the two is visible.
        assertEquals(online ? View.VISIBLE : View.GONE, row.findViewById(R.id.channel_online_indicator).getVisibility());
        assertEquals(online ? View.GONE : View.VISIBLE, row.findViewById(R.id.channel_offline_indicator).getVisibility());
    }

    @Test
    public void rowsAreSortedByOrderThenNameIgnoringCaseAndFollowTheRefresh() throws Exception {
        BroadcastListActivity activity = launch(4);
        // bethel and Centurion both have order 1, and "bethel" sorts before "Centurion" when case
        // is ignored; Aurora, with order 2, comes last.
        assertRow(activity, 1, "bethel", "", false);
        assertRow(activity, 2, "Centurion", "Sondag 09:00", true);
        assertRow(activity, 3, "Aurora", "Sondag 10:00", true);

        String durban = "{\"name\":\"Durban\",\"description\":\"Lof\",\"times\":\"\",\"order\":0}";
        // The new list adds Durban at order 0 and turns Centurion offline with a null description.
        // There is no new launch, so the screen must fetch the list again on its own.
        answer("/ekan/json.asp", "[" + AURORA + "," + centurion("null") + "," + BETHEL + "," + durban + "]");
        waitUntil(() -> activity.recyclerView.getAdapter().getItemCount() == 5);
        // Durban, with order 0, now leads. bethel moves to position 2, which is not checked, and
        // Centurion at position 3 has lost its online indicator.
        assertRow(activity, 1, "Durban", "", true);
        assertRow(activity, 3, "Centurion", "Sondag 09:00", false);
        assertRow(activity, 4, "Aurora", "Sondag 10:00", true);
    }

    @Test
    public void titleOpensTheSiteAndEmailOpensAMailChooser() throws Exception {
        BroadcastListActivity activity = launch(4);
        // The title opens this address in a viewer; the email button wraps an ACTION_SENDTO mail
        // intent in a chooser.
        click(activity.findViewById(R.id.text_title));
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://radio.example", site.getDataString());

        click(activity.findViewById(R.id.email_button));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String prefix = "mailto:media@radio.example?subject=";
        assertTrue(mail.getDataString().startsWith(prefix));
        // The subject is URL-encoded in the mailto URI, so it is decoded before the comparison;
        // otherwise the space in "WebWoord terugvoer" would not match.
        assertEquals("WebWoord terugvoer", Uri.decode(mail.getDataString().substring(prefix.length())));
    }

    @Test
    public void onlineRowOpensTheDetailAndOfflineRowNothing() throws Exception {
        BroadcastListActivity activity = launch(4);
        // Row 1 is bethel, which is offline, so a click starts no activity.
        row(activity, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(activity, 2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroadcastDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the broadcast's name as its item_id, here "Centurion".
        assertEquals("Centurion", detail.getStringExtra("item_id"));
    }

    @Test
    @Config(qualifiers = "w900dp")
    public void onWideScreenOnlineRowOpensTheDetailBesideTheList() throws Exception {
        // The w900dp qualifier selects the wide layout, where the detail appears as a
        // BroadcastDetailFragment in uitsending_detail_container. Row 3 is Aurora.
        BroadcastListActivity activity = launch(4);
        row(activity, 3).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.uitsending_detail_container) != null);
        Fragment pane = activity.getSupportFragmentManager().findFragmentById(R.id.uitsending_detail_container);
        assertTrue(pane instanceof BroadcastDetailFragment);
        assertEquals("Aurora", pane.getArguments().getString("item_id"));
        // No activity may start in this layout, because the detail is shown beside the list.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
