/*
 * Implements ApplicationComponent by building its whole object graph once, in the constructor,
 * from the ApplicationModule given to the Builder. Module factories for the dispatcher, web
 * service and both stores are wrapped in DoubleCheck, so each is created lazily on first use and
 * then shared, and the members injectors are built on those shared providers. Each inject method
 * forwards to the matching injector, which reads the providers at that moment. A component is
 * obtained through builder, applicationModule and build, in that order, because build refuses a
 * missing module.
 */
package com.nornetro.webwoord.dependencyInjection;

import com.nornetro.webwoord.WebWoordApplication;
import com.nornetro.webwoord.WebWoordApplication_MembersInjector;
import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.notification.store.NotificationStore;
import com.nornetro.webwoord.streaming.StreamService;
import com.nornetro.webwoord.streaming.StreamService_MembersInjector;
import com.nornetro.webwoord.streaming.store.BroadcastStore;
import com.nornetro.webwoord.view.BroadcastDetailActivity;
import com.nornetro.webwoord.view.BroadcastDetailActivity_MembersInjector;
import com.nornetro.webwoord.view.BroadcastDetailFragment;
import com.nornetro.webwoord.view.BroadcastDetailFragment_MembersInjector;
import com.nornetro.webwoord.view.BroadcastListActivity;
import com.nornetro.webwoord.view.BroadcastListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private MembersInjector<BroadcastListActivity> broadcastListActivityMembersInjector;
  private Provider<Dispatcher> provideDispatcherProvider;
  private Provider<WebWoordService> provideWebWoordServiceProvider;
  private Provider<BroadcastStore> provideBroadcastStoreProvider;
  private Provider<NotificationStore> provideNotificationStoreProvider;
  private MembersInjector<BroadcastDetailActivity> broadcastDetailActivityMembersInjector;
  private MembersInjector<BroadcastDetailFragment> broadcastDetailFragmentMembersInjector;
  private MembersInjector<StreamService> streamServiceMembersInjector;
  private MembersInjector<WebWoordApplication> webWoordApplicationMembersInjector;

  /**
   * The constructor is private, so instances come only from Builder.build.
   */
  private DaggerApplicationComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck caches the first result with double-checked locking, so concurrent first calls
    // still yield one instance.
    this.provideDispatcherProvider = DoubleCheck.provider(ApplicationModule_ProvideDispatcherFactory.create(builder.applicationModule));
    this.provideWebWoordServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideWebWoordServiceFactory.create(builder.applicationModule));
    // The stores are wired after the dispatcher and service providers because their factories
    // capture those provider fields at create time; assigning the fields later would pass null.
    this.provideBroadcastStoreProvider = DoubleCheck.provider(ApplicationModule_ProvideBroadcastStoreFactory.create(builder.applicationModule, provideDispatcherProvider, provideWebWoordServiceProvider));
    this.provideNotificationStoreProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationStoreFactory.create(builder.applicationModule, provideDispatcherProvider, provideWebWoordServiceProvider));
    // The injectors receive the shared providers, so every injected target gets the same
    // dispatcher and stores.
    this.broadcastListActivityMembersInjector = BroadcastListActivity_MembersInjector.create(provideDispatcherProvider, provideBroadcastStoreProvider, provideNotificationStoreProvider);
    this.broadcastDetailActivityMembersInjector = BroadcastDetailActivity_MembersInjector.create(provideBroadcastStoreProvider, provideDispatcherProvider);
    this.broadcastDetailFragmentMembersInjector = BroadcastDetailFragment_MembersInjector.create(provideBroadcastStoreProvider);
    this.streamServiceMembersInjector = StreamService_MembersInjector.create(provideBroadcastStoreProvider);
    this.webWoordApplicationMembersInjector = WebWoordApplication_MembersInjector.create(provideNotificationStoreProvider);
  }

  @Override
  public void inject(BroadcastListActivity broadcastListActivity) {  
    broadcastListActivityMembersInjector.injectMembers(broadcastListActivity);
  }

  @Override
  public void inject(BroadcastDetailActivity broadcastDetailActivity) {  
    broadcastDetailActivityMembersInjector.injectMembers(broadcastDetailActivity);
  }

  @Override
  public void inject(BroadcastDetailFragment broadcastDetailFragment) {  
    broadcastDetailFragmentMembersInjector.injectMembers(broadcastDetailFragment);
  }

  @Override
  public void inject(StreamService streamService) {  
    streamServiceMembersInjector.injectMembers(streamService);
  }

  @Override
  public void inject(WebWoordApplication webWoordApplication) {  
    webWoordApplicationMembersInjector.injectMembers(webWoordApplication);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
  
    private Builder() {  
    }
  
    /**
     * build fails with IllegalStateException if applicationModule was never called, so the module
     * is non-null when initialize reads it.
     */
    public ApplicationComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      // A null module is rejected here with NullPointerException, before build is reached.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
