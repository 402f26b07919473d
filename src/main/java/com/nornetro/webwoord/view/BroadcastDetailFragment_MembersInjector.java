/*
 * Sets BroadcastDetailFragment's only @Inject field, broadcastStore, from the provider given at
 * construction. The fragment's onCreate looks up its item in broadcastStore right after injecting,
 * so injection must finish before that lookup. The static injectBroadcastStore does the same for a
 * provider passed in per call.
 */
package com.nornetro.webwoord.view;

import com.nornetro.webwoord.streaming.store.BroadcastStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDetailFragment_MembersInjector
    implements MembersInjector<BroadcastDetailFragment> {
  private final Provider<BroadcastStore> broadcastStoreProvider;

  public BroadcastDetailFragment_MembersInjector(
      Provider<BroadcastStore> broadcastStoreProvider) {
    this.broadcastStoreProvider = broadcastStoreProvider;
  }

  public static MembersInjector<BroadcastDetailFragment> create(
      Provider<BroadcastStore> broadcastStoreProvider) {
    return new BroadcastDetailFragment_MembersInjector(broadcastStoreProvider);
  }

  @Override
  public void injectMembers(BroadcastDetailFragment instance) {
    if (instance == null) {
      // A null target is rejected before the provider is asked for a store.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again. Whether the fragment and its activity share one store
    // depends on how the provider is scoped.
    instance.broadcastStore = broadcastStoreProvider.get();
  }

  public static void injectBroadcastStore(
      BroadcastDetailFragment instance, Provider<BroadcastStore> broadcastStoreProvider) {
    instance.broadcastStore = broadcastStoreProvider.get();
  }
}
