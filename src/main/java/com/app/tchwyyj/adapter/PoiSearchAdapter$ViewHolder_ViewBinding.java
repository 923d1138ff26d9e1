/*
 * Attaches the tv_addr text view from a row's view to a PoiSearchAdapter.ViewHolder and later
 * detaches it. Utils.findRequiredViewAsType fails at bind time if the view is missing or has
 * another type.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class PoiSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoiSearchAdapter.ViewHolder target;

  @UiThread
  public PoiSearchAdapter$ViewHolder_ViewBinding(PoiSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiSearchAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
  }
}
