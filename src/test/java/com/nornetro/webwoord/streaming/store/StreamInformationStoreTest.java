/*
 * Checks that StreamInformationStore reads a stream's name from a status page served by the mock
 * server, and that it reports null when the page lacks the name or the server answers with an
 * error.
 */
package com.nornetro.webwoord.streaming.store;

import static org.junit.Assert.*;

import com.nornetro.webwoord.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamInformationStoreTest extends AppTestSupport {
    private static final String PAGE = "<html><table>\n<tr valign=\"top\"><td>Stream Name: </td><td><b>e-Vangelieweg Oggenddiens</b></td></tr>\n</table></html>";

    @Test
    public void readsTheStreamNameFromTheStatusPageOrGivesNull() throws Exception {
        // Only this path is answered: any other path gives 404 and so null.
        answer("/index.html?sid=1", PAGE);
        // The expected description is only the last part of the page's stream name, not the whole
        // name.
        assertEquals("Oggenddiens", fetch().getDescription());
        answer("/index.html?sid=1", "<html>Server is currently down.</html>");
        assertNull(fetch());
        // A 500 response carrying a good page still gives null, so the status code counts and not
        // just the body.
        answers.put("/index.html?sid=1", new MockResponse().setResponseCode(500).setBody(PAGE));
        assertNull(fetch());
    }

    private StreamInformationStore.StreamInformation fetch() throws Exception {
        List<StreamInformationStore.StreamInformation> got = new ArrayList<>();
        // Passes the server root; the store adds the status path that the answers above cover.
        new StreamInformationStore().retrieveStreamInfo(server.url("/").toString(), got::add);
        // The callback comes some time after the call, so the test idles until got holds a result.
        waitUntil(() -> !got.isEmpty());
        return got.get(0);
    }
}
