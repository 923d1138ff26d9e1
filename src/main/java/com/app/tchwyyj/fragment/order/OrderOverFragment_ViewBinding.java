/*
 * Sets the OrderOverFragment's rcView to the XRecyclerView with id rc_view in the given view, and
 * clears it again on unbind.
 */
package com.app.tchwyyj.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderOverFragment_ViewBinding implements Unbinder {
  private OrderOverFragment target;

  @UiThread
  public OrderOverFragment_ViewBinding(OrderOverFragment target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOverFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment must unbind exactly
    // once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
  }
}
