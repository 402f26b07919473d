/*
 * Supplies RetrofitBroadcastStore instances for Dagger: each get call draws a context, dispatcher
 * and web service from their providers, builds the store, then applies the members injector to it.
 * The constructor only stores its arguments, so no request or timer starts until getBroadcastItems
 * is first called on the result.
 */
package com.nornetro.webwoord.streaming.store;

import android.content.Context;

import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Dispatcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RetrofitBroadcastStore_Factory implements Factory<RetrofitBroadcastStore> {
  private final MembersInjector<RetrofitBroadcastStore> retrofitBroadcastStoreMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Dispatcher> dispatcherProvider;
  private final Provider<WebWoordService> serviceProvider;
  
  public RetrofitBroadcastStore_Factory(MembersInjector<RetrofitBroadcastStore> retrofitBroadcastStoreMembersInjector, Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider, Provider<WebWoordService> serviceProvider) {
    this.retrofitBroadcastStoreMembersInjector = retrofitBroadcastStoreMembersInjector;
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RetrofitBroadcastStore get() {
    // Each call builds a new store with its own item list and, once used, its own timer.
    return MembersInjectors.injectMembers(
        retrofitBroadcastStoreMembersInjector, new RetrofitBroadcastStore(contextProvider.get(), dispatcherProvider.get(), serviceProvider.get()));
  }

  /**
   * Static helper that passes its four arguments straight to the constructor.
   */
  public static Factory<RetrofitBroadcastStore> create(MembersInjector<RetrofitBroadcastStore> retrofitBroadcastStoreMembersInjector, Provider<Context> contextProvider, Provider<Dispatcher> dispatcherProvider, Provider<WebWoordService> serviceProvider) {    return new RetrofitBroadcastStore_Factory(retrofitBroadcastStoreMembersInjector, contextProvider, dispatcherProvider, serviceProvider);  }
}
