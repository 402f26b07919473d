/*
 * Stand-in for ExoPlayer r2.2's OkHttpDataSourceFactory, written for this project: its data
 * sources GET the URI with okhttp, sending the given user agent.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final OkHttpClient client;
    private final String userAgent;

    /** The bandwidth meter is accepted for the signature only; the stand-in makes no estimate. */
    public OkHttpDataSourceFactory(OkHttpClient client, String userAgent, BandwidthMeter bandwidthMeter) {
        this.client = client;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new OkHttpDataSource();
    }

    private final class OkHttpDataSource implements DataSource {
        private volatile boolean closed;
        private volatile Thread openThread;
        private volatile Call call;
        private volatile Response response;

        @Override
        public InputStream open(Uri uri) throws IOException {
            openThread = Thread.currentThread();
            Request request = new Request.Builder()
                    .url(uri.toString())
                    .header("User-Agent", userAgent)
                    .build();
            Call newCall = client.newCall(request);
            call = newCall;
            if (closed) {
                newCall.cancel();
            }
            Response newResponse = newCall.execute();
            if (!newResponse.isSuccessful()) {
                newResponse.close();
                throw new IOException("Unexpected HTTP response: " + newResponse.code() + " " + newResponse.message());
            }
            response = newResponse;
            if (closed) {
                newResponse.close();
                throw new IOException("Data source closed");
            }
            return newResponse.body().byteStream();
        }

        /**
         * Cancels the call, which makes a blocked read fail, and closes the response. Closing the
         * response reads from it, so only the thread that opened it does that; it must call close
         * too once it is done.
         */
        @Override
        public void close() {
            closed = true;
            Call currentCall = call;
            if (currentCall != null) {
                currentCall.cancel();
            }
            Response currentResponse = response;
            if (currentResponse != null && Thread.currentThread() == openThread) {
                currentResponse.close();
            }
        }
    }
}
