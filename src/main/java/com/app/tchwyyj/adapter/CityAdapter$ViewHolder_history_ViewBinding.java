/*
 * Binds the three history slots R.id.tv_city0, tv_city1 and tv_city2 into a ViewHolder_history as
 * CheckTextView instances. Each lookup is required and type-checked, so the row layout must
 * provide all three. unbind nulls the three fields and the target.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;
import com.app.tchwyyj.view.CheckTextView;

public class CityAdapter$ViewHolder_history_ViewBinding implements Unbinder {
  private CityAdapter.ViewHolder_history target;

  @UiThread
  public CityAdapter$ViewHolder_history_ViewBinding(CityAdapter.ViewHolder_history target,
      View source) {
    this.target = target;

    target.tvCity0 = Utils.findRequiredViewAsType(source, R.id.tv_city0, "field 'tvCity0'", CheckTextView.class);
    target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tv_city1, "field 'tvCity1'", CheckTextView.class);
    target.tvCity2 = Utils.findRequiredViewAsType(source, R.id.tv_city2, "field 'tvCity2'", CheckTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.ViewHolder_history target = this.target;
    // A null target means unbind already ran, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity0 = null;
    target.tvCity1 = null;
    target.tvCity2 = null;
  }
}
