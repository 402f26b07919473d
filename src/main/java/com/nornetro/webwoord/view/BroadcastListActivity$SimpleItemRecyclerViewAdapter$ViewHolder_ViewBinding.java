/*
 * Looks up the two text views and the two indicator images of a broadcast list row and stores them
 * on the row's ViewHolder; unbind nulls them again. No click handlers are bound here, because
 * ViewHolder sets its row click listener itself.
 */
package com.nornetro.webwoord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornetro.webwoord.R;

public class BroadcastListActivity$SimpleItemRecyclerViewAdapter$ViewHolder_ViewBinding<T extends BroadcastListActivity.SimpleItemRecyclerViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BroadcastListActivity$SimpleItemRecyclerViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails at bind time rather
    // than on first use.
    target.mPrimaryView = Utils.findRequiredViewAsType(source, R.id.primaryText, "field 'mPrimaryView'", TextView.class);
    target.mSecondaryView = Utils.findRequiredViewAsType(source, R.id.secondaryText, "field 'mSecondaryView'", TextView.class);
    target.mOnlineIndicatorView = Utils.findRequiredViewAsType(source, R.id.channel_online_indicator, "field 'mOnlineIndicatorView'", ImageView.class);
    target.mOfflineIndicatorView = Utils.findRequiredViewAsType(source, R.id.channel_offline_indicator, "field 'mOfflineIndicatorView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrimaryView = null;
    target.mSecondaryView = null;
    target.mOnlineIndicatorView = null;
    target.mOfflineIndicatorView = null;

    this.target = null;
  }
}
