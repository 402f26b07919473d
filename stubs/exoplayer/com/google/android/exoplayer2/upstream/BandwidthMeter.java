/* Stand-in for ExoPlayer r2.2's BandwidthMeter: an empty marker type, written for this project. */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
