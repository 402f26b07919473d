/*
 * Creates the app-wide dependency component when the process starts, fills this object's own
 * injected fields from it, and only then starts the notice store's polling; the component is kept
 * for later lookup by other Android entry points.
 */
package com.nornetro.webwoord;

import android.app.Application;

import com.nornetro.webwoord.dependencyInjection.ApplicationComponent;
import com.nornetro.webwoord.dependencyInjection.ApplicationModule;
import com.nornetro.webwoord.dependencyInjection.DaggerApplicationComponent;
import com.nornetro.webwoord.notification.store.NotificationStore;

import javax.inject.Inject;

/**
 * Builds the Dagger component that the activities, the fragment and StreamService inject from,
 * and starts polling the server's notice.
 */
public class WebWoordApplication extends Application {

    /**
     * Set only by applicationComponent.inject(this) in onCreate, so it is null until that call has
     * run.
     */
    @Inject NotificationStore notificationStore;

    private ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // The module is handed this Application instance when the component is built.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // Must run before startWatching below, because notificationStore is only assigned by this
        // call.
        applicationComponent.inject(this);

        notificationStore.startWatching();
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }
}
