/*
 * Binds an OrderFragmentTitle to its inflated layout and sends clicks on its three text tabs to
 * the fragment's onViewClicked. The constructor looks up each view by id and writes it into the
 * target's fields. It keeps the three clickable views in its own fields so that unbind can detach
 * their listeners later. unbind clears the target's fields and those listeners. It may run only
 * once per binding; a second call throws.
 */
package com.app.tchwyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class OrderFragmentTitle_ViewBinding implements Unbinder {
  private OrderFragmentTitle target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners; the
   * target's fields are nulled separately.
   */
  private View waitOverView;
  private View overView;
  private View waiPayView;

  @UiThread
  public OrderFragmentTitle_ViewBinding(final OrderFragmentTitle target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_waitOver, "field 'tvWaitOver' and method 'onViewClicked'");
    target.tvWaitOver = Utils.castView(view, R.id.tv_waitOver, "field 'tvWaitOver'", TextView.class);
    waitOverView = view;
    // A debouncing listener lets a quick burst of taps deliver one click. All three tabs call the
    // same onViewClicked with the tapped view, which lets the fragment tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    overView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    view = Utils.findRequiredView(source, R.id.tv_waiPay, "field 'tvWaiPay' and method 'onViewClicked'");
    target.tvWaiPay = Utils.castView(view, R.id.tv_waiPay, "field 'tvWaiPay'", TextView.class);
    waiPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_state, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragmentTitle target = this.target;
    // Clearing target first means a repeated unbind fails here, before it touches any field that
    // was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaitOver = null;
    target.viewTop = null;
    target.tvOver = null;
    target.viewBottom = null;
    target.tvWaiPay = null;
    target.viewPager = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes after unbinding.
    waitOverView.setOnClickListener(null);
    waitOverView = null;
    overView.setOnClickListener(null);
    overView = null;
    waiPayView.setOnClickListener(null);
    waiPayView = null;
  }
}
