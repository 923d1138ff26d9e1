/*
 * Looks up the views of CourseCancelSuccessActivity's layout by id, stores them in the activity's
 * fields, and routes clicks on the back button to its onViewClicked. The constructor must run
 * after the activity's content view is set, because every lookup is required and fails on a
 * missing view. unbind reverses this work once: it nulls each field, takes the click listener off
 * and forgets the activity, so a second call throws.
 */
package com.app.tchwyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;
import com.app.tchwyyj.view.RoundImageView;

public class CourseCancelSuccessActivity_ViewBinding implements Unbinder {
  private CourseCancelSuccessActivity target;

  /**
   * Keeps the back button so that unbind can take its click listener off again.
   */
  private View view2131558622;

  @UiThread
  public CourseCancelSuccessActivity_ViewBinding(CourseCancelSuccessActivity target) {
    // Uses the window's decor view as the search root, so any view of the content layout that has
    // been set can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCancelSuccessActivity_ViewBinding(final CourseCancelSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent or the view is not a TextView; the quoted
    // text names the field in that message.
    target.tvCourseHead = Utils.findRequiredViewAsType(source, R.id.tvCourseHead, "field 'tvCourseHead'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tvClassify, "field 'tvClassify'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.rivHead, "field 'rivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvHourUser = Utils.findRequiredViewAsType(source, R.id.tvHourUser, "field 'tvHourUser'", TextView.class);
    target.tvPeopleUser = Utils.findRequiredViewAsType(source, R.id.tvPeopleUser, "field 'tvPeopleUser'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvCourseState = Utils.findRequiredViewAsType(source, R.id.tvCourseState, "field 'tvCourseState'", TextView.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tvCancelTime, "field 'tvCancelTime'", TextView.class);
    target.tvDamages = Utils.findRequiredViewAsType(source, R.id.tvDamages, "field 'tvDamages'", TextView.class);
    target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tvBackMoney, "field 'tvBackMoney'", TextView.class);
    // The layout id tv_title maps to the field tvTitle, and courserUser_timesLayout below maps to
    // courserUserTimesLayout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courserUserTimesLayout = Utils.findRequiredViewAsType(source, R.id.courserUser_timesLayout, "field 'courserUserTimesLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131558622 = view;
    // The debouncing listener ignores further clicks until the main thread has run a reset, so a
    // quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCancelSuccessActivity target = this.target;
    // A binding can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseHead = null;
    target.tvTime = null;
    target.tvAddr = null;
    target.tvClassify = null;
    target.tvLevel = null;
    target.rivHead = null;
    target.tvName = null;
    target.ivLevel = null;
    target.tvHourUser = null;
    target.tvPeopleUser = null;
    target.ivCall = null;
    target.ivMsg = null;
    target.tvPayMoney = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvCourseState = null;
    target.tvCancelTime = null;
    target.tvDamages = null;
    target.tvBackMoney = null;
    target.tvTitle = null;
    target.courserUserTimesLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity, which it captured as
    // target.
    view2131558622.setOnClickListener(null);
    view2131558622 = null;
  }
}
