/*
 * Android service that plays one broadcast stream in the foreground. Each start command first
 * stops any current stream, then reads the broadcast id and URL from the intent, looks the item up
 * in the injected BroadcastStore, shows an ongoing notification, arms a five-minute timeout and
 * starts a player. Player callbacks tell the store about playback and write connecting, hasError
 * and done flags to one shared preferences file. stopStreaming is the common teardown: it cancels
 * the timer, stops the player, tells the store playback stopped and leaves the foreground.
 */
package com.nornetro.webwoord.streaming;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.nornetro.webwoord.R;
import com.nornetro.webwoord.WebWoordApplication;
import com.nornetro.webwoord.dependencyInjection.ApplicationComponent;
import com.nornetro.webwoord.streaming.model.BroadcastItem;
import com.nornetro.webwoord.streaming.store.BroadcastStore;
import com.nornetro.webwoord.view.BroadcastDetailActivity;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class StreamService extends Service {
    private static final String TAG = "StreamService";
    private static final String ARG_ITEM_ID = "item_id";
    private static final String ARG_STREAM_URL = "stream_url";

    @Inject
    BroadcastStore store;

    StreamPlayer mStreamPlayer;
    private Timer timeoutTimer;
    private BroadcastItem mItem;
    private String mUrl;

    /**
     * Builds the intent onStartCommand expects; unless both extras are present, the command starts
     * nothing.
     */
    public static Intent streamIntent(Context context, String broadcast, String url) {
        Intent intent = new Intent(context, StreamService.class);
        intent.putExtra(ARG_ITEM_ID, broadcast);
        intent.putExtra(ARG_STREAM_URL, url);
        return intent;
    }

    /**
     * Shared by both player wrappers and the timeout task; Stopped and Failed both end in
     * stopStreaming.
     */
    private final StreamEventListener mStreamEventListener = new StreamEventListener() {
        @Override
        public void Started() {
            // Reaching playback disarms the timeout, which also clears the connecting flag.
            cancelTimer();
            store.nowPlaying(mItem);
        }

        @Override
        public void Stopped() {
            SharedPreferences sharedPreferences = getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("com.nornetro.webwoord.done", true);
            // commit writes synchronously, so the flag is stored before stopStreaming runs.
            editor.commit();
            stopStreaming();
        }

        @Override
        public void Failed(Exception e) {
            SharedPreferences sharedPreferences = getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // configureMediaPlayer resets this flag to false at the start of every new attempt.
            editor.putBoolean("com.nornetro.webwoord.hasError", true);
            editor.commit();
            stopStreaming();
        }

        @Override
        public void Buffering() {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        // Must happen before any start command, because loadDataFromIntent and stopStreaming both
        // use store.
        injectDependencies();
    }

    private void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    private ApplicationComponent getApplicationComponent() {
        return ((WebWoordApplication) getApplication()).getApplicationComponent();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // A new command replaces the running stream instead of starting a second one.
        stopStreaming();

        if (loadDataFromIntent(intent)) {
            configureMediaPlayer();
        }

        // If the process is killed, the system does not recreate the service to resume the stream.
        return START_NOT_STICKY;
    }

    private void configureMediaPlayer() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("com.nornetro.webwoord.hasError", false);
        editor.commit();
        // JELLY_BEAN (API 16) and later use ExoPlayer; older devices fall back to MediaPlayer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mStreamPlayer = new ExoPlayerWrapper(this, mStreamEventListener);
        } else {
            mStreamPlayer = new MediaPlayerWrapper(mStreamEventListener);
        }

        showNotification();
        // The timer is armed before Start, so a failure reported during Start cancels it through
        // stopStreaming; armed after Start, it would survive the failure and fire five minutes
        // later.
        startTimeoutTimer();
        mStreamPlayer.Start(mUrl);
    }

    private boolean loadDataFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras.containsKey(ARG_ITEM_ID) && extras.containsKey(ARG_STREAM_URL)) {
            // The resolved item supplies the notification text and is what nowPlaying receives.
            mItem = store.get(extras.getString(ARG_ITEM_ID));
            mUrl = extras.getString(ARG_STREAM_URL);
            
            return true;
        }
        
        return false;
    }

    private void showNotification() {
        Intent intent = new Intent(getApplicationContext(), BroadcastDetailActivity.class);
        // The detail activity receives the item's name under the same ARG_ITEM_ID key.
        intent.putExtra(ARG_ITEM_ID, mItem.getName());
        // CLEAR_TOP with SINGLE_TOP brings an existing detail activity to the front and delivers
        // the intent to it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with UPDATE_CURRENT keeps one PendingIntent and replaces its extras with
        // the current item's.
        PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Below Android O there are no channels and the builder ignores this id.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        builder.setAutoCancel(false);
        builder.setTicker(getString(R.string.app_name));
        builder.setContentTitle(mItem.getName());
        builder.setContentText(mItem.getDescription());
        builder.setSmallIcon(getNotificationIcon());
        builder.setContentIntent(pending);
        // Ongoing with auto-cancel off keeps the notification until stopForeground(true) in
        // stopStreaming removes it.
        builder.setOngoing(true);
        builder.build();

        startForeground(4954, builder.build());
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        String channelId = "webwoord_service";
        String channelName = "Webwoord streaming service";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel with an id that already exists does not add a duplicate, so each
        // start command can run this again.
        service.createNotificationChannel(notificationChannel);

        return channelId;
    }

    private int getNotificationIcon() {
        // API 21 and later get the white icon, earlier versions the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_white : R.mipmap.ic_launcher;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        stopStreaming();
    }

    /**
     * Runs on every start command as well as on the stop and failure paths; with no player yet it
     * still clears the connecting flag, tells the store playback stopped and leaves the
     * foreground.
     */
    private void stopStreaming() {
        cancelTimer();

        if (mStreamPlayer!= null) {
            mStreamPlayer.Stop();
        }

        store.stopPlaying();

        stopForeground(true);
    }

    private void startTimeoutTimer() {
        // Drops any earlier timer so only one timeout is pending at a time.
        cancelTimer();
        SharedPreferences sharedPreferences = getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stays true until cancelTimer runs, on Started or on any stop path.
        editor.putBoolean("com.nornetro.webwoord.connecting", true);
        editor.commit();

        //If Media Server is not reached in 5 minutes ->  exit
        timeoutTimer = new Timer();
        // Runs on the timer's thread. After 5 * 60 * 1000 = 300000 ms without Started, the attempt
        // fails as a stream error does.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's own thread, so Failed and the teardown it triggers
                // run there too.
                Fail();
            }

            private void Fail() {
                mStreamEventListener.Failed(new Exception("Stream not started within 5 minutes"));
            }
        }, 5 * 60 * 1000); //5 min
    }

    /**
     * Every path that disarms the timeout also clears the connecting flag, even when no timer
     * exists.
     */
    private void cancelTimer() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("com.nornetro.webwoord.connecting", false);
        editor.commit();

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }
}
