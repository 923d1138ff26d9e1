/*
 * Connects the fields of a MyAddrssAdapter.ViewHolder to the views of one row and later clears
 * them. The constructor looks up each view by id in source and stores it on the holder. unbind
 * drops the holder reference first and then nulls each field, so a second unbind call throws
 * instead of running again.
 */
package com.app.tchwyyj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class MyAddrssAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAddrssAdapter.ViewHolder target;

  @UiThread
  public MyAddrssAdapter$ViewHolder_ViewBinding(MyAddrssAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the error
    // names the field.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTell = Utils.findRequiredViewAsType(source, R.id.tv_tell, "field 'tvTell'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.ivChangeAddr = Utils.findRequiredViewAsType(source, R.id.iv_change_addr, "field 'ivChangeAddr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddrssAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvName = null;
    target.tvTell = null;
    target.tvAddr = null;
    target.ivChangeAddr = null;
  }
}
