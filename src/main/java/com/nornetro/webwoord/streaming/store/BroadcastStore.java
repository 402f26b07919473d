/*
 * Contract for a source of broadcast items: listing, lookup by name, and tracking which item is
 * currently playing.
 */
package com.nornetro.webwoord.streaming.store;

import com.nornetro.webwoord.streaming.model.BroadcastItem;

import java.util.ArrayList;

/**
 * BroadcastStore
 * <p/>
 *
 */

public interface BroadcastStore{
    ArrayList<BroadcastItem> getBroadcastItems();

    BroadcastItem get(String name);

    boolean isPlaying(BroadcastItem item);

    void stopPlaying();

    void nowPlaying(BroadcastItem item);

}
