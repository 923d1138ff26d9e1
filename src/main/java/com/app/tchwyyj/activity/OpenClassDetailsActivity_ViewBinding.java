/*
 * Binds OpenClassDetailsActivity's views and click handlers. The constructor looks up each
 * required view by id under the source view and stores it in the activity's fields. It also gives
 * five views a debouncing click listener that forwards to target.onViewClicked. Those five views
 * are kept in this object's fields so unbind can detach their listeners. unbind clears the
 * activity's fields and the listeners, and throws if it is called a second time.
 */
package com.app.tchwyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.tchwyyj.R;

public class OpenClassDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, and set to null there; a null value marks the bindings as cleared.
     */
    private OpenClassDetailsActivity target;

    /**
     * Keeps a clickable view so unbind can remove its listener; there is one such field for each
     * of the five click targets.
     */
    private View view2131558912;

    private View view2131558653;

    private View view2131558656;

    private View view2131558904;

    private View view2131558622;

    @UiThread
    public OpenClassDetailsActivity_ViewBinding(OpenClassDetailsActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenClassDetailsActivity_ViewBinding(final OpenClassDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Looked up once as a plain View, then cast for the field and reused for the listener,
        // because this view is both a bound field and a click target.
        view = Utils.findRequiredView(source, R.id.tv_stateBtn, "field 'tvStateBtn' and method 'onViewClicked'");
        target.tvStateBtn = Utils.castView(view, R.id.tv_stateBtn, "field 'tvStateBtn'", TextView.class);
        view2131558912 = view;
        // The debouncing listener ignores rapid repeat taps. All five listeners call the same
        // onViewClicked, so that method must tell the views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rclViewStu = Utils.findRequiredViewAsType(source, R.id.rclView_stu, "field 'rclViewStu'", RecyclerView.class);
        target.linBottomBtnLayout = Utils.findRequiredViewAsType(source, R.id.lin_bottom_btnLayout, "field 'linBottomBtnLayout'", LinearLayout.class);
        target.tvCourseState = Utils.findRequiredViewAsType(source, R.id.tv_course_state, "field 'tvCourseState'", TextView.class);
        target.tvDrillTime = Utils.findRequiredViewAsType(source, R.id.tv_drill_time, "field 'tvDrillTime'", TextView.class);
        target.rclViewEva = Utils.findRequiredViewAsType(source, R.id.rclView_eva, "field 'rclViewEva'", RecyclerView.class);
        target.linEvaLayout = Utils.findRequiredViewAsType(source, R.id.lin_evaLayout, "field 'linEvaLayout'", LinearLayout.class);
        target.ivMark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'ivMark'", ImageView.class);
        target.tvOpenClassTime = Utils.findRequiredViewAsType(source, R.id.tv_openClassTime, "field 'tvOpenClassTime'", TextView.class);
        target.tvOpenClassAddr = Utils.findRequiredViewAsType(source, R.id.tv_openClassAddr, "field 'tvOpenClassAddr'", TextView.class);
        target.tvOpenClassTask = Utils.findRequiredViewAsType(source, R.id.tv_openClassTask, "field 'tvOpenClassTask'", TextView.class);
        target.tvOpenClassCourse = Utils.findRequiredViewAsType(source, R.id.tv_openClassCourse, "field 'tvOpenClassCourse'", TextView.class);
        target.tvOpenClassPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_openClassPeopleNum, "field 'tvOpenClassPeopleNum'", TextView.class);
        target.tvOpenClassCost = Utils.findRequiredViewAsType(source, R.id.tv_openClassCost, "field 'tvOpenClassCost'", TextView.class);
        target.tvPartakeNum = Utils.findRequiredViewAsType(source, R.id.tv_partake_num, "field 'tvPartakeNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lin_cancel, "field 'linCancel' and method 'onViewClicked'");
        target.linCancel = Utils.castView(view, R.id.lin_cancel, "field 'linCancel'", LinearLayout.class);
        view2131558653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_end, "field 'linEnd' and method 'onViewClicked'");
        target.linEnd = Utils.castView(view, R.id.lin_end, "field 'linEnd'", LinearLayout.class);
        view2131558656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View, so no type check is made for this one.
        target.lineBootom = Utils.findRequiredView(source, R.id.lineBootom, "field 'lineBootom'");
        target.tvNoStu = Utils.findRequiredViewAsType(source, R.id.tv_noStu, "field 'tvNoStu'", TextView.class);
        target.tvNoEva = Utils.findRequiredViewAsType(source, R.id.tv_noEva, "field 'tvNoEva'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_addrPoint, "field 'linAddrPoint' and method 'onViewClicked'");
        target.linAddrPoint = Utils.castView(view, R.id.lin_addrPoint, "field 'linAddrPoint'", LinearLayout.class);
        view2131558904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button only gets a click listener; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131558622 = view;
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
        OpenClassDetailsActivity target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding object cannot be used to unbind twice.
        this.target = null;

        target.tvTitle = null;
        target.tvStateBtn = null;
        target.rclViewStu = null;
        target.linBottomBtnLayout = null;
        target.tvCourseState = null;
        target.tvDrillTime = null;
        target.rclViewEva = null;
        target.linEvaLayout = null;
        target.ivMark = null;
        target.tvOpenClassTime = null;
        target.tvOpenClassAddr = null;
        target.tvOpenClassTask = null;
        target.tvOpenClassCourse = null;
        target.tvOpenClassPeopleNum = null;
        target.tvOpenClassCost = null;
        target.tvPartakeNum = null;
        target.tvPrice = null;
        target.tvCancel = null;
        target.ivCancel = null;
        target.linCancel = null;
        target.tvEnd = null;
        target.linEnd = null;
        target.lineBootom = null;
        target.tvNoStu = null;
        target.tvNoEva = null;
        target.linAddrPoint = null;

        // Removing the listeners drops the anonymous listeners' references to the activity along
        // with the stored views.
        view2131558912.setOnClickListener(null);
        view2131558912 = null;
        view2131558653.setOnClickListener(null);
        view2131558653 = null;
        view2131558656.setOnClickListener(null);
        view2131558656 = null;
        view2131558904.setOnClickListener(null);
        view2131558904 = null;
        view2131558622.setOnClickListener(null);
        view2131558622 = null;
    }
}
