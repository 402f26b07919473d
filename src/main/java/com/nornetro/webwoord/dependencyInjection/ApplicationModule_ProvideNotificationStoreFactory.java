/*
 * Adapts ApplicationModule.provideNotificationStore to Dagger's Factory interface. On get it
 * resolves a dispatcher and a web service through their providers, hands both to the module and
 * refuses a null answer. The module itself chooses the store's persistence. create is the static
 * constructor, and the proxy method is the direct call.
 */
package com.nornetro.webwoord.dependencyInjection;

import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.notification.store.NotificationStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationStoreFactory implements Factory<NotificationStore> {
  private final ApplicationModule module;
  private final Provider<Dispatcher> dispatcherProvider;
  private final Provider<WebWoordService> webWoordServiceProvider;

  public ApplicationModule_ProvideNotificationStoreFactory(
      ApplicationModule module, 
      Provider<Dispatcher> dispatcherProvider, 
      Provider<WebWoordService> webWoordServiceProvider) {  
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.webWoordServiceProvider = webWoordServiceProvider;
  }

  @Override
  public NotificationStore get() {  
    // The providers are read in parameter order, dispatcher first; if either throws, the module
    // method is never called.
    return Preconditions.checkNotNull(
        module.provideNotificationStore(dispatcherProvider.get(), webWoordServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationStore> create(
      ApplicationModule module, 
      Provider<Dispatcher> dispatcherProvider, 
      Provider<WebWoordService> webWoordServiceProvider) {  
    return new ApplicationModule_ProvideNotificationStoreFactory(module, dispatcherProvider, webWoordServiceProvider);
  }

  /**
   * There is no null check here, so a null from the module passes straight back to the caller.
   */
  public static NotificationStore proxyProvideNotificationStore(
      ApplicationModule instance, Dispatcher dispatcher, WebWoordService webWoordService) {  
    return instance.provideNotificationStore(dispatcher, webWoordService);
  }
}
