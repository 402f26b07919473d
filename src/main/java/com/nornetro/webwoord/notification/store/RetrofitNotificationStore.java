/*
 * Polls the notification endpoint once a minute and keeps the latest message and a new-message
 * flag in the persistent store, announcing changes through the dispatcher. startWatching schedules
 * the poll on a Timer, and each successful response feeds setLatestMessage, which writes and emits
 * only when the message actually changes. Readers use hasNewNotification and latestNotification,
 * while dismissNewNotification and expandNotification set the flag and emit. stopWatching cancels
 * the timer so watching can start again later.
 */
package com.nornetro.webwoord.notification.store;

import com.nornetro.webwoord.data.PersistentStore;
import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Action;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.infrastructure.Store;
import com.nornetro.webwoord.notification.model.MessageDto;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitNotificationStore extends Store implements NotificationStore {

    private static final String HAS_NEW_MESSAGE_KEY = "com.nornetro.webwoord.hasNewMessage";
    private static final String LATEST_MESSAGE_KEY = "com.nornetro.webwoord.latestMessage";
    /**
     * 60 * 1000 = 60000 ms, so one poll per minute.
     */
    private static final int REFRESH_INTERVAL = 60 * 1000; // in ms

    private final WebWoordService mService;
    /**
     * Shared by startWatching and stopWatching. A cancelled Timer accepts no new tasks, so
     * stopWatching replaces it with a fresh one for the next startWatching.
     */
    private Timer refreshNotificationTimer = new Timer();

    private final PersistentStore mPersistentStore;

    @Inject
    public RetrofitNotificationStore(Dispatcher dispatcher,
                                     final WebWoordService service,
                                     final PersistentStore persistentStore) {
        super(dispatcher);
        mService = service;
        mPersistentStore = persistentStore;
    }

    @Override
    protected StoreChangeEvent changeEvent() {
        return new NotificationStoreChangedEvent();
    }

    @Override
    public void onAction(Action action) {
    }

    @Override
    public void dismissNewNotification() {
        mPersistentStore.set(HAS_NEW_MESSAGE_KEY, false);
        emitStoreChange();
    }

    @Override
    public boolean hasNewNotification() {
        return mPersistentStore.getBool(HAS_NEW_MESSAGE_KEY);
    }

    @Override
    public String latestNotification() {
        return mPersistentStore.getString(LATEST_MESSAGE_KEY);
    }

    /**
     * An empty or null message clears both keys and emits only if a message was stored; any other
     * text is compared ignoring case, so stored "Hello" and incoming "HELLO" change nothing, while
     * incoming "Bye" is stored, sets the flag true and emits.
     */
    private void setLatestMessage(String message) {
        String latestMessage = mPersistentStore.getString(LATEST_MESSAGE_KEY);
        if(message == null || message.isEmpty()) {
            if (latestMessage != null) {
                mPersistentStore.set(LATEST_MESSAGE_KEY, null);
                mPersistentStore.set(HAS_NEW_MESSAGE_KEY, false);
                emitStoreChange();
            }
        } else if (!message.equalsIgnoreCase(latestMessage)){
            mPersistentStore.set(LATEST_MESSAGE_KEY, message);
            mPersistentStore.set(HAS_NEW_MESSAGE_KEY, true);
            emitStoreChange();
        }
    }

    @Override
    public void startWatching() {
        // Delay 0 runs the first poll at once, then every REFRESH_INTERVAL; calling startWatching
        // twice without stopWatching schedules two polling tasks on the same timer.
        refreshNotificationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getLatestInformation();
            }
        }, 0, REFRESH_INTERVAL);
    }

    @Override
    public void stopWatching() {
        refreshNotificationTimer.cancel();
        refreshNotificationTimer = new Timer();
    }

    @Override
    public void expandNotification() {
        // Raises the flag without touching the stored message, then notifies subscribers.
        mPersistentStore.set(HAS_NEW_MESSAGE_KEY, true);
        emitStoreChange();
    }

    private void getLatestInformation() {
        // enqueue returns at once; the callback fires later when the response or failure arrives,
        // outside the timer run.
        mService.getNotification().enqueue(new Callback<MessageDto>() {
            @Override
            public void onResponse(Call<MessageDto> call, Response<MessageDto> response) {
                // An HTTP error status is a failed call too.
                if (!response.isSuccessful()) return;
                MessageDto messageDto = response.body();
                // A successful response with no body counts as an empty message and clears the
                // stored one.
                if(messageDto == null)
                    setLatestMessage(null);
                else
                    setLatestMessage(messageDto.getMessage());
            }

            @Override
            public void onFailure(Call<MessageDto> call, Throwable t) {
            }
        });
    }
}
