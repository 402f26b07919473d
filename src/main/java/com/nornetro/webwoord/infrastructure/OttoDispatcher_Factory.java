/*
 * Dagger factory that builds a new OttoDispatcher on every get, asking the Bus provider for its
 * bus at that moment.
 */
package com.nornetro.webwoord.infrastructure;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OttoDispatcher_Factory implements Factory<OttoDispatcher> {
  private final Provider<Bus> busProvider;

  public OttoDispatcher_Factory(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public OttoDispatcher get() {
    return new OttoDispatcher(busProvider.get());
  }

  public static Factory<OttoDispatcher> create(Provider<Bus> busProvider) {
    return new OttoDispatcher_Factory(busProvider);
  }
}
