/*
 * Implements the Unbinder returned by ButterKnife.bind for the fragment. The constructor finds the
 * two required views in the inflated layout by id and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.app.tchwyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TouchBalanceOpenFragment_ViewBinding implements Unbinder {
  private TouchBalanceOpenFragment target;

  @UiThread
  public TouchBalanceOpenFragment_ViewBinding(TouchBalanceOpenFragment target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", XRecyclerView.class);
    target.tvCompleteOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_complete_order_count, "field 'tvCompleteOrderCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchBalanceOpenFragment target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.tvCompleteOrderCount = null;
  }
}
