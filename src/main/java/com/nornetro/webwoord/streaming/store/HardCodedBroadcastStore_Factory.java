/*
 * Supplies HardCodedBroadcastStore instances for Dagger: each get call pulls a context,
 * stream-information store and dispatcher from their providers, runs the constructor, then hands
 * the object to the members injector. Because the constructor builds the item list and starts its
 * refresh timer, each get call yields a new store with its own timer and requests.
 */
package com.nornetro.webwoord.streaming.store;

import android.content.Context;

import com.nornetro.webwoord.infrastructure.Dispatcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HardCodedBroadcastStore_Factory implements Factory<HardCodedBroadcastStore> {
  private final MembersInjector<HardCodedBroadcastStore> hardCodedBroadcastStoreMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<StreamInformationStore> streamInformationStoreProvider;
  private final Provider<Dispatcher> dispatcherProvider;
  
  public HardCodedBroadcastStore_Factory(MembersInjector<HardCodedBroadcastStore> hardCodedBroadcastStoreMembersInjector, Provider<Context> contextProvider, Provider<StreamInformationStore> streamInformationStoreProvider, Provider<Dispatcher> dispatcherProvider) {
    this.hardCodedBroadcastStoreMembersInjector = hardCodedBroadcastStoreMembersInjector;
    this.contextProvider = contextProvider;
    this.streamInformationStoreProvider = streamInformationStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HardCodedBroadcastStore get() {
    // Construction comes before member injection, so the constructor's first round of stream
    // requests is sent before any injected fields are set.
    return MembersInjectors.injectMembers(
        hardCodedBroadcastStoreMembersInjector, new HardCodedBroadcastStore(contextProvider.get(), streamInformationStoreProvider.get(), dispatcherProvider.get()));
  }

  /**
   * Static entry point that wraps the four arguments in a new factory.
   */
  public static Factory<HardCodedBroadcastStore> create(MembersInjector<HardCodedBroadcastStore> hardCodedBroadcastStoreMembersInjector, Provider<Context> contextProvider, Provider<StreamInformationStore> streamInformationStoreProvider, Provider<Dispatcher> dispatcherProvider) {    return new HardCodedBroadcastStore_Factory(hardCodedBroadcastStoreMembersInjector, contextProvider, streamInformationStoreProvider, dispatcherProvider);  }
}
