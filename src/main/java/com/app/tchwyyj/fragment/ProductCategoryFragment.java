/*
 * Shows a list of menu entries as tappable tags and opens a details screen for the tapped one.
 * newInstance stores the list in the fragment's arguments. onCreateView inflates the layout, binds
 * the views and then calls init. init reads the list back, makes one TextView per entry and sets
 * the tap handler. The handler passes that entry's menu id and text to
 * ClassificationDetailsActivity as the "id" and "name" extras.
 */
package com.app.tchwyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.ClassificationDetailsActivity;
import com.app.tchwyyj.bean.IMenuText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ProductCategoryFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    private View contentView;

    /**
     * 获取实例
     */
    public static ProductCategoryFragment newInstance(ArrayList<? extends IMenuText> mVals) {
        ProductCategoryFragment productCategoryFragment = new ProductCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mVals", mVals);
        productCategoryFragment.setArguments(bundle);
        return productCategoryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ft_product_cg, container, false);
        // Binding must happen before init, which uses mFlowLayout.
        unbinder = ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {
        // Reads the list stored by newInstance. A fragment created any other way has no "mVals"
        // argument.
        final ArrayList<IMenuText> mVals = (ArrayList<IMenuText>) getArguments().getSerializable("mVals");
        // The adapter and the click listener share the same mVals, so a tag's position is also its
        // index in the list.
        mFlowLayout.setAdapter(new TagAdapter<IMenuText>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, IMenuText model) {
                // The TextView is inflated with a null parent, so the layout attributes on the
                // root of R.layout.tv are not applied.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tv, null);
                tv.setText(model.getMenuText());
                return tv;
            }
        });

        //条目点击监听
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(getActivity(), ClassificationDetailsActivity.class);
                intent.putExtra("id", mVals.get(position).getMenuID());
                intent.putExtra("name", mVals.get(position).getMenuText());
                startActivity(intent);
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mFlowLayout so that the fragment no longer holds the destroyed view.
        unbinder.unbind();
    }
}
