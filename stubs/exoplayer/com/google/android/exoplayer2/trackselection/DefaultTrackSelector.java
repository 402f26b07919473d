/* Stand-in for ExoPlayer r2.2's DefaultTrackSelector: an empty marker type, written for this project. */
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {
    /** The track selection factory is accepted for the signature only. */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
