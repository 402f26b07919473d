/*
 * Dagger component interface backed by ApplicationModule. Each inject method fills the injectable
 * fields of one kind of object, and the Singleton scope lets scoped bindings be shared across all
 * of them within one component instance.
 */
package com.nornetro.webwoord.dependencyInjection;

import com.nornetro.webwoord.WebWoordApplication;
import com.nornetro.webwoord.streaming.StreamService;
import com.nornetro.webwoord.view.BroadcastDetailActivity;
import com.nornetro.webwoord.view.BroadcastDetailFragment;
import com.nornetro.webwoord.view.BroadcastListActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    void inject(StreamService streamService);

    void inject(BroadcastListActivity broadcastListActivity);

    void inject(BroadcastDetailActivity broadcastDetailActivity);

    void inject(BroadcastDetailFragment broadcastDetailFragment);

    void inject(WebWoordApplication webWoordApplication);

}
