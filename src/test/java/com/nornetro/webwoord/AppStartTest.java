/*
 * Starts the app as Android would under Robolectric. It checks that the Application injected its
 * store and that the store's first notice request reaches the mock server. It then opens the
 * manifest's launcher and checks that its toolbar, title and e-mail button are shown.
 */
package com.nornetro.webwoord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.nornetro.webwoord.view.BroadcastListActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void applicationInjectsAndPollsTheNoticeAndTheLauncherOpens() throws Exception {
        WebWoordApplication app = (WebWoordApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.notificationStore);
        // takeRequest waits up to ten seconds and returns null on timeout, so a missing poll
        // surfaces here as a NullPointerException on getPath.
        assertEquals("/notification.html", server.takeRequest(10, TimeUnit.SECONDS).getPath());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher is the list activity, which the next line builds
        // directly by class.
        assertEquals(BroadcastListActivity.class.getName(), launch.getComponent().getClassName());
        BroadcastListActivity activity = Robolectric.buildActivity(BroadcastListActivity.class, launch).setup().get();

        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertEquals("radio.example", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.email_button).isShown());
    }
}
