/*
 * Fills the two @Inject fields of BroadcastDetailActivity, broadcastStore and mDispatcher, from
 * the providers given at construction. injectMembers must run before onCreate reads broadcastStore
 * to look up the item, and before onResume registers with the dispatcher. The static inject
 * methods each set one field from a provider passed in per call. They skip the null check that
 * injectMembers does.
 */
package com.nornetro.webwoord.view;

import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.streaming.store.BroadcastStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDetailActivity_MembersInjector
    implements MembersInjector<BroadcastDetailActivity> {
  private final Provider<BroadcastStore> broadcastStoreProvider;

  private final Provider<Dispatcher> mDispatcherProvider;

  public BroadcastDetailActivity_MembersInjector(
      Provider<BroadcastStore> broadcastStoreProvider,
      Provider<Dispatcher> mDispatcherProvider) {
    this.broadcastStoreProvider = broadcastStoreProvider;
    this.mDispatcherProvider = mDispatcherProvider;
  }

  public static MembersInjector<BroadcastDetailActivity> create(
      Provider<BroadcastStore> broadcastStoreProvider,
      Provider<Dispatcher> mDispatcherProvider) {
    return new BroadcastDetailActivity_MembersInjector(
        broadcastStoreProvider, mDispatcherProvider);
  }

  @Override
  public void injectMembers(BroadcastDetailActivity instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. Whether activities share one store depends on how that
    // provider is scoped.
    instance.broadcastStore = broadcastStoreProvider.get();
    instance.mDispatcher = mDispatcherProvider.get();
  }

  /**
   * Sets only broadcastStore and leaves mDispatcher untouched.
   */
  public static void injectBroadcastStore(
      BroadcastDetailActivity instance, Provider<BroadcastStore> broadcastStoreProvider) {
    instance.broadcastStore = broadcastStoreProvider.get();
  }

  /**
   * Sets only mDispatcher. A null instance fails with a plain NullPointerException on field
   * access.
   */
  public static void injectMDispatcher(
      BroadcastDetailActivity instance, Provider<Dispatcher> mDispatcherProvider) {
    instance.mDispatcher = mDispatcherProvider.get();
  }
}
