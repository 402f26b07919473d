/*
 * The app's start on this machine, an example and not a test: it starts the web service stand-in
 * of stubs/, points the app at it with the setting webwoord.baseUrl, and runs the app as its host
 * would under Robolectric: the Application from the manifest, then the launcher activity. Once the
 * list has loaded it prints each row and the notice, and saves the screen to target/webwoord.png.
 * Run it with: mvn test -Dtest=RunApp
 */
package com.nornetro.webwoord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornetro.webwoord.stubs.WebServiceStub;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private static WebServiceStub stub;

    @BeforeClass
    public static void startStandIn() throws Exception {
        stub = new WebServiceStub(0);
        System.setProperty("webwoord.baseUrl", stub.getBaseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        stub.stop();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView list = activity.findViewById(R.id.uitsending_list);
        long end = System.currentTimeMillis() + 30000;
        while (list.getChildCount() < 2 || activity.findViewById(R.id.notification_message) == null
                || ((TextView) activity.findViewById(R.id.notification_message)).length() == 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the list did not load from " + stub.getBaseUrl());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        System.out.println("Notice: " + ((TextView) activity.findViewById(R.id.notification_message)).getText());
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView times = row.findViewById(R.id.secondaryText);
            boolean online = row.findViewById(R.id.channel_online_indicator).getVisibility() == View.VISIBLE;
            System.out.println(((TextView) row.findViewById(R.id.primaryText)).getText()
                    + (times.getVisibility() == View.VISIBLE ? " | " + times.getText() : "")
                    + " | " + (online ? "online" : "offline"));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/webwoord.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/webwoord.png");
    }
}
