/*
 * An event that carries no data. Subscribers such as BroadcastDetailActivity react only to its
 * type.
 */
package com.nornetro.webwoord.streaming.store;

import com.nornetro.webwoord.infrastructure.Store;

public class StreamStoreChangedEvent implements Store.StoreChangeEvent {
}
