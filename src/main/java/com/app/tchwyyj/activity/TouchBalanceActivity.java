/*
 * Switches between two income lists that share one container, R.id.fl_content. onCreate adds both
 * fragments, hides the open-class one and marks the lesson tab. Each tab tap then shows one
 * fragment, hides the other and calls setIndex with 0 or 1, so the tab styles follow the visible
 * list.
 */
package com.app.tchwyyj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.fragment.TouchBalanceFragment;
import com.app.tchwyyj.fragment.TouchBalanceOpenFragment;

/**
 * 收入明细: two tabs, the lesson earnings (TouchBalanceFragment) and the open-class earnings
 * (TouchBalanceOpenFragment), shown one at a time in fl_content.
 */
public class TouchBalanceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_lesson)
    TextView tvLesson;
    @BindView(R.id.tv_openClass)
    TextView tvOpenClass;
    /**
     * Created with the activity and kept for its life, so the show and hide transactions always
     * refer to the instances added in onCreate.
     */
    private TouchBalanceFragment touchBalanceFragment = new TouchBalanceFragment();
    private TouchBalanceOpenFragment touchBalanceOpenFragment = new TouchBalanceOpenFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_balance);
        ButterKnife.bind(this);
        tvTitle.setText("收入明细");
        // Both lists are added once and then only shown or hidden, so neither view is rebuilt (a
        // rebuilt view would append its first page to the list again).
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, touchBalanceFragment)
                .add(R.id.fl_content, touchBalanceOpenFragment).hide(touchBalanceOpenFragment).commit();
        // Matches the initial state: the lesson list is visible and the open-class list is hidden.
        setIndex(0);
    }

    @OnClick({R.id.iv_back, R.id.tv_lesson, R.id.tv_openClass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_lesson:
                getSupportFragmentManager().beginTransaction().show(touchBalanceFragment).hide(touchBalanceOpenFragment).commit();
                setIndex(0);
                break;
            case R.id.tv_openClass:
                getSupportFragmentManager().beginTransaction().show(touchBalanceOpenFragment).hide(touchBalanceFragment).commit();
                setIndex(1);
                break;
        }
    }

    /**
     * Index 0 marks the left (lesson) tab checked with white text, and index 1 does the same for
     * the right tab. The unchecked tab gets the normal shape and grey #999999 text. Any other
     * index leaves both tabs unchecked.
     */
    private void setIndex(int index) {
        tvLesson.setBackgroundResource(index == 0 ? R.drawable.shape_orderhead_left_check : R.drawable.shape_orderhead_left_normal);
        tvLesson.setTextColor(index == 0 ? Color.WHITE : Color.parseColor("#999999"));
        tvOpenClass.setBackgroundResource(index == 1 ? R.drawable.shape_orderhead_right_check : R.drawable.shape_orderhead_right_normal);
        tvOpenClass.setTextColor(index == 1 ? Color.WHITE : Color.parseColor("#999999"));
    }
}
