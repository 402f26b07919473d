/*
 * Groups the streams of one named source with its scheduled broadcast times and answers the
 * BroadcastItem queries from them. Streams are appended through addStream after construction.
 * Description, online state and URLs are recomputed on every call by scanning that list, so they
 * follow whatever titles the streams hold at that moment. The schedule list is kept as passed in,
 * not copied.
 */
package com.nornetro.webwoord.streaming.model;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * MultiChannelBroadcastItem
 * <p/>
 * Model of a broadcast source for multiple channels (audio, video)
 *
 */

public class MultiChannelBroadcastItem implements BroadcastItem {

    private ArrayList<BroadcastStream> broadcastStreams = new ArrayList<>();
    private int id;
    private String congregation;
    private ArrayList<BroadcastTime> broadcastTimes;

    public MultiChannelBroadcastItem(int id, String congregation, ArrayList<BroadcastTime> broadcastTimes) {
        this.id = id;
        this.congregation = congregation;
        this.broadcastTimes = broadcastTimes;
    }

    public void addStream(BroadcastStream streamInformation) {
        broadcastStreams.add(streamInformation);
    }

    public String getName() {
        return congregation;
    }

    public ArrayList<BroadcastTime> getBroadcastTimes() {
        return broadcastTimes;
    }

    public String getDescription() {

        // The first stream with a non-empty title wins; empty titles count like null, so isOnline
        // is false when no stream has a non-empty title.
        for (BroadcastStream stream : broadcastStreams) {
            if (stream.getCurrentTrack() != null
                    && !stream.getCurrentTrack().isEmpty()) {
                return stream.getCurrentTrack();
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public ArrayList<BroadcastStream> getStreams() {
        return broadcastStreams;
    }

    public String getTimes() {

        DateTimeFormatter formatter = DateTimeFormat.forPattern("EEEE HH:mm");

        // Times are shown in the default zone, so a 09:00 slot at UTC+2 prints as 07:00 when the
        // default zone is UTC; get(0) throws if the schedule list is empty.
        String broadCastTimesString = formatter.print(getBroadcastTimes().get(0).getBroadCastDate()
                .withZone(DateTimeZone.getDefault()));


        StringBuilder stringBuilder = new StringBuilder(broadCastTimesString);

        // The last entry is joined with " en " and earlier ones with ", ", so three slots give "A,
        // B en C"; only the two English day names are replaced afterwards.
        for (int i = 1; i < getBroadcastTimes().size(); i++) {
            if (i == getBroadcastTimes().size() - 1) {
                stringBuilder.append(" en ");
            } else {
                stringBuilder.append(", ");
            }
            stringBuilder.append(formatter.print(getBroadcastTimes().get(i).getBroadCastDate().withZone(DateTimeZone.getDefault())));
        }

        return stringBuilder.toString().replace("Sunday", "Sondag").replace("Wednesday", "Woensdag");
    }

    public String getVideoUrl() {

        String videoUrl = null;

        // No break, so with several video streams the last one's URL is returned; null when there
        // is none.
        for (BroadcastStream broadcastStream : broadcastStreams) {
            if (broadcastStream.getStreamType() == BroadcastStream.VIDEO_STREAM) {
                videoUrl = broadcastStream.getBaseUrl();
            }
        }

        return videoUrl;
    }

    public String getAudioUrl() {

        String audioUrl = null;

        for (BroadcastStream broadcastStream : broadcastStreams) {
            if (broadcastStream.getStreamType() == BroadcastStream.AUDIO_STREAM) {
                audioUrl = broadcastStream.getBaseUrl();
            }
        }

        return audioUrl;
    }

    public boolean hasVideo() {
        return getVideoUrl() != null;
    }

    public boolean isOnline() {
        return getDescription() != null;
    }

    public int getOrder() {
        return 0;
    }


    /**
     * True when the current time of day falls inside any entry's one-hour window; BroadcastTime
     * ignores the calendar day, so a Sunday slot also matches on other days.
     */
    public boolean shouldBeActive() {
        DateTime now = DateTime.now();

        for (BroadcastTime broadCastTime : broadcastTimes) {
            if(broadCastTime.shouldBeActive(now)){
                return true;
            }
        }
        return false;
    }
}
