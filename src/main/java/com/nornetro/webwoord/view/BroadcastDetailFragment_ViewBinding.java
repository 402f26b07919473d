/*
 * Wires views from a BroadcastDetailFragment layout into the fragment's fields and connects two
 * buttons to its openVideo and togglePlay methods; unbind undoes all of it. The constructor looks
 * every view up in the given source view. Only channel_name is optional and may leave mChannelName
 * null; every other lookup is required and fails through Utils if the id is absent. The two
 * clickable views are kept in private fields so unbind can detach their listeners. Call unbind at
 * most once, because a second call finds target null and throws.
 */
package com.nornetro.webwoord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornetro.webwoord.R;

public class BroadcastDetailFragment_ViewBinding<T extends BroadcastDetailFragment> implements Unbinder {
  protected T target;

  /**
   * The secondary_fab view, kept so unbind can remove its click listener; null after unbind.
   */
  private View view2131230903;

  private View view2131230836;

  @UiThread
  public BroadcastDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mChannelName = Utils.findOptionalViewAsType(source, R.id.channel_name, "field 'mChannelName'", TextView.class);
    target.mTimes = Utils.findRequiredViewAsType(source, R.id.broadcast_times, "field 'mTimes'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.broadcast_topic, "field 'mDescription'", TextView.class);
    target.mConnecting = Utils.findRequiredView(source, R.id.broadcast_connecting, "field 'mConnecting'");
    target.mBroadcastDescription = Utils.findRequiredViewAsType(source, R.id.broadcast_description_layout, "field 'mBroadcastDescription'", LinearLayout.class);
    // One required lookup fills mSecondaryFab and also receives the click handler.
    view = Utils.findRequiredView(source, R.id.secondary_fab, "field 'mSecondaryFab' and method 'openVideo'");
    target.mSecondaryFab = Utils.castView(view, R.id.secondary_fab, "field 'mSecondaryFab'", FloatingActionButton.class);
    view2131230903 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs openVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the FloatingActionButton that openVideo takes as its
        // parameter.
        target.openVideo(Utils.<FloatingActionButton>castParam(p0, "doClick", 0, "openVideo", 0));
      }
    });
    target.intOnline = Utils.findRequiredViewAsType(source, R.id.int_status_online, "field 'intOnline'", LinearLayout.class);
    target.intOffline = Utils.findRequiredViewAsType(source, R.id.int_status_offline, "field 'intOffline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.int_play, "field 'intPlayButton' and method 'togglePlay'");
    target.intPlayButton = Utils.castView(view, R.id.int_play, "field 'intPlayButton'", ImageButton.class);
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlay(Utils.<ImageButton>castParam(p0, "doClick", 0, "togglePlay", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here with
    // IllegalStateException rather than later with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChannelName = null;
    target.mTimes = null;
    target.mDescription = null;
    target.mConnecting = null;
    target.mBroadcastDescription = null;
    target.mSecondaryFab = null;
    target.intOnline = null;
    target.intOffline = null;
    target.intPlayButton = null;

    // Listeners are cleared before the view references are dropped, so the views no longer reach
    // the fragment through the anonymous listeners.
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;

    this.target = null;
  }
}
