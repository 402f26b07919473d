/*
 * Tells Dagger how to build the app's shared services. These are an event dispatcher over an Otto
 * Bus, a Retrofit client for the web service, broadcast and notification stores built from those
 * two, and a SharedPreferences-backed persistent store. The Application passed to the constructor
 * is kept for the methods that need a Context. Every provider method is Singleton-scoped, so the
 * component caches each result instead of calling the method again.
 */
package com.nornetro.webwoord.dependencyInjection;

import android.app.Application;

import com.nornetro.webwoord.data.InMemoryPersistentStore;
import com.nornetro.webwoord.data.PersistentStore;
import com.nornetro.webwoord.data.SharedPreferencesPersistentStore;
import com.nornetro.webwoord.data.WebWoordService;
import com.nornetro.webwoord.infrastructure.Dispatcher;
import com.nornetro.webwoord.infrastructure.OttoDispatcher;
import com.nornetro.webwoord.notification.store.NotificationStore;
import com.nornetro.webwoord.notification.store.RetrofitNotificationStore;
import com.nornetro.webwoord.streaming.store.BroadcastStore;
import com.nornetro.webwoord.streaming.store.RetrofitBroadcastStore;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
@Singleton
public class ApplicationModule {

    private final Application context;

    public ApplicationModule(Application context) {
        this.context = context;
    }

    @Provides @Singleton
    Dispatcher provideDispatcher() {
        return new OttoDispatcher(new Bus());
    }

    @Provides @Singleton
    WebWoordService provideWebWoordService() {
        return new Retrofit
                .Builder()
                .baseUrl(System.getProperty("webwoord.baseUrl", "https://api.broadcasts.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WebWoordService.class);
    }

    @Provides @Singleton
    BroadcastStore provideBroadcastStore(Dispatcher dispatcher, WebWoordService service) {
        return new RetrofitBroadcastStore(context, dispatcher, service);
    }

    @Provides @Singleton
    NotificationStore provideNotificationStore(Dispatcher dispatcher, WebWoordService service) {
        return new RetrofitNotificationStore(dispatcher, service, new InMemoryPersistentStore());
    }

    @Provides @Singleton PersistentStore providePersistentStore() {
        return new SharedPreferencesPersistentStore(context);
    }

}
