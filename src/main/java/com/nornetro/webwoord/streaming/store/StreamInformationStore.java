/*
 * Fetches a status page from a stream server in the background and pulls a stream description out
 * of its HTML. retrieveStreamInfo starts a RetrieveInfoAsync task: doInBackground appends
 * "index.html?sid=1" to the given base URL and reads the whole response body through
 * readInputStreamToString. onPostExecute then runs parseStringToInformation on the UI thread and
 * passes the result to the caller's callback. Every failure along the way, whether a connection
 * error, an unreadable body or no regex match, ends as a null StreamInformation rather than an
 * exception. The lazily created getInstance object and injected instances are separate objects,
 * but the store keeps no per-request state.
 */
package com.nornetro.webwoord.streaming.store;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class StreamInformationStore {

    /**
     * Shared object for getInstance, created on the first call.
     */
    private static StreamInformationStore instance;
    public static final int REFRESH_INTERVAL = 10000;

    public static StreamInformationStore getInstance() {
        if (instance == null)
            instance = new StreamInformationStore();
        return instance;
    }

    @Inject
    public StreamInformationStore() {}


    /**
     * The base URL gets "index.html?sid=1" appended with no separator, so it is expected to end in
     * a slash. A base ending in "/" becomes base + "index.html?sid=1". The callback gets null when
     * anything fails.
     */
    public void retrieveStreamInfo(String url, StreamInfoCallback callback) {
        // Retrieve the stream information in the background
        final RetrieveInfoAsync retrieveAsync = new RetrieveInfoAsync(callback);

        // From Honeycomb on, plain execute runs all AsyncTasks one after another on a single
        // thread. The thread-pool executor lets this request run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            retrieveAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            retrieveAsync.execute(url);
        }
    }

    /**
     * readLine strips line terminators, so the body comes back as one string with the lines joined
     * directly. Any exception gives null, including the IOException that getInputStream throws for
     * HTTP error statuses.
     */
    private String readInputStreamToString(HttpURLConnection connection) {
        String result = null;
        StringBuilder sb = new StringBuilder();
        InputStream is = null;

        try {
            is = new BufferedInputStream(connection.getInputStream());
            // No charset is given, so the body is decoded with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String inputLine = "";
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            result = sb.toString();
        }
        catch (Exception e) {
            Log.i("StreamInformationStore", "Error reading InputStream");
            result = null;
        }
        finally {
            // The stream is only closed if it was opened. The connection itself is disconnected by
            // doInBackground.
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    Log.i("StreamInformationStore", "Error closing InputStream");
                }
            }
        }
        return result;
    }

    /**
     * Only the first match counts. The lazy group captures the text after the fixed prefix and its
     * space, up to the first "</b>". A match ending in "...e-Vangelieweg Abc Def</b>" gives the
     * description "Abc Def". Genre is never set here and stays null.
     */
    private StreamInformation parseStringToInformation(String input) {
        // Nothing was retrieved
        if (input == null)
            return null;
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile("<tr valign=\"top\"><td>Stream Name: </td><td><b>e-Vangelieweg (.+?)</b>");
        Matcher m = p.matcher(input);
        if (m.find()) {
            StreamInformation info = new StreamInformation();
            info.setDescription(m.group(1));
            return info;
        }
        return null;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing store object.
     */
    public class StreamInformation {
        private String mDescription;

        private String mGenre;

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }

        public String getGenre() {
            return mGenre;
        }

        public void setGenre(String genre) {
            mGenre = genre;
        }

    }

    public interface StreamInfoCallback {
        public void onStreamInformation(StreamInformation information);
    }

    /**
     * An inner class, so doInBackground and onPostExecute can call the store's private read and
     * parse methods.
     */
    public class RetrieveInfoAsync extends AsyncTask<String, Integer, String> {
        private StreamInfoCallback callback;

        public RetrieveInfoAsync (StreamInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only the first parameter is used, and it must be a string that forms a valid URL
                // once the suffix is added.
                URL url = new URL(params[0] + "index.html?sid=1");
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                try {
                    return readInputStreamToString(connection);
                }
                finally {
                    // Runs after readInputStreamToString has returned, so the body is fully read
                    // before the connection is dropped.
                    connection.disconnect();
                }
            }
            catch (IOException e) {
                // Covers malformed URLs and openConnection failures. Either way the task result is
                // null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. A null result from the background step becomes null
            // information, so the callback must handle null.
            StreamInformation information = parseStringToInformation(result);
            callback.onStreamInformation(information);
        }
    }
}
