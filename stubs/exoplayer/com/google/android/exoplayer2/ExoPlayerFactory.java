/* Stand-in for ExoPlayer r2.2's ExoPlayerFactory: creates SimpleExoPlayer instances, written for this project. */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** The track selector and load control are accepted for the signature only; the stand-in has no use for them. */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
