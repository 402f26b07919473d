/* Stand-in for ExoPlayer r2.2's TrackGroupArray: an empty marker type, written for this project. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
