/*
 * Connects an OrderFragmentTitle to its inflated header. The constructor looks up each view by id,
 * stores it in the target's fields and sends clicks on the three tabs to target.onViewClicked.
 * unbind later clears those fields and removes the listeners.
 */
package com.app.tchwyyj.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class OrderFragmentTitle_ViewBinding implements Unbinder {
  private OrderFragmentTitle target;

  /**
   * Kept separately from the target's fields so unbind can still remove the listeners after it has
   * nulled the target's references.
   */
  private View tvWaitOverView;
  private View tvOverView;
  private View tvWaiPayView;

  @UiThread
  public OrderFragmentTitle_ViewBinding(final OrderFragmentTitle target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source view, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_waitOver, "field 'tvWaitOver' and method 'onViewClicked'");
    target.tvWaitOver = Utils.castView(view, R.id.tv_waitOver, "field 'tvWaitOver'", TextView.class);
    tvWaitOverView = view;
    // DebouncingOnClickListener drops a click that arrives while another click is still being
    // handled, so fast double taps do not run two replace transactions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvOver' and method 'onViewClicked'");
    target.tvOver = Utils.castView(view, R.id.tv_over, "field 'tvOver'", TextView.class);
    tvOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    view = Utils.findRequiredView(source, R.id.tv_waiPay, "field 'tvWaiPay' and method 'onViewClicked'");
    target.tvWaiPay = Utils.castView(view, R.id.tv_waiPay, "field 'tvWaiPay'", TextView.class);
    tvWaiPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container is a plain FrameLayout even though the field is called mViewPager, and the
    // child fragment transactions target its id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_state, "field 'mViewPager'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragmentTitle target = this.target;
    // Nulling target first makes a second unbind fail fast instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaitOver = null;
    target.viewTop = null;
    target.tvOver = null;
    target.viewBottom = null;
    target.tvWaiPay = null;
    target.mViewPager = null;

    // Detaching the listeners stops the views' anonymous listener objects from referring to the
    // fragment after unbind.
    tvWaitOverView.setOnClickListener(null);
    tvWaitOverView = null;
    tvOverView.setOnClickListener(null);
    tvOverView = null;
    tvWaiPayView.setOnClickListener(null);
    tvWaiPayView = null;
  }
}
