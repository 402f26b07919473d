/*
 * Operations for reading, dismissing, expanding and periodically refreshing the latest
 * notification message.
 */
package com.nornetro.webwoord.notification.store;

public interface NotificationStore {

    void dismissNewNotification();

    boolean hasNewNotification();

    String latestNotification();

    void startWatching();

    void stopWatching();

    void expandNotification();

}
