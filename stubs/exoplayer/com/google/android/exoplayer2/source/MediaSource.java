/* Stand-in for ExoPlayer r2.2's MediaSource: what the player needs to load a source, written for this project. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public interface MediaSource {
    Uri getUri();

    DataSource.Factory getDataSourceFactory();
}
