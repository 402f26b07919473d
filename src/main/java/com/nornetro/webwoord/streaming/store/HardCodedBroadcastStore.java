/*
 * Builds a fixed list of broadcast items in the constructor and keeps each audio stream's current
 * title up to date by polling a StreamInformationStore. constructStreams must run before
 * refreshStreams, because the refresh walks the list it fills. The first refresh also starts a
 * repeating timer that calls refreshStreams again each REFRESH_INTERVAL, but only when no earlier
 * lookups are outstanding, as counted by taskCount. Each reply updates its stream's title and
 * emits a store change only when the title differs. The playing item is kept by name in shared
 * preferences.
 */
package com.nornetro.webwoord.streaming.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornetro.webwoord.infrastructure.Action;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.infrastructure.Store;
import com.nornetro.webwoord.streaming.model.BroadcastItem;
import com.nornetro.webwoord.streaming.model.BroadcastStream;
import com.nornetro.webwoord.streaming.model.BroadcastTime;
import com.nornetro.webwoord.streaming.model.MultiChannelBroadcastItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;

/**
 * HardCodedBroadcastStore
 * Defines broadcasts that are hard coded in the client
 */

public class HardCodedBroadcastStore extends Store implements BroadcastStore {

    private final StreamInformationStore mStreamInformationStore;
    /**
     * Kept as the concrete type so refreshStreams can reach getStreams.
     */
    private ArrayList<MultiChannelBroadcastItem> broadcastItems = new ArrayList<>();
    private Context context;
    private Timer refreshStreamInfoTimer;
    /**
     * Requests sent whose callback has not yet run; the timer starts a new round only at zero, so
     * a reply that never arrives keeps it above zero and stops later rounds.
     */
    private int taskCount = 0;

    @Inject
    public HardCodedBroadcastStore(Context context, final StreamInformationStore streamInformationStore, Dispatcher dispatcher) {
        super(dispatcher);
        this.context = context;
        mStreamInformationStore = streamInformationStore;

        // Order matters: refreshStreams iterates broadcastItems and must see the finished list.
        constructStreams();
        refreshStreams();
    }

