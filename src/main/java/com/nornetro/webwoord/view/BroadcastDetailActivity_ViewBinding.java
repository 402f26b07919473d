/*
 * Attaches the detail activity's toolbar field to its view when constructed and clears it again on
 * unbind, keeping the target only between those two calls.
 */
package com.nornetro.webwoord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornetro.webwoord.R;

/**
 * Binds the detail activity's toolbar.
 */
public class BroadcastDetailActivity_ViewBinding<T extends BroadcastDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BroadcastDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no detail_toolbar or that view is not a Toolbar; the quoted field
    // name appears in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.detail_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
