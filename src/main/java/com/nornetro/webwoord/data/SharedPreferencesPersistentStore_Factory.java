/*
 * Dagger factory that builds a new SharedPreferencesPersistentStore on every get, taking the
 * Context from its provider each time. The static create method is the entry point for obtaining
 * the factory.
 */
package com.nornetro.webwoord.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesPersistentStore_Factory implements Factory<SharedPreferencesPersistentStore> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesPersistentStore_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesPersistentStore get() {  
    return new SharedPreferencesPersistentStore(contextProvider.get());
  }

  public static Factory<SharedPreferencesPersistentStore> create(Provider<Context> contextProvider) {  
    return new SharedPreferencesPersistentStore_Factory(contextProvider);
  }
}