    private void constructStreams() {
        DateTime now = DateTime.now();
        // In ISO weeks Sunday is the last day, so this lands on today or the coming Sunday and
        // keeps now's time of day. Wednesday is this ISO week's Wednesday.
        DateTime thisSunday = now.withDayOfWeek(DateTimeConstants.SUNDAY);
        DateTime thisWednesday = now.withDayOfWeek(DateTimeConstants.WEDNESDAY);

        // Moves a day already in the past to the next week; both keep now's time of day, so today
        // is never after itself and stays. Example: on a Friday the ISO Wednesday lies two days
        // back, so it becomes five days ahead.
        if (now.isAfter(thisSunday)) {
            thisSunday = thisSunday.plusDays(7);
        }
        if (now.isAfter(thisWednesday)) {
            thisWednesday = thisWednesday.plusDays(7);
        }

        // Each slot is the chosen calendar day at a fixed wall time in a fixed UTC+2 offset, and
        // the instances are shared between items below; the date only affects the weekday text in
        // getTimes, since activity checks compare time of day alone.
        BroadcastTime sundayAM09Broadcast = new BroadcastTime(new DateTime(thisSunday.getYear(), thisSunday.getMonthOfYear(), thisSunday.getDayOfMonth(), 9, 0, 0, DateTimeZone.forOffsetHours(2)), true);
        BroadcastTime sundayAM0930Broadcast = new BroadcastTime(new DateTime(thisSunday.getYear(), thisSunday.getMonthOfYear(), thisSunday.getDayOfMonth(), 9, 30, 0, DateTimeZone.forOffsetHours(2)), true);
        BroadcastTime sundayAM10Broadcast = new BroadcastTime(new DateTime(thisSunday.getYear(), thisSunday.getMonthOfYear(), thisSunday.getDayOfMonth(), 10, 0, 0, DateTimeZone.forOffsetHours(2)), true);
        BroadcastTime sundayPM6Broadcast = new BroadcastTime(new DateTime(thisSunday.getYear(), thisSunday.getMonthOfYear(), thisSunday.getDayOfMonth(), 18, 0, 0, DateTimeZone.forOffsetHours(2)), true);
        BroadcastTime sundayPM630Broadcast = new BroadcastTime(new DateTime(thisSunday.getYear(), thisSunday.getMonthOfYear(), thisSunday.getDayOfMonth(), 18, 30, 0, DateTimeZone.forOffsetHours(2)), true);
        BroadcastTime sundayPM4Broadcast = new BroadcastTime(new DateTime(thisSunday.getYear(), thisSunday.getMonthOfYear(), thisSunday.getDayOfMonth(), 16, 0, 0, DateTimeZone.forOffsetHours(2)), true);

        BroadcastTime wednesdayPM7 = new BroadcastTime(new DateTime(thisWednesday.getYear(), thisWednesday.getMonthOfYear(), thisWednesday.getDayOfMonth(), 19, 0, 0, DateTimeZone.forOffsetHours(2)), true);

        ArrayList<BroadcastTime> centurionTimes = new ArrayList<>();
        centurionTimes.add(sundayAM09Broadcast);
        centurionTimes.add(sundayPM6Broadcast);

        // Ids run 0 to 6 in list order; each item gets one audio stream on its own port, and only
        // Germiston also gets a video stream, so hasVideo is true for it alone.
        MultiChannelBroadcastItem centurion = new MultiChannelBroadcastItem(0, "Centurion", centurionTimes);
        centurion.addStream(new BroadcastStream(BroadcastStream.AUDIO_STREAM, buildUrl("stream.example", 7779)));
        broadcastItems.add(centurion);

        ArrayList<BroadcastTime> maranataTimes = new ArrayList<>();
        maranataTimes.add(sundayAM09Broadcast);
        maranataTimes.add(sundayPM630Broadcast);

        MultiChannelBroadcastItem maranataItem = new MultiChannelBroadcastItem(1, "Maranata", maranataTimes);
        maranataItem.addStream(new BroadcastStream(BroadcastStream.AUDIO_STREAM, buildUrl("stream.example", 7777)));
        broadcastItems.add(maranataItem);

        ArrayList<BroadcastTime> germistonTimes = new ArrayList<>();
        germistonTimes.add(sundayAM0930Broadcast);

        MultiChannelBroadcastItem germiston = new MultiChannelBroadcastItem(2, "Germiston", germistonTimes);
        germiston.addStream(new BroadcastStream(BroadcastStream.AUDIO_STREAM, buildUrl("stream.example", 7781)));
        // refreshStreams queries only audio streams, so this item's description and online state
        // come from its audio stream alone.
        germiston.addStream(new BroadcastStream(BroadcastStream.VIDEO_STREAM, "http://static.viewer.dacast.com/b/2880/c/33062"));

        broadcastItems.add(germiston);

        ArrayList<BroadcastTime> phalaborwaTimes = new ArrayList<>();
        phalaborwaTimes.add(sundayAM0930Broadcast);
        phalaborwaTimes.add(sundayPM630Broadcast);
        phalaborwaTimes.add(wednesdayPM7);

        MultiChannelBroadcastItem phalaborwa = new MultiChannelBroadcastItem(3, "Phalaborwa", phalaborwaTimes);
        phalaborwa.addStream(new BroadcastStream(BroadcastStream.AUDIO_STREAM, buildUrl("stream.example", 7783)));
        broadcastItems.add(phalaborwa);

        ArrayList<BroadcastTime> elShaddaiTimes = new ArrayList<>();
        elShaddaiTimes.add(sundayAM09Broadcast);

        MultiChannelBroadcastItem elShaddai = new MultiChannelBroadcastItem(4, "El Shaddai", elShaddaiTimes);
        elShaddai.addStream(new BroadcastStream(BroadcastStream.AUDIO_STREAM, buildUrl("stream.example", 7785)));
        broadcastItems.add(elShaddai);

        ArrayList<BroadcastTime> westdeneTimes = new ArrayList<>();
        westdeneTimes.add(sundayAM10Broadcast);

        MultiChannelBroadcastItem westdene = new MultiChannelBroadcastItem(5, "Westdene", westdeneTimes);
        westdene.addStream(new BroadcastStream(BroadcastStream.AUDIO_STREAM, buildUrl("stream.example", 7788)));
        broadcastItems.add(westdene);

        ArrayList<BroadcastTime> nigelBroadcastTimes = new ArrayList<>();
        nigelBroadcastTimes.add(sundayAM10Broadcast);
        nigelBroadcastTimes.add(sundayPM630Broadcast);

        MultiChannelBroadcastItem nigel = new MultiChannelBroadcastItem(6, "Nigel", nigelBroadcastTimes);
        nigel.addStream(new BroadcastStream(BroadcastStream.AUDIO_STREAM, buildUrl("stream.example", 7799)));
        broadcastItems.add(nigel);

    }

