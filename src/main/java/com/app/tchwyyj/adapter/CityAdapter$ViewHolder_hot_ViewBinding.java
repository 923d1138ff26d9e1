/*
 * Binds the nested RecyclerView R.id.item_recycler_hot into a ViewHolder_hot, whose bindData later
 * gives it a grid and an adapter; unbind nulls the field and the target.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class CityAdapter$ViewHolder_hot_ViewBinding implements Unbinder {
  private CityAdapter.ViewHolder_hot target;

  @UiThread
  public CityAdapter$ViewHolder_hot_ViewBinding(CityAdapter.ViewHolder_hot target, View source) {
    this.target = target;

    target.itemRecyclerHot = Utils.findRequiredViewAsType(source, R.id.item_recycler_hot, "field 'itemRecyclerHot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.ViewHolder_hot target = this.target;
    // Throws on a second unbind because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRecyclerHot = null;
  }
}
