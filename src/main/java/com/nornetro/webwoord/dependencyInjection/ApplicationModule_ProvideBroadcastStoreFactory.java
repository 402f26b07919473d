/*
 * Adapts ApplicationModule.provideBroadcastStore to Dagger's Factory interface. Its get pulls a
 * dispatcher and a web service from their providers, passes them to the module and rejects a null
 * result. Caching is not done here; the component wraps this factory in DoubleCheck, so the module
 * method runs once per component.
 */
package com.nornetro.webwoord.dependencyInjection;

import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.streaming.store.BroadcastStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBroadcastStoreFactory implements Factory<BroadcastStore> {
  private final ApplicationModule module;
  private final Provider<Dispatcher> dispatcherProvider;
  private final Provider<WebWoordService> webWoordServiceProvider;

  public ApplicationModule_ProvideBroadcastStoreFactory(
      ApplicationModule module, 
      Provider<Dispatcher> dispatcherProvider, 
      Provider<WebWoordService> webWoordServiceProvider) {  
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.webWoordServiceProvider = webWoordServiceProvider;
  }

  @Override
  public BroadcastStore get() {  
    // checkNotNull throws NullPointerException with this message if the module returns null,
    // because the binding is not marked Nullable.
    return Preconditions.checkNotNull(
        module.provideBroadcastStore(dispatcherProvider.get(), webWoordServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BroadcastStore> create(
      ApplicationModule module, 
      Provider<Dispatcher> dispatcherProvider, 
      Provider<WebWoordService> webWoordServiceProvider) {  
    return new ApplicationModule_ProvideBroadcastStoreFactory(module, dispatcherProvider, webWoordServiceProvider);
  }

  /**
   * Calls the module method directly with ready-made arguments, skipping both the providers and
   * the null check.
   */
  public static BroadcastStore proxyProvideBroadcastStore(
      ApplicationModule instance, Dispatcher dispatcher, WebWoordService webWoordService) {  
    return instance.provideBroadcastStore(dispatcher, webWoordService);
  }
}
