/*
 * Holds one web stream's fixed type code and base URL, plus a current track title that is set
 * after construction; isOnline is true exactly while that title is non-null.
 */
package com.nornetro.webwoord.streaming.model;

/**
 * BroadcastStream
 * <p/>
 * Model class for a web accessible broadcast stream
 *
 */

public class BroadcastStream {
    /**
     * Type codes passed to the constructor and matched by callers to pick out audio or video URLs.
     */
    public static final int AUDIO_STREAM = 1;
    public static final int VIDEO_STREAM = 2;

    private String baseUrl;
    private int streamType;
    private String description;
    private String currentTrack;
    private int id;

    public BroadcastStream(int streamType, String baseUrl) {
        this.streamType = streamType;
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCurrentTrack() {
        return currentTrack;
    }

    public int getStreamType() {
        return streamType;
    }

    public boolean isOnline() {
        return currentTrack != null;
    }

    public void setCurrentTrack(String currentTrack) {
        this.currentTrack = currentTrack;
    }
}
