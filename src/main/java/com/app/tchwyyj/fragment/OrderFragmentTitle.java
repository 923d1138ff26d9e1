/*
 * Three-tab order screen: a row of tab views over a ViewPager of three OrderFragment pages,
 * created with status strings "3", "1" and "2" in page order 0 to 2. Tapping a tab sets the
 * pager's page, and every page change calls setIndex to restyle the tabs. The pages are built
 * again each time the view is created.
 */
package com.app.tchwyyj.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.adapter.HomePageAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentTitle extends BaseFragment {
    private View contentView;
    Unbinder unbinder;
    @BindView(R.id.vp_state)
    ViewPager viewPager;

    @BindView(R.id.tv_waiPay)
    TextView tvWaiPay;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_waitOver)
    TextView tvWaitOver;
    @BindView(R.id.tv_over)
    TextView tvOver;

    /**
     * Page order matches the tabs: index 0 is tv_waiPay, 1 is tv_waitOver, 2 is tv_over.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.main_ft_order_head, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {
        // A view made again starts its pages afresh; the pager finds the tabs it already has.
        mFragmentList.clear();
        mFragmentList.add(OrderFragment.newInstance("3"));
        mFragmentList.add(OrderFragment.newInstance("1"));
        mFragmentList.add(OrderFragment.newInstance("2"));
        viewPager.setOffscreenPageLimit(0);

        // setIndex runs only when the page changes, so the look of page 0 before any swipe or tap
        // comes from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The child fragment manager ties the order pages to this fragment's lifecycle instead of
        // the activity's.
        viewPager.setAdapter(new HomePageAdapter(getChildFragmentManager(), mFragmentList));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_waiPay, R.id.tv_waitOver, R.id.tv_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_waiPay:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_waitOver:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_over:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * The selected tab gets white text and the others grey. The outer tabs swap between check and
     * normal drawables, while the middle tab and the two divider views take the highlight color
     * only at position 1; for example, position 2 leaves the dividers grey and the middle tab
     * transparent.
     */
    private void setIndex(int position) {
        tvWaiPay.setBackgroundResource(position == 0 ? R.drawable.shape_orderhead_left_check : R.drawable
                .shape_orderhead_left_normal);
        tvWaiPay.setTextColor(position == 0 ? Color.WHITE : Color.parseColor("#999999"));

        viewTop.setBackgroundColor(position == 1 ? Color.parseColor("#ff9200") : Color.parseColor("#999999"));
        viewBottom.setBackgroundColor(position == 1 ? Color.parseColor("#ff9200") : Color.parseColor("#999999"));
        tvWaitOver.setBackgroundColor(position == 1 ? Color.parseColor("#ff9200") : Color.TRANSPARENT);
        tvWaitOver.setTextColor(position == 1 ? Color.WHITE : Color.parseColor("#999999"));

        tvOver.setBackgroundResource(position == 2 ? R.drawable.shape_orderhead_right_check : R.drawable
                .shape_orderhead_right_normal);
        tvOver.setTextColor(position == 2 ? Color.WHITE : Color.parseColor("#999999"));
    }
}
