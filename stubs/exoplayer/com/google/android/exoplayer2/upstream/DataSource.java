/* Stand-in for ExoPlayer r2.2's DataSource: opens a URI as a stream of bytes, written for this project. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    InputStream open(Uri uri) throws IOException;

    /**
     * Ends the request. May be called from another thread while open() or a read blocks; the thread
     * that opened the source must also call it once it is done reading, to release the response.
     */
    void close();

    interface Factory {
        DataSource createDataSource();
    }
}
