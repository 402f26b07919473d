/*
 * Plays a network audio stream with ExoPlayer over OkHttp and reports state changes to a
 * StreamEventListener. Start builds the data source, media source, track selector and load
 * control, creates the player, prepares it and asks it to play as soon as it is ready, then
 * attaches a listener that maps ready, ended and buffering states to Started, Stopped and
 * Buffering and player errors to Failed. Stop halts and releases the player and drops the
 * reference, so a second Stop does nothing. Exceptions thrown while building the pipeline are
 * reported through Failed rather than thrown to the caller.
 */
package com.nornetro.webwoord.streaming;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nornetro.webwoord.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import okhttp3.OkHttpClient;

public class ExoPlayerWrapper implements StreamPlayer {
    private static final String TAG = ExoPlayerWrapper.class.getName();
    /**
     * One bandwidth meter and one OkHttp client are shared by every wrapper instance; the meter
     * feeds both the data source and adaptive track selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context mContext;
    private final StreamEventListener mEventListener;
    /**
     * Null until Start and again after Stop.
     */
    private SimpleExoPlayer player;

    public ExoPlayerWrapper(Context context, StreamEventListener eventListener) {
        mContext = context;
        mEventListener = eventListener;
    }

    @Override
    public void Start(String url) {
        // Any exception while building, preparing or wiring the player goes to Failed instead of
        // propagating to the caller.
        try {
            // Transfers go through the shared OkHttp client with a user agent derived from the app
            // name string, and their throughput is measured by BANDWIDTH_METER.
            DataSource.Factory dataSourceFactory = new OkHttpDataSourceFactory(CLIENT, Util.getUserAgent(mContext, mContext.getString(R.string.app_name)), BANDWIDTH_METER);
            // The null event handler and listener mean no per-source load callbacks are
            // registered; problems surface through the player listener instead.
            MediaSource audioSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
            TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            LoadControl loadControl = new DefaultLoadControl();

            player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector, loadControl);
            player.prepare(audioSource);
            // Playback begins on its own once enough data is buffered, which the listener sees as
            // STATE_READY.
            player.setPlayWhenReady(true);

            player.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {
                    Log.d(TAG, "onTimelineChanged");
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Log.d(TAG, "onTracksChanged");
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.d(TAG, "onLoadingChanged");
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.d(TAG, "onPlayerStateChanged: " + playbackState + " " + ExoPlayerWrapper.this.player.getCurrentPosition());

                    // READY can be reached again after rebuffering, so Started may be reported
                    // more than once; any state not listed here, such as idle, is only logged.
                    if (playbackState == ExoPlayer.STATE_READY) {
                        mEventListener.Started();
                    } else if (playbackState == ExoPlayer.STATE_ENDED) {
                        mEventListener.Stopped();
                    } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                        mEventListener.Buffering();
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // ExoPlaybackException is an Exception, so it goes straight to Failed.
                    mEventListener.Failed(error);
                }

                @Override
                public void onPositionDiscontinuity() {
                    Log.d(TAG, "onPositionDiscontinuity");
                }
            });
        } catch (Exception e) {
            mEventListener.Failed(e);
        }
    }

    @Override
    public void Stop() {
        // The null check makes Stop a no-op before Start or after an earlier Stop.
        if (player != null) {
            player.stop();
            player.release();
            // A released player cannot be used again, so the reference is dropped and the next
            // Start builds a new one.
            player = null;
        }
    }
}
