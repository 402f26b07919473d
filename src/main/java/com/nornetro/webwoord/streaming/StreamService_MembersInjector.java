/*
 * Dagger members injector that fills StreamService's store field from a provider. Writing the
 * field directly requires it to be visible outside the class, so it is not private. injectMembers
 * rejects a null instance, while the static injectStore assigns without that check.
 */
package com.nornetro.webwoord.streaming;

import com.nornetro.webwoord.streaming.store.BroadcastStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamService_MembersInjector implements MembersInjector<StreamService> {
  private final Provider<BroadcastStore> storeProvider;

  public StreamService_MembersInjector(Provider<BroadcastStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<StreamService> create(Provider<BroadcastStore> storeProvider) {
    return new StreamService_MembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(StreamService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider call on every injection; whether the same store comes back depends on the
    // provider.
    instance.store = storeProvider.get();
  }

  public static void injectStore(StreamService instance, Provider<BroadcastStore> storeProvider) {
    instance.store = storeProvider.get();
  }
}
