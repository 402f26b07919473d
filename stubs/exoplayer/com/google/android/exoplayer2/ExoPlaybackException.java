/* Stand-in for ExoPlayer r2.2's ExoPlaybackException: wraps the cause of a playback failure, written for this project. */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
