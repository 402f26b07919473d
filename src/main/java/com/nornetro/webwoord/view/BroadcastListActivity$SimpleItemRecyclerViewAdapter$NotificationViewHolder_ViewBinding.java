/*
 * Binds the notification row's three view groups into a NotificationViewHolder and routes taps on
 * the hide and show buttons to hideNotificationTapped and showNotificationTapped. All five lookups
 * are required. The two button views are kept only so unbind can remove their listeners. unbind
 * also clears the holder's fields and throws if it runs a second time.
 */
package com.nornetro.webwoord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornetro.webwoord.R;

public class BroadcastListActivity$SimpleItemRecyclerViewAdapter$NotificationViewHolder_ViewBinding<T extends BroadcastListActivity.SimpleItemRecyclerViewAdapter.NotificationViewHolder> implements Unbinder {
  protected T target;

  /**
   * notification_hide_button, kept so unbind can detach its listener.
   */
  private View view2131230865;

  /**
   * notification_show_button, kept for the same reason.
   */
  private View view2131230869;

  @UiThread
  public BroadcastListActivity$SimpleItemRecyclerViewAdapter$NotificationViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.notificationWrapper = Utils.findRequiredViewAsType(source, R.id.notification_wrapper, "field 'notificationWrapper'", ViewGroup.class);
    target.notificationMessage = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'notificationMessage'", TextView.class);
    target.notificationCollapsed = Utils.findRequiredViewAsType(source, R.id.notification_collapsed, "field 'notificationCollapsed'", ViewGroup.class);
    // The holder has no field for this button, so the lookup exists only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.notification_hide_button, "method 'hideNotificationTapped'");
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tap is forwarded without the clicked view because hideNotificationTapped takes no
        // parameter.
        target.hideNotificationTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_show_button, "method 'showNotificationTapped'");
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNotificationTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.notificationWrapper = null;
    target.notificationMessage = null;
    target.notificationCollapsed = null;

    // Detaching the listeners drops the anonymous classes' reference to the holder.
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;

    this.target = null;
  }
}
