/*
 * Binds the eight views of an OrderChangeAdapter row by id. Six are checked as TextView, ImageView
 * or RelativeLayout. viewLine and viewLineCenter are taken as plain Views and are only checked to
 * exist. unbind releases the holder and nulls each field, and it throws if called twice.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class OrderChangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderChangeAdapter.ViewHolder target;

  @UiThread
  public OrderChangeAdapter$ViewHolder_ViewBinding(OrderChangeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
    target.ivOrderImg = Utils.findRequiredViewAsType(source, R.id.iv_orderImg, "field 'ivOrderImg'", ImageView.class);
    target.tvPrductName = Utils.findRequiredViewAsType(source, R.id.tv_prduct_name, "field 'tvPrductName'", TextView.class);
    target.tvOrderIntegral = Utils.findRequiredViewAsType(source, R.id.tv_order_integral, "field 'tvOrderIntegral'", TextView.class);
    // findRequiredView only checks that the id exists, because a plain View field needs no type
    // check.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLineCenter = Utils.findRequiredView(source, R.id.viewLineCenter, "field 'viewLineCenter'");
    target.rlTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_timeLayout, "field 'rlTimeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChangeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so that a repeat call fails the check above.
    this.target = null;

    target.tvOrderTime = null;
    target.tvOrderState = null;
    target.ivOrderImg = null;
    target.tvPrductName = null;
    target.tvOrderIntegral = null;
    target.viewLine = null;
    target.viewLineCenter = null;
    target.rlTimeLayout = null;
  }
}
