/* Stand-in for ExoPlayer r2.2's AdaptiveTrackSelection: only its factory is used, written for this project. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
        /** The bandwidth meter is accepted for the signature only. */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
