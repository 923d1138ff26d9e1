/*
 * Hosts a three-tab order header in which tapping a tab swaps the child fragment shown in the
 * vp_state container and restyles the tabs to mark the choice. onCreateView inflates and binds the
 * header, then init builds the three list fragments once and shows the first. Clicks go through
 * onViewClicked, which pairs a child-fragment replace with a setIndex call. The three fragment
 * instances live in fields for this fragment's whole life, so switching back to a tab reuses the
 * same instance rather than creating a new one.
 */
package com.app.tchwyyj.fragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderFragmentTitle extends BaseFragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so it only holds
     * live bindings between those two calls.
     */
    Unbinder unbinder;


    @BindView(R.id.vp_state)
    FrameLayout mViewPager;

    List<Fragment> mFragmentList = new ArrayList<>();
    private View contentView;
    /**
     * Created once in init and reused by every later replace, so each child keeps its arguments
     * across tab switches and rebuilds its view from them each time it is shown again.
     */
    private OrderWaitOverFragment waitOverFragment;
    private OrderOverFragment overFragment;
    private OrderWaitPayFragment waitPayFragment;

    @BindView(R.id.tv_waitOver)
    TextView tvWaitOver;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_waiPay)
    TextView tvWaiPay;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.main_ft_order_head, container, false);
        // Binding must happen before init, because later clicks and setIndex rely on the bound tab
        // views.
        unbinder = ButterKnife.bind(this, contentView);
        init();

        return contentView;
    }

    private void init() {
        // Each string given to newInstance becomes one row in that fragment's initial list, so
        // each child starts with four rows.
        waitOverFragment = OrderWaitOverFragment.newInstance("300", "200", "200", "200");
        overFragment = OrderOverFragment.newInstance("666", "666", "666", "666");
        waitPayFragment = OrderWaitPayFragment.newInstance("888", "888", "888", "888");
        // The first tab's content is shown without a setIndex call, so the tabs' starting look
        // comes from the layout itself.
        getChildFragmentManager().beginTransaction().replace(R.id.vp_state, waitOverFragment).commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; calling it a second time would throw,
        // so it must stay paired with the single bind in onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.tv_waitOver, R.id.tv_over, R.id.tv_waiPay})
    public void onViewClicked(View view) {
        // Each branch replaces the container's current child and then restyles the tabs; an id
        // outside the three handled ones does nothing.
        switch (view.getId()) {
            case R.id.tv_waitOver:
                getChildFragmentManager().beginTransaction().replace(R.id.vp_state, waitOverFragment).commit();
                setIndex(0);
                break;
            case R.id.tv_over:
                getChildFragmentManager().beginTransaction().replace(R.id.vp_state, overFragment).commit();
                setIndex(1);
                break;
            case R.id.tv_waiPay:
                getChildFragmentManager().beginTransaction().replace(R.id.vp_state, waitPayFragment).commit();
                setIndex(2);
                break;
        }
    }

    /**
     * Index 0, 1 and 2 select the left, middle and right tab. For example, setIndex(1) gives the
     * left and right tabs their normal drawables and grey text, gives the middle tab a highlight
     * background with white text, and colours both dividers with the highlight. Any other index
     * leaves every tab unselected and both dividers grey.
     */
    private void setIndex(int index) {
        tvWaitOver.setBackgroundResource(index == 0 ? R.drawable.shape_orderhead_left_check : R.drawable.shape_orderhead_left_normal);
        tvWaitOver.setTextColor(index == 0 ? Color.WHITE : Color.parseColor("#999999"));
        // The two divider views around the middle tab take the highlight only when the middle tab
        // is chosen, so it reads as one framed block.
        viewTop.setBackgroundColor(index == 1 ? Color.parseColor("#ff9200") : Color.parseColor("#999999"));
        viewBottom.setBackgroundColor(index == 1 ? Color.parseColor("#ff9200") : Color.parseColor("#999999"));

        tvOver.setBackgroundColor(index == 1 ? Color.parseColor("#ff9200") : Color.TRANSPARENT);
        tvOver.setTextColor(index == 1 ? Color.WHITE : Color.parseColor("#999999"));

        tvWaiPay.setBackgroundResource(index == 2 ? R.drawable.shape_orderhead_right_check : R.drawable.shape_orderhead_right_normal);
        tvWaiPay.setTextColor(index == 2 ? Color.WHITE : Color.parseColor("#999999"));
    }


    /**
     * Uses reflection to set the support Fragment's private mChildFragmentManager field to null
     * after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // If the field is missing under that name or cannot be written, detach fails with a
            // RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
