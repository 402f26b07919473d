/* Stand-in for ExoPlayer r2.2's Timeline: an empty marker type, written for this project. */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
