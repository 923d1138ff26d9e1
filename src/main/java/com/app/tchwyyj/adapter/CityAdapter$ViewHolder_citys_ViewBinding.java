/*
 * Binds the city row's name and letter-heading TextViews, R.id.tv_cityName and
 * R.id.tv_cityNameHead, into a ViewHolder_citys. Both lookups are required, and unbind releases
 * the two fields and the target so the holder stops referencing the views.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class CityAdapter$ViewHolder_citys_ViewBinding implements Unbinder {
  private CityAdapter.ViewHolder_citys target;

  @UiThread
  public CityAdapter$ViewHolder_citys_ViewBinding(CityAdapter.ViewHolder_citys target,
      View source) {
    this.target = target;

    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tvCityName'", TextView.class);
    target.tv_cityNameHead = Utils.findRequiredViewAsType(source, R.id.tv_cityNameHead, "field 'tv_cityNameHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAdapter.ViewHolder_citys target = this.target;
    // Only one unbind is allowed; the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityName = null;
    target.tv_cityNameHead = null;
  }
}
