/*
 * Shows one broadcast's details and starts or stops its audio through StreamService. onCreate
 * looks up the item by the name in its arguments, builds the service intent, and reads the playing
 * and connecting state. onCreateView binds the views. onResume redraws through updateDisplay and,
 * while playing, starts a one-second Timer that polls shared preferences for error, done and
 * connecting flags, handling each tick on the UI thread. togglePlay, startStreaming and
 * stopStreaming keep isPlaying, currentPlayButton, the icon and the timer consistent, and onPause
 * cancels the timer. The hosting activity calls updateView when a StreamStoreChangedEvent arrives.
 */
package com.nornetro.webwoord.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornetro.webwoord.R;
import com.nornetro.webwoord.WebWoordApplication;
import com.nornetro.webwoord.dependencyInjection.ApplicationComponent;
import com.nornetro.webwoord.streaming.StreamService;
import com.nornetro.webwoord.streaming.model.BroadcastItem;
import com.nornetro.webwoord.streaming.store.BroadcastStore;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * A fragment representing a single BroadcastItem detail screen.
 */
public class BroadcastDetailFragment extends Fragment {

    private static final String TAG = "BroadcastDetailFragment";

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    /**
     * Injected at the start of onCreate, before the item is looked up.
     */
    @Inject
    BroadcastStore broadcastStore;


    /**
     * The current BroadcastItem that this fragment represents.
     */
    private BroadcastItem mItem;



    @BindView(R.id.broadcast_times)
    TextView mTimes;

    @BindView(R.id.int_status_offline)
    LinearLayout intOffline;

    @BindView(R.id.int_status_online)
    LinearLayout intOnline;

    @BindView(R.id.broadcast_description_layout)
    LinearLayout mBroadcastDescription;

    @BindView(R.id.secondary_fab)
    FloatingActionButton mSecondaryFab;

    /**
     * Nullable so binding does not fail when the layout has no channel_name view. updateDisplay
     * checks it for null.
     */
    @Nullable
    @BindView(R.id.channel_name)
    TextView mChannelName;

    @BindView(R.id.broadcast_topic)
    TextView mDescription;

    @BindView(R.id.broadcast_connecting)
    View mConnecting;



    @BindView(R.id.int_play)
            ImageButton intPlayButton;



    /**
     * The button that shows the stop icon while streaming. It is set by togglePlay, or by
     * updateDisplay when the store reports this item playing, and reset to null by stopStreaming.
     */
    private ImageButton currentPlayButton;

    /**
     * Built once in onCreate. It is used to start the service and as the fallback intent for
     * stopping it.
     */
    private Intent intStreamService;

    /**
     * Starts from the store's view in onCreate and is then tracked locally. Timer polling only
     * starts while this is true.
     */
    private boolean isPlaying;

    /**
     * Mirrors the shared "connecting" preference flag. It only starts true when isPlaying is also
     * true.
     */
    private boolean isConnecting;



    /**
     * The intent actually passed to startStreaming. stopStreaming prefers it over
     * intStreamService.
     */
    private Intent currentIntent;

    /**
     * A new Timer is made for each watchForStreamChanges call, because a cancelled Timer cannot be
     * scheduled again.
     */
    private Timer myTimer;

