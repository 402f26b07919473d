/*
 * Dagger Factory around ApplicationModule.provideWebWoordService. Its get builds a new Retrofit
 * client and service proxy on each call and throws if the result is null.
 */
package com.nornetro.webwoord.dependencyInjection;

import com.nornetro.webwoord.data.WebWoordService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideWebWoordServiceFactory implements Factory<WebWoordService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideWebWoordServiceFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override
  public WebWoordService get() {  
    // Only the component's DoubleCheck wrapper limits this to one build per component.
    return Preconditions.checkNotNull(
        module.provideWebWoordService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebWoordService> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideWebWoordServiceFactory(module);
  }

  /**
   * Direct module call with no null check.
   */
  public static WebWoordService proxyProvideWebWoordService(ApplicationModule instance) {  
    return instance.provideWebWoordService();
  }
}
