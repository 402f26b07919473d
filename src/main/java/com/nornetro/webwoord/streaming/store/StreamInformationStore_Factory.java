/*
 * A Dagger factory for StreamInformationStore. get() builds a new store on each call and never
 * returns the getInstance object.
 */
package com.nornetro.webwoord.streaming.store;

import dagger.internal.Factory;

public final class StreamInformationStore_Factory implements Factory<StreamInformationStore> {
  private static final StreamInformationStore_Factory INSTANCE =
      new StreamInformationStore_Factory();

  @Override
  public StreamInformationStore get() {
    return new StreamInformationStore();
  }

  public static Factory<StreamInformationStore> create() {
    return INSTANCE;
  }
}
