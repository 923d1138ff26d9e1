/*
 * Looks up the text and delete views of a NotifiCationCenterAdapter row by id and stores them on
 * the holder, and unbind undoes this. After the first unbind, target is null, so a repeat call
 * throws IllegalStateException.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class NotifiCationCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotifiCationCenterAdapter.ViewHolder target;

  @UiThread
  public NotifiCationCenterAdapter$ViewHolder_ViewBinding(NotifiCationCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifiCationCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as released.
    this.target = null;

    target.tvText = null;
    target.tvDel = null;
  }
}
