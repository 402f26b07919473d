/* Stand-in for ExoPlayer r2.2's TrackSelector: an empty marker type, written for this project. */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
