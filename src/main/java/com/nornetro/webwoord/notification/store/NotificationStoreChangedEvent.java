/*
 * Marker event emitted when notification state changes; it carries no data.
 */
package com.nornetro.webwoord.notification.store;

import com.nornetro.webwoord.infrastructure.Store;

public class NotificationStoreChangedEvent implements Store.StoreChangeEvent {

}
