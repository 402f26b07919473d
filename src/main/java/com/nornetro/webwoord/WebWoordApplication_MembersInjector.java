/*
 * Fills the notificationStore field of a WebWoordApplication from a Provider. It works either
 * through an instance made by create and driven by injectMembers, or through the static
 * injectNotificationStore for a caller that holds the provider itself. Each call asks the provider
 * again, so whether the same store comes back depends on how that provider was built.
 */
package com.nornetro.webwoord;

import com.nornetro.webwoord.notification.store.NotificationStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebWoordApplication_MembersInjector implements MembersInjector<WebWoordApplication> {
  private final Provider<NotificationStore> notificationStoreProvider;

  public WebWoordApplication_MembersInjector(
      Provider<NotificationStore> notificationStoreProvider) {  
    this.notificationStoreProvider = notificationStoreProvider;
  }

  public static MembersInjector<WebWoordApplication> create(
      Provider<NotificationStore> notificationStoreProvider) {  
    return new WebWoordApplication_MembersInjector(notificationStoreProvider);
  }

  @Override
  public void injectMembers(WebWoordApplication instance) {
    // A null target fails fast with a clear message instead of a bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must be visible within this package and cannot be
    // private.
    instance.notificationStore = notificationStoreProvider.get();
  }

  public static void injectNotificationStore(
      WebWoordApplication instance, Provider<NotificationStore> notificationStoreProvider) {
    // Unlike injectMembers, a null instance here throws NullPointerException on the field write.
    instance.notificationStore = notificationStoreProvider.get();
  }
}
