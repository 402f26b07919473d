/*
 * Wraps ApplicationModule.provideDispatcher as a Dagger Factory whose get calls the module each
 * time and throws if it returns null. proxyProvideDispatcher makes the same call without the
 * check.
 */
package com.nornetro.webwoord.dependencyInjection;

import com.nornetro.webwoord.infrastructure.Dispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDispatcherFactory implements Factory<Dispatcher> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDispatcherFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override
  public Dispatcher get() {  
    // Every get builds a new Bus-backed dispatcher; sharing comes only from the DoubleCheck
    // wrapper in the component.
    return Preconditions.checkNotNull(
        module.provideDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Dispatcher> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideDispatcherFactory(module);
  }

  public static Dispatcher proxyProvideDispatcher(ApplicationModule instance) {  
    return instance.provideDispatcher();
  }
}
