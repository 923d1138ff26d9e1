/*
 * Fills a ViewHolder_Location's two TextView fields from R.id.item_tv_city and
 * R.id.item_tv_locationType in the row view; findRequiredViewAsType fails if either view is absent
 * or of another type. unbind nulls both fields.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class CityAdapter$ViewHolder_Location_ViewBinding implements Unbinder {
  private CityAdapter.ViewHolder_Location target;

  @UiThread
  public CityAdapter$ViewHolder_Location_ViewBinding(CityAdapter.ViewHolder_Location target,
      View source) {
    this.target = target;

    target.itemTvCity = Utils.findRequiredViewAsType(source, R.id.item_tv_city, "field 'itemTvCity'", TextView.class);
    target.itemTvLocationType = Utils.findRequiredViewAsType(source, R.id.item_tv_locationType, "field 'itemTvLocationType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.ViewHolder_Location target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvCity = null;
    target.itemTvLocationType = null;
  }
}
