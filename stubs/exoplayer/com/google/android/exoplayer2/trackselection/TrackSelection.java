/* Stand-in for ExoPlayer r2.2's TrackSelection: an empty marker type with its factory, written for this project. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
