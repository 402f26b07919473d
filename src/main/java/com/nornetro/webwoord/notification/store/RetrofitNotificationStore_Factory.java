/*
 * Dagger factory for RetrofitNotificationStore that combines constructor and member injection.
 * Each get asks the three providers for a dispatcher, service and persistent store, constructs a
 * new store with them, and then runs the members injector on that instance before returning it.
 * create is the static entry point that wraps the same four arguments in a new factory.
 */
package com.nornetro.webwoord.notification.store;

import com.nornetro.webwoord.data.PersistentStore;
import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Dispatcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RetrofitNotificationStore_Factory implements Factory<RetrofitNotificationStore> {
  /**
   * Applied to every instance after construction, so injected fields are set once the constructor
   * has finished.
   */
  private final MembersInjector<RetrofitNotificationStore>
      retrofitNotificationStoreMembersInjector;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<WebWoordService> serviceProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  public RetrofitNotificationStore_Factory(
      MembersInjector<RetrofitNotificationStore> retrofitNotificationStoreMembersInjector,
      Provider<Dispatcher> dispatcherProvider,
      Provider<WebWoordService> serviceProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    this.retrofitNotificationStoreMembersInjector = retrofitNotificationStoreMembersInjector;
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  @Override
  public RetrofitNotificationStore get() {
    // Constructor injection happens first, then member injection on the constructed object;
    // injectMembers hands back that same instance.
    return MembersInjectors.injectMembers(
        retrofitNotificationStoreMembersInjector,
        new RetrofitNotificationStore(
            dispatcherProvider.get(), serviceProvider.get(), persistentStoreProvider.get()));
  }

  public static Factory<RetrofitNotificationStore> create(
      MembersInjector<RetrofitNotificationStore> retrofitNotificationStoreMembersInjector,
      Provider<Dispatcher> dispatcherProvider,
      Provider<WebWoordService> serviceProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    return new RetrofitNotificationStore_Factory(
        retrofitNotificationStoreMembersInjector,
        dispatcherProvider,
        serviceProvider,
        persistentStoreProvider);
  }
}
