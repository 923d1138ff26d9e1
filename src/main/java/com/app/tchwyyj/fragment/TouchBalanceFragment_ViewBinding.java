/*
 * Fills two fields of the fragment from the inflated view: the XRecyclerView list and the TextView
 * for the completed-lesson count. Both are set to null on unbind. The first unbind clears the
 * target reference, so a second call throws.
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

public class TouchBalanceFragment_ViewBinding implements Unbinder {
  private TouchBalanceFragment target;

  @UiThread
  public TouchBalanceFragment_ViewBinding(TouchBalanceFragment target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", XRecyclerView.class);
    // Both lookups are required. The call fails if the id is missing or the view is not a
    // TextView.
    target.tvCompleteOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_complete_order_count, "field 'tvCompleteOrderCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchBalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.tvCompleteOrderCount = null;
  }
}
