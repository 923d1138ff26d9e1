/*
 * Connects a CourseStateFragment to its inflated layout. The constructor looks up each required
 * child view under source, casts it to the type of the matching field and stores it on the target.
 * It also gives five views a debouncing click listener, and every listener forwards to
 * target.onViewClicked. Those five views are kept in fields of their own so that unbind can later
 * detach the listeners. unbind clears every field and listener; a second call throws instead of
 * running again.
 */
package com.app.tchwyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;
import com.app.tchwyyj.view.RoundImageView;
import com.example.xlhratingbar_lib.XLHRatingBar;

public class CourseStateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target only between construction and unbind. A null value here is how unbind knows
   * the bindings were already cleared.
   */
  private CourseStateFragment target;

  /**
   * These five fields keep one reference per view that has a listener. unbind uses them to remove
   * the listeners after the target's own view fields have been nulled.
   */
  private View view2131558568;

  private View view2131558865;

  private View view2131558900;

  private View view2131558901;

  private View view2131558889;

  /**
   * Must run on the main thread. Each lookup throws if the id is missing under source or the view
   * has another type, and the quoted description names the field or method in that error.
   */
  @UiThread
  public CourseStateFragment_ViewBinding(final CourseStateFragment target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tvClassify, "field 'tvClassify'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.rivHead, "field 'rivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvHourUser = Utils.findRequiredViewAsType(source, R.id.tvHourUser, "field 'tvHourUser'", TextView.class);
    target.tvPeopleUser = Utils.findRequiredViewAsType(source, R.id.tvPeopleUser, "field 'tvPeopleUser'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvCourseState = Utils.findRequiredViewAsType(source, R.id.tvCourseState, "field 'tvCourseState'", TextView.class);
    target.tvCourseStartTime = Utils.findRequiredViewAsType(source, R.id.tvCourseStartTime, "field 'tvCourseStartTime'", TextView.class);
    // The lookup and the cast are done in two steps because the same view is both stored on the
    // target and given a click listener, so the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_makeSure, "field 'btnMakeSure' and method 'onViewClicked'");
    target.btnMakeSure = Utils.castView(view, R.id.btn_makeSure, "field 'btnMakeSure'", Button.class);
    view2131558568 = view;
    // A debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled, so onViewClicked is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelOrder, "field 'btnCancelOrder' and method 'onViewClicked'");
    target.btnCancelOrder = Utils.castView(view, R.id.btnCancelOrder, "field 'btnCancelOrder'", Button.class);
    view2131558865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancelLayout, "field 'cancelLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
    view2131558900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    view2131558901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the layout id here: rbEvaluate is bound to R.id.ratingBar.
    target.rbEvaluate = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'rbEvaluate'", XLHRatingBar.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    target.edtEvaluate = Utils.findRequiredViewAsType(source, R.id.edtEvaluate, "field 'edtEvaluate'", EditText.class);
    target.evaluteLayout = Utils.findRequiredViewAsType(source, R.id.evaluteLayout, "field 'evaluteLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.edtEvaluateLayout = Utils.findRequiredViewAsType(source, R.id.edtEvaluateLayout, "field 'edtEvaluateLayout'", LinearLayout.class);
    target.courserUserTimesLayout = Utils.findRequiredViewAsType(source, R.id.courserUser_timesLayout, "field 'courserUserTimesLayout'", LinearLayout.class);
    target.linRatingBarLayout = Utils.findRequiredViewAsType(source, R.id.lin_ratingBarLayout, "field 'linRatingBarLayout'", LinearLayout.class);
    // linLocation has a click handler but no field on the target, so this binding holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.linLocation, "method 'onViewClicked'");
    view2131558889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. This makes any
    // later call fail the null check and throw instead of clearing twice.
    CourseStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields means the fragment no longer holds views from a hierarchy
    // that is being torn down.
    target.tvTime = null;
    target.tvAddr = null;
    target.tvClassify = null;
    target.tvLevel = null;
    target.rivHead = null;
    target.tvName = null;
    target.ivLevel = null;
    target.tvHourUser = null;
    target.tvPeopleUser = null;
    target.tvPayMoney = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvCourseState = null;
    target.tvCourseStartTime = null;
    target.btnMakeSure = null;
    target.btnCancelOrder = null;
    target.cancelLayout = null;
    target.ivCall = null;
    target.ivMsg = null;
    target.rbEvaluate = null;
    target.tvEvaluate = null;
    target.edtEvaluate = null;
    target.evaluteLayout = null;
    target.scrollview = null;
    target.edtEvaluateLayout = null;
    target.courserUserTimesLayout = null;
    target.linRatingBarLayout = null;

    // Removing each listener drops the anonymous instances that capture target, so the views no
    // longer reach the fragment.
    view2131558568.setOnClickListener(null);
    view2131558568 = null;
    view2131558865.setOnClickListener(null);
    view2131558865 = null;
    view2131558900.setOnClickListener(null);
    view2131558900 = null;
    view2131558901.setOnClickListener(null);
    view2131558901 = null;
    view2131558889.setOnClickListener(null);
    view2131558889 = null;
  }
}