    /**
     * For an online item this shows the play button, the online group and the description. For an
     * offline item it hides them and shows the offline group.
     */
    private Runnable updateDisplay = new Runnable() {
        public void run() {
            if (BroadcastDetailFragment.this.mItem != null) {
                if (mChannelName != null)
                    mChannelName.setText(BroadcastDetailFragment.this.mItem.getName());

                String times = BroadcastDetailFragment.this.mItem.getTimes();
                BroadcastDetailFragment.this.mTimes.setText(times);

                if (BroadcastDetailFragment.this.mItem.isOnline()) {
                    intPlayButton.setVisibility(View.VISIBLE);
                    intOnline.setVisibility(View.VISIBLE);
                    intOffline.setVisibility(View.GONE);
                    mDescription.setText(mItem.getDescription());
                    mBroadcastDescription.setVisibility(View.VISIBLE);
                }
                else {
                    intPlayButton.setVisibility(View.GONE);
                    intOnline.setVisibility(View.GONE);
                    intOffline.setVisibility(View.VISIBLE);
                    mBroadcastDescription.setVisibility(View.GONE);
                }

                // The store decides across recreation: after a rotation the new fragment has no
                // currentPlayButton until this line restores it.
                if (broadcastStore.isPlaying(mItem))
                    currentPlayButton = intPlayButton;

                // Runs after currentPlayButton may have been set above. stopStreaming nulls it and
                // sets the play icon, so the stop-icon block below is then skipped.
                if (isPlaying && !mItem.isOnline())
                    stopStreaming();

                if (currentPlayButton != null) {
                    currentPlayButton.setVisibility(View.VISIBLE);
                    setStopIcon(currentPlayButton);
                }

                // The video button is only visible when a video feed is available.
                mSecondaryFab.setVisibility(mItem.hasVideo() ? View.VISIBLE : View.GONE);

                // Shows the connecting indicator whenever isConnecting is true at redraw time.
                mConnecting.setVisibility(isConnecting ? View.VISIBLE : View.GONE);

            }
            else {
                // With no item, only the description is hidden. The other views keep their layout
                // defaults.
                mBroadcastDescription.setVisibility(View.GONE);
            }
        }
    };



    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public BroadcastDetailFragment() {
    }

    /**
     * getArguments must be non-null. BroadcastDetailActivity always sets them, and the fragment
     * manager restores them on recreation. Without ARG_ITEM_ID, mItem stays null and updateView
     * does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();

        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // Load the content specified by the fragment arguments.
            mItem = broadcastStore.get(getArguments().getString(ARG_ITEM_ID));

            // Carries the item's name and audio URL. A later change to the item does not rebuild
            // this intent.
            intStreamService = StreamService.streamIntent(getActivity(), mItem.getName(), mItem.getAudioUrl());
            isPlaying = broadcastStore.isPlaying(mItem);

            // A leftover connecting flag is ignored unless this item is playing.
            isConnecting = getActivity().getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE).getBoolean("com.nornetro.webwoord.connecting", false) && isPlaying;

        }
    }

    private void injectDependencies() {
        getApplicationComponent().inject(this);
    }

    private ApplicationComponent getApplicationComponent() {
        return ((WebWoordApplication) getActivity().getApplication()).getApplicationComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.uitsending_detail, container, false);

        ButterKnife.bind(this, rootView);

        // Must follow bind, since it sets the icon on the bound intPlayButton.
        configureView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redrawing first matters: if the item went offline, updateDisplay stops streaming,
        // isPlaying turns false, and the next call schedules no timer.
        updateView();
        watchForStreamChanges();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopWatchingForStreamChanges();
    }

    /**
     * Does nothing unless playing. With delay 0 and period 1000 ms, the first check runs at once
     * and then every second.
     */
    private void watchForStreamChanges() {
        if (!isPlaying)
            return;

        myTimer = new Timer();

        // The TimerTask runs on the Timer's own background thread, so TimerMethod moves the work
        // to the UI thread.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, 0, 1000);
    }

    /**
     * Cancelling an already-cancelled Timer has no effect, so repeated stops are harmless.
     */
    private void stopWatchingForStreamChanges() {
        if (myTimer != null)
            myTimer.cancel();
    }

    /**
     * The icon always starts as play. updateDisplay switches it to stop when the item is playing.
     */
    private void configureView() {
        // Set up play button
        setPlayIcon(intPlayButton);
    }

    /**
     * Public so the hosting activity can trigger a redraw on stream changes. Without an item it is
     * a no-op.
     */
    public void updateView() {
        if (this.mItem == null)
            return;

        updateDisplay.run();
    }

    private void setPlayIcon(ImageButton imageButton) {
        setImageDrawable(imageButton, R.drawable.ic_play_24dp, R.drawable.ic_play_black_24dp);
    }

    private void setStopIcon(ImageButton imageButton) {
        setImageDrawable(imageButton, R.drawable.ic_stop_24dp, R.drawable.ic_stop_black_24dp);
    }

