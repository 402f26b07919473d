/* Stand-in for ExoPlayer r2.2's LoadControl: an empty marker type, written for this project. */
package com.google.android.exoplayer2;

public interface LoadControl {
}
