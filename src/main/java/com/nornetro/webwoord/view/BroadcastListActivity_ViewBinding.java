/*
 * Binds the list activity's toolbar and RecyclerView and routes taps on the title and email views
 * to titleTapped and email, passing along the clicked view. All four lookups are required. unbind
 * clears the fields and listeners and may run only once.
 */
package com.nornetro.webwoord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornetro.webwoord.R;

public class BroadcastListActivity_ViewBinding<T extends BroadcastListActivity> implements Unbinder {
  protected T target;

  /**
   * The text_title view, kept so unbind can detach its listener.
   */
  private View view2131230937;

  /**
   * The email_button view, kept for the same reason.
   */
  private View view2131230793;

  @UiThread
  public BroadcastListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.uitsending_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_title, "method 'titleTapped'");
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as the View parameter that titleTapped declares.
        target.titleTapped(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_button, "method 'email'");
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.email(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;

    // Removing the listeners releases the anonymous listeners' reference to the activity.
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;

    this.target = null;
  }
}
