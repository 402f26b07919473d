package com.nornetro.webwoord.streaming.model;

/**
 * A broadcast as the web service lists it, filled by Gson from GET ekan/json.asp.
 */
public class BroadcastDto implements BroadcastItem {
    private String name;
    private String description;
    private String times;
    private String audioUrl;
    private String videoUrl;
    private int order;

    /**
     * Copies another's values into this one, so holders of this item see the server's change.
     */
    public void update(BroadcastDto other) {
        name = other.name;
        description = other.description;
        times = other.times;
        audioUrl = other.audioUrl;
        videoUrl = other.videoUrl;
        order = other.order;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getTimes() {
        return times;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean hasVideo() {
        return videoUrl != null;
    }

    public boolean isOnline() {
        return description != null;
    }
}