    /**
     * On Lollipop and later the vector icon is used; on older versions the legacy icon is used
     * instead.
     */
    private void setImageDrawable(ImageButton imageButton, int vectorIcon, int legacyIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), vectorIcon));
        }
        else {
            imageButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), legacyIcon));
        }
    }

    /**
     * currentPlayButton must already be set, because the stop icon is applied to it. togglePlay
     * sets it first.
     */
    private void startStreaming(Intent intent) {
        // Try to start a service.

        currentIntent = intent;

        // Must be set before watchForStreamChanges, which returns early when not playing.
        isPlaying = true;

        setStopIcon(currentPlayButton);

        // From Android O, a service started while the app may be in the background has to go
        // through startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        }
        else {
            getActivity().startService(intent);
        }

        watchForStreamChanges();
    }

    /**
     * Polling is cancelled before the service is stopped. The connecting indicator and the button
     * icon are then reset.
     */
    private void stopStreaming() {
        // Try to stop the service.
        stopWatchingForStreamChanges();
        isPlaying = false;



        // After recreation currentIntent is null, so a stream started by an earlier fragment
        // instance is stopped through the rebuilt intStreamService.
        if (currentIntent != null) {
            getActivity().stopService(currentIntent);
            currentIntent = null;
        }
        else {
            getActivity().stopService(intStreamService);
        }

        isConnecting = false;
        mConnecting.setVisibility(View.GONE);


        if (currentPlayButton != null) {
            setPlayIcon(currentPlayButton);
            currentPlayButton = null;
        }
    }

    /**
     * Not playing: the pressed button becomes current and streaming starts. Playing with the same
     * button: streaming stops. Playing with a different button: it stops first, isPlaying is then
     * false, and streaming restarts with the new button.
     */
    @OnClick(R.id.int_play)
    public void togglePlay(ImageButton imageButton) {

        if (isPlaying && currentPlayButton != imageButton) {
            stopStreaming();
        }
        if (!isPlaying) {
            currentPlayButton = imageButton;
            startStreaming(intStreamService);
        }
        else
            stopStreaming();
    }

    @OnClick(R.id.secondary_fab)
    public void openVideo(FloatingActionButton fab) {
        // The video URL is opened with ACTION_VIEW in whatever app handles it. The button is only
        // visible when hasVideo is true.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mItem.getVideoUrl())));
    }

    private void TimerMethod()
    {
        // The timer can still fire after the fragment is detached, when there is no activity to
        // post to.
        if (getActivity() == null)
            return;

        //This method runs in a worker thread, so the work is moved
        //over to the UI thread.
        getActivity().runOnUiThread(Timer_Tick);
    }

    /**
     * Only one branch runs per tick, in priority order: error, then done, then connecting. Each
     * handled flag is reset to false, so the same event is not handled again on the next tick.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            //This method runs in the same thread as the UI.

            if (getActivity() == null)
                return;

            SharedPreferences settings = getActivity().getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
            if (settings.getBoolean("com.nornetro.webwoord.hasError", false)) {
                // Er is iets fout gegaan met de stream
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("com.nornetro.webwoord.hasError", false);
                // commit writes synchronously, so the flag is cleared before stopStreaming and the
                // toast.
                editor.commit();

                stopStreaming();

                Toast.makeText(getActivity().getApplicationContext(), "Daar het iets fout gegaan...", Toast.LENGTH_SHORT).show();
            }
            else if (settings.getBoolean("com.nornetro.webwoord.done", false)) {
                // De uitzending is afgelopen
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("com.nornetro.webwoord.done", false);
                editor.commit();

                // Stops playback and polling, and resets the icon, after the service reports that
                // the broadcast has ended.
                stopStreaming();

                Toast.makeText(getActivity().getApplicationContext(), "Die uitsending is klaar.", Toast.LENGTH_SHORT).show();
            }
            else if (settings.getBoolean("com.nornetro.webwoord.connecting", false) != isConnecting) {
                // Only updated when the stored value differs from the current state, which avoids
                // needless visibility changes.
                isConnecting = settings.getBoolean("com.nornetro.webwoord.connecting", false);
                mConnecting.setVisibility(isConnecting ? View.VISIBLE : View.GONE);
            }


        }
    };
}
