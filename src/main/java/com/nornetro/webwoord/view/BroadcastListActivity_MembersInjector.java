/*
 * Fills BroadcastListActivity's three injected fields from Providers. injectMembers rejects a null
 * instance, then reads each provider once and assigns dispatcher, store and notificationStore in
 * that order. The static inject methods each set a single field and leave the others unchanged.
 */
package com.nornetro.webwoord.view;

import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.notification.store.NotificationStore;
import com.nornetro.webwoord.streaming.store.BroadcastStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastListActivity_MembersInjector implements MembersInjector<BroadcastListActivity> {
  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<BroadcastStore> storeProvider;

  private final Provider<NotificationStore> notificationStoreProvider;

  /**
   * Providers are kept rather than values, so each injection asks them again; whether that yields
   * the same instance depends on the provider.
   */
  public BroadcastListActivity_MembersInjector(
      Provider<Dispatcher> dispatcherProvider,
      Provider<BroadcastStore> storeProvider,
      Provider<NotificationStore> notificationStoreProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.storeProvider = storeProvider;
    this.notificationStoreProvider = notificationStoreProvider;
  }

  public static MembersInjector<BroadcastListActivity> create(
      Provider<Dispatcher> dispatcherProvider,
      Provider<BroadcastStore> storeProvider,
      Provider<NotificationStore> notificationStoreProvider) {
    return new BroadcastListActivity_MembersInjector(
        dispatcherProvider, storeProvider, notificationStoreProvider);
  }

  @Override
  public void injectMembers(BroadcastListActivity instance) {
    // The explicit check gives a clear message instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dispatcher = dispatcherProvider.get();
    instance.store = storeProvider.get();
    instance.notificationStore = notificationStoreProvider.get();
  }

  /**
   * Sets dispatcher alone, leaving store and notificationStore untouched.
   */
  public static void injectDispatcher(
      BroadcastListActivity instance, Provider<Dispatcher> dispatcherProvider) {
    instance.dispatcher = dispatcherProvider.get();
  }

  public static void injectStore(
      BroadcastListActivity instance, Provider<BroadcastStore> storeProvider) {
    instance.store = storeProvider.get();
  }

  public static void injectNotificationStore(
      BroadcastListActivity instance, Provider<NotificationStore> notificationStoreProvider) {
    instance.notificationStore = notificationStoreProvider.get();
  }
}
