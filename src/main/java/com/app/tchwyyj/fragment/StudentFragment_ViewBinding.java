/*
 * Fills the fragment's XRecyclerView field from the inflated view and sets it to null on unbind.
 * Because the target reference is cleared on the first unbind, a second unbind throws.
 */
package com.app.tchwyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StudentFragment_ViewBinding implements Unbinder {
  private StudentFragment target;

  @UiThread
  public StudentFragment_ViewBinding(StudentFragment target, View source) {
    this.target = target;

    target.xrclView = Utils.findRequiredViewAsType(source, R.id.xrclView, "field 'xrclView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrclView = null;
  }
}
