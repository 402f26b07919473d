/* Stand-in for ExoPlayer r2.2's DefaultBandwidthMeter: an empty marker type, written for this project. */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
