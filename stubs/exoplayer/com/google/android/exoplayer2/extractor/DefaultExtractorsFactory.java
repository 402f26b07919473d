/* Stand-in for ExoPlayer r2.2's DefaultExtractorsFactory: an empty marker type, written for this project. */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
