/*
 * Finds the image, name, price and product container views of an OrderDetailsGoodsAdapter row by
 * id, checks each view's type, and stores the views on the holder. unbind clears the holder
 * reference and then each field. A second call finds target null and throws IllegalStateException.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class OrderDetailsGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderDetailsGoodsAdapter$ViewHolder_ViewBinding(OrderDetailsGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivOrderImg = Utils.findRequiredViewAsType(source, R.id.iv_orderImg, "field 'ivOrderImg'", ImageView.class);
    target.tvPrductName = Utils.findRequiredViewAsType(source, R.id.tv_prduct_name, "field 'tvPrductName'", TextView.class);
    target.tvOrderIntegral = Utils.findRequiredViewAsType(source, R.id.tv_order_integral, "field 'tvOrderIntegral'", TextView.class);
    // A missing id, or a view that is not a LinearLayout, fails here when the holder is created
    // rather than later when the field is used.
    target.linProduct = Utils.findRequiredViewAsType(source, R.id.lin_product, "field 'linProduct'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrderImg = null;
    target.tvPrductName = null;
    target.tvOrderIntegral = null;
    target.linProduct = null;
  }
}
