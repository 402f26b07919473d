/* Stand-in for ExoPlayer r2.2's DefaultLoadControl: an empty marker type, written for this project. */
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
