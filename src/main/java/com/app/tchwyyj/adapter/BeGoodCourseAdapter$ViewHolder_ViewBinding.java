/*
 * Looks up the required Button R.id.btnBeGoodCourse in the row view and stores it in the holder's
 * btnBeGoodCourse field; unbind nulls that field and the stored target.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class BeGoodCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BeGoodCourseAdapter.ViewHolder target;

  @UiThread
  public BeGoodCourseAdapter$ViewHolder_ViewBinding(BeGoodCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.btnBeGoodCourse = Utils.findRequiredViewAsType(source, R.id.btnBeGoodCourse, "field 'btnBeGoodCourse'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeGoodCourseAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBeGoodCourse = null;
  }
}
