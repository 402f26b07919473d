package com.nornetro.webwoord.streaming.model;

/**
 * BroadcastItem exposes the properties of a broadcast stream
 *
 */

public interface BroadcastItem {
    /**
     * Either URL may be null when the item has no stream of that type.
     */
    String getAudioUrl();

    String getDescription();

    String getName();

    /**
     * Sort position; the multi-channel implementation always returns zero.
     */
    int getOrder();

    String getTimes();

    String getVideoUrl();

    boolean hasVideo();

    boolean isOnline();
}
