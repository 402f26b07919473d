/*
 * Stream player built on the platform MediaPlayer that reports through the same
 * StreamEventListener. Start tears down any previous player and prepares a new one asynchronously;
 * onPrepared starts playback and reports Started, errors report Failed, and completion reports
 * Stopped unless an error came first.
 */
package com.nornetro.webwoord.streaming;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPlayerWrapper implements StreamPlayer {
    private MediaPlayer mp;
    /**
     * Set by the error listener so the completion that follows an error is not also reported as
     * Stopped; reset at each Start.
     */
    private boolean mFailed;
    private final StreamEventListener mEventListener;

    public MediaPlayerWrapper(StreamEventListener eventsListener) {
        mEventListener = eventsListener;
    }

    @Override
    public void Start(String url) {
        // Releases any player left from an earlier Start so only one is alive.
        Stop();

        mFailed = false;
        mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mFailed) return;
                mEventListener.Stopped();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mFailed = true;
                mEventListener.Failed(new Exception("Media Player failed with parameters: " + what + "; " + extra));
                // Returning false marks the error unhandled, so MediaPlayer then calls
                // onCompletion, where mFailed suppresses a duplicate Stopped.
                return false;
            }
        });
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mp.start();
                mEventListener.Started();
            }
        });

        try {
            mp.setDataSource(url);
            // prepareAsync returns at once; setDataSource and prepare-call failures are caught
            // here, while later stream errors arrive through onError.
            mp.prepareAsync();
        } catch (Exception e) {
            mEventListener.Failed(e);
        }
    }

    @Override
    public void Stop() {
        if (mp != null) {
            // reset, unlike stop, is valid in every state, including idle and error.
            mp.reset();
            mp.release();
            mp = null;
        }
    }
}
