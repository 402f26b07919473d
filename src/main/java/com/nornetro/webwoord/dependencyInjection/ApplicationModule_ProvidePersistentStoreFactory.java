/*
 * Exposes ApplicationModule.providePersistentStore as a Dagger Factory. It calls the module on
 * each get and fails with NullPointerException if the module returns null.
 */
package com.nornetro.webwoord.dependencyInjection;

import com.nornetro.webwoord.data.PersistentStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePersistentStoreFactory implements Factory<PersistentStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePersistentStoreFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override
  public PersistentStore get() {  
    return Preconditions.checkNotNull(
        module.providePersistentStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentStore> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePersistentStoreFactory(module);
  }

  /**
   * Makes the same module call without the null check, for code that already holds the module
   * instance.
   */
  public static PersistentStore proxyProvidePersistentStore(ApplicationModule instance) {  
    return instance.providePersistentStore();
  }
}