    private String buildUrl(String baseUrl, int port) {
        return "http://" + baseUrl + ":" + port + "/";
    }

    /**
     * Sends one info request per audio stream; only the first call creates the timer, later calls
     * from the timer go straight to the requests.
     */
    private void refreshStreams() {
        if (refreshStreamInfoTimer == null) {
            refreshStreamInfoTimer = new Timer();
            // The task runs on the Timer's own thread, first after one interval and then every
            // interval; this class never cancels it.
            refreshStreamInfoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Skips the round while earlier requests are outstanding, so rounds do not
                    // pile up when replies are slow.
                    if (taskCount == 0) {
                        refreshStreams();
                    }

                }
            }, StreamInformationStore.REFRESH_INTERVAL, StreamInformationStore.REFRESH_INTERVAL);
        }

        for (final MultiChannelBroadcastItem item : broadcastItems) {
            for (final BroadcastStream stream : item.getStreams()) {
                if (stream.getStreamType() == BroadcastStream.AUDIO_STREAM) {
                    // Counted before the request is sent, so the timer sees the round as busy
                    // until the reply arrives.
                    taskCount++;

                    mStreamInformationStore.retrieveStreamInfo(stream.getBaseUrl(), new StreamInformationStore.StreamInfoCallback() {
                        @Override
                        public void onStreamInformation(StreamInformationStore.StreamInformation streamInformation) {
                            boolean streamInformationChanged = true;
                            // A null reply clears the title, taking the stream offline; it counts
                            // as a change only if a title was set before.
                            if (streamInformation == null) {
                                streamInformationChanged = stream.getCurrentTrack() != null;
                                stream.setCurrentTrack(null);
                            } else {
                                // equalsIgnoreCase returns false for a null old title, so the
                                // first title always counts as a change; a case-only difference is
                                // stored without emitting.
                                streamInformationChanged = !streamInformation.getDescription().equalsIgnoreCase(stream.getCurrentTrack());
                                stream.setCurrentTrack(streamInformation.getDescription());
                            }

                            // Decremented on every reply, changed or not, so the count returns to
                            // zero once all streams of the round have answered.
                            taskCount--;
                            if (streamInformationChanged) {
                                emitStoreChange();
                            }
                        }
                    });

                }
            }
        }
    }

    @Override
    public void onAction(Action action) {
    }

    @Override
    protected StoreChangeEvent changeEvent() {
        return new StreamStoreChangedEvent();
    }

    public ArrayList<BroadcastItem> getBroadcastItems() {
        // A new list, so callers cannot alter the store's list, though the items in it are shared.
        return new ArrayList<BroadcastItem>(broadcastItems);
    }

    public BroadcastItem get(String name) {
        BroadcastItem stream = null;

        for (BroadcastItem item : broadcastItems) {
            // Case-insensitive; the first match is returned, and a null name matches nothing,
            // giving null.
            if (item.getName().equalsIgnoreCase(name)) {
                stream = item;
                break;
            }
        }
        return stream;
    }


    public boolean isPlaying(BroadcastItem item) {

        // The playing item is stored only as a name in this preferences file and key, the same
        // ones RetrofitBroadcastStore uses, so the state outlives the store.
        SharedPreferences sharedPrefs = context.getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        String currentPlayingBroadcastName = sharedPrefs.getString("com.nornetro.webwoord.current.name", "");

        return currentPlayingBroadcastName.equalsIgnoreCase(item.getName());
    }

    public void stopPlaying() {
        SharedPreferences sharedPrefs = context.getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPrefs.edit();

        sharedPreferencesEditor.putString("com.nornetro.webwoord.current.name", "");
        // commit writes synchronously on the calling thread before returning.
        sharedPreferencesEditor.commit();
    }


    public void nowPlaying(BroadcastItem item) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPrefs.edit();

        // isPlaying compares case-insensitively, so any item whose name differs only in case also
        // reads as playing.
        sharedPreferencesEditor.putString("com.nornetro.webwoord.current.name", item.getName());
        sharedPreferencesEditor.commit();
    }


}
