/*
 * Stand-in for ExoPlayer r2.2's SimpleExoPlayer, written for this project: prepare() opens the
 * source's URI through its data source on a thread of its own and reads the bytes to the end,
 * discarding them (nothing is rendered). It reports BUFFERING, then READY at the first bytes,
 * then ENDED, or an error, to the listeners on the thread that created the player.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean playWhenReady;
    /** The current (or last) load; stop() cancels it but keeps it so the position stays frozen. */
    private volatile Loader loader;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        stop();
        Loader newLoader = new Loader(mediaSource);
        loader = newLoader;
        newLoader.post(STATE_BUFFERING, null);
        newLoader.thread.start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Ends the request and the loading thread; no further events of that load are delivered. */
    @Override
    public void stop() {
        Loader current = loader;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    /** Milliseconds since the stream became ready, frozen when it ends or is stopped. */
    @Override
    public long getCurrentPosition() {
        Loader current = loader;
        return current != null ? current.positionMs() : 0;
    }

    private final class Loader implements Runnable {
        private final MediaSource source;
        private final DataSource dataSource;
        private final Thread thread;
        private volatile boolean canceled;
        private volatile long readyAtMs = -1;
        private volatile long endedAtMs = -1;

        Loader(MediaSource source) {
            this.source = source;
            dataSource = source.getDataSourceFactory().createDataSource();
            thread = new Thread(this, "SimpleExoPlayer:Loader");
        }

        @Override
        public void run() {
            try {
                InputStream in = dataSource.open(source.getUri());
                byte[] buffer = new byte[8192];
                int read;
                while (!canceled && (read = in.read(buffer)) != -1) {
                    if (read > 0 && readyAtMs < 0) {
                        readyAtMs = SystemClock.elapsedRealtime();
                        post(STATE_READY, null);
                    }
                }
                if (!canceled) {
                    end();
                    post(STATE_ENDED, null);
                }
            } catch (Exception e) {
                if (!canceled) {
                    end();
                    post(STATE_IDLE, new ExoPlaybackException(e));
                }
            } finally {
                dataSource.close();
            }
        }

        void cancel() {
            canceled = true;
            end();
            dataSource.close();
            thread.interrupt();
        }

        private void end() {
            if (readyAtMs >= 0 && endedAtMs < 0) {
                endedAtMs = SystemClock.elapsedRealtime();
            }
        }

        long positionMs() {
            long readyAt = readyAtMs;
            if (readyAt < 0) {
                return 0;
            }
            long endedAt = endedAtMs;
            return (endedAt >= 0 ? endedAt : SystemClock.elapsedRealtime()) - readyAt;
        }

        /** Delivers a state change, or the error when there is one, to each listener. */
        void post(final int state, final ExoPlaybackException error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        if (canceled) {
                            return;
                        }
                        if (error != null) {
                            listener.onPlayerError(error);
                        } else {
                            listener.onPlayerStateChanged(playWhenReady, state);
                        }
                    }
                }
            });
        }
    }
}
