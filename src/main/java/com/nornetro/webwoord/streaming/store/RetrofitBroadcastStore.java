/*
 * Keeps broadcast items fetched from the web service and refreshes them every ten seconds. Loading
 * is lazy: the first getBroadcastItems call on an empty list starts a request and the timer and
 * returns a still-empty copy. Results arrive asynchronously, are merged by name into the existing
 * items, and a store change is then emitted so callers can ask again. The busy flag drops refresh
 * attempts while a request is in flight. The playing item is kept by name in shared preferences.
 */
package com.nornetro.webwoord.streaming.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Action;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.infrastructure.Store;
import com.nornetro.webwoord.streaming.model.BroadcastDto;
import com.nornetro.webwoord.streaming.model.BroadcastItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RetrofitBroadcastStore
 * Fetches the broadcasts from the web service and refreshes them periodically
 *
 */
public class RetrofitBroadcastStore extends Store implements BroadcastStore {

    private final Context mContext;
    private WebWoordService mService;
    private ArrayList<BroadcastDto> broadcastItems = new ArrayList<>();
    private Timer refreshBroadcastItemsTimer;
    /**
     * Set before each request and cleared in either callback; volatile so the timer thread sees
     * the value written from the callbacks.
     */
    private volatile boolean busy = false;


    @Inject
    public RetrofitBroadcastStore(Context context, Dispatcher dispatcher, WebWoordService webWoordService) {
        super(dispatcher);
        mContext = context;
        mService = webWoordService;
    }

    @Override
    public void onAction(Action action) {

    }

    @Override
    protected StoreChangeEvent changeEvent() {
        return new StreamStoreChangedEvent();
    }

    @Override
    public ArrayList<BroadcastItem> getBroadcastItems() {
        // Also retries on each call while the list stays empty, such as after a failed first
        // request; once items exist, refreshes come only from the timer.
        if (broadcastItems.size() == 0) {
            getLatestInformation();
        }
        return new ArrayList<BroadcastItem>(broadcastItems);
    }

    private synchronized void getLatestInformation() {
        // A request is outstanding, so timer ticks and list calls do not stack requests; if no
        // callback ever runs, busy stays true and no request starts again.
        if (busy) {
            return;
        }
        if (refreshBroadcastItemsTimer == null) {
            refreshBroadcastItemsTimer = new Timer();
            refreshBroadcastItemsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getLatestInformation();
                }
            }, 10000, 10000);
        }
        busy = true;
        mService.getBroadCastItems().enqueue(new Callback<List<BroadcastDto>>() {
            @Override
            public void onResponse(Call<List<BroadcastDto>> call, Response<List<BroadcastDto>> response) {
                // A null body, as for an error status, leaves the list unchanged, yet a change is
                // still emitted.
                updateBroadcastDtos(response.body());
                emitStoreChange();
                busy = false;
            }

            @Override
            public void onFailure(Call<List<BroadcastDto>> call, Throwable t) {
                t.printStackTrace();
                busy = false;
            }
        });
    }

    private void updateBroadcastDtos(List<BroadcastDto> broadcastDtos) {
        if (broadcastDtos == null) {
            return;
        }

        for (BroadcastDto dto : broadcastDtos) {
            // Matched by name case-insensitively: a match is updated in place, so earlier copies
            // of the list see the new data; new names are appended in response order, and items
            // absent from a response are never removed.
            BroadcastDto existing = (BroadcastDto) get(dto.getName());

            if (existing != null) {
                existing.update(dto);
            } else {
                broadcastItems.add(dto);
            }
        }
    }

    @Override
    public BroadcastItem get(String name) {
        BroadcastItem stream = null;

        for (BroadcastDto item : broadcastItems) {
            if (item.getName().equalsIgnoreCase(name)) {
                stream = item;
                break;
            }
        }
        return stream;
    }

    @Override
    public boolean isPlaying(BroadcastItem item) {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        String currentPlayingBroadcastName = sharedPrefs.getString("com.nornetro.webwoord.current.name", "");

        return currentPlayingBroadcastName.equalsIgnoreCase(item.getName());
    }

    @Override
    public void stopPlaying() {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPrefs.edit();

        sharedPreferencesEditor.putString("com.nornetro.webwoord.current.name", "");
        sharedPreferencesEditor.commit();
    }

    @Override
    public void nowPlaying(BroadcastItem item) {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("com.nornetro.webwoord", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPrefs.edit();

        sharedPreferencesEditor.putString("com.nornetro.webwoord.current.name", item.getName());
        sharedPreferencesEditor.commit();
    }
}
