/*
 * Lists the signed-in user's addresses and lets the user pick one as the default. The page
 * registers with EventBus in init and unregisters in onDestroy. While registered, ChangeAddrEvent
 * opens the edit page for one list entry, and ChangeMyAddrEvent clears the list and loads it
 * again. Tapping a row sends setDefaultAddress, and the page closes only when the server reports
 * success. The id of the sticky DefaultAddressBean, or an empty string if there is none, is handed
 * to the adapter when it is built.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.adapter.MyAddrssAdapter;
import com.app.tchwyyj.base.BaseRecyclerAdapter;
import com.app.tchwyyj.bean.AddressListbean;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.bean.DefaultAddressBean;
import com.app.tchwyyj.event.ChangeAddrEvent;
import com.app.tchwyyj.event.ChangeMyAddrEvent;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.FullyLinearLayoutManager;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rc_view)
    XRecyclerView rcView;
    @BindView(R.id.tv_addr)
    TextView tvAddr;

    private List<AddressListbean> mData = new ArrayList<>();
    private MyAddrssAdapter mAdapter;
    private DefaultAddressBean addressBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addrss);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        //注册eventbus
        EventBus.getDefault().register(this);
        tvTitle.setText("我的地址");
        // The sticky DefaultAddressBean is only read here and is not removed, so it stays on the
        // bus for other readers.
        addressBean = EventBus.getDefault().getStickyEvent(DefaultAddressBean.class);
        if(addressBean == null){
            mAdapter = new MyAddrssAdapter(this, mData,"");
        }else {
            mAdapter = new MyAddrssAdapter(this, mData,addressBean.getId());
        }
        rcView.setAdapter(mAdapter);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        rcView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        rcView.setLoadingMoreProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Both pull-to-refresh and load-more are turned off. The whole list comes from a single
        // getMyaddrs call.
        rcView.setPullRefreshEnabled(false);
        rcView.setLoadingMoreEnabled(false);
        //adapter回调事件
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                //设为默认地址
                setDefaultAddress(mData.get(position).getId());


            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });


        getMyaddrs();

    }

    /**
     * Only a state of 1 closes the page. Any other state just dismisses the dialog and stays here
     * with no message; a network error also says the address was not set.
     */
    private void setDefaultAddress(String id) {
        showProgressDialog("正在选择地址...");
        HashMap<String,String> map = new HashMap<>();
        // The user id and token come from SPUtils. If either is missing, an empty string is sent
        // in its place.
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("address_id",id);
        RetrofitClient.getInstance().getApiService().setDefaultAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        // Any state other than 1 leaves the page open with no message.
                        if (baseBean.getState() == 1){
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        ToastUtil.showShort(MyAddressActivity.this, "选择地址失败请重试");
                    }
                });
    }

    /**
     * The results are appended to mData instead of replacing it. Calling this twice without
     * clearing first lists every address twice, which is why the ChangeMyAddrEvent handler clears
     * the list before reloading.
     */
    private void getMyaddrs() {
        showProgressDialog("正在获取地址...");
        HashMap<String,String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        RetrofitClient.getInstance().getApiService().getAddressList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<List<AddressListbean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<AddressListbean>> listBaseBean) throws Exception {
                        dismissProgressDialog();
                        if (listBaseBean.getState() == 1){
                            mData.addAll(listBaseBean.getData());
                            mAdapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showShort(MyAddressActivity.this,listBaseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed load closes the dialog without a message and leaves the list as
                        // it was.
                        dismissProgressDialog();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_addr:
                Intent intent = new Intent(this,ShippingAddressActivity.class);
                intent.putExtra("key","1");
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeAddrEvent changeAddrEvent){
        // The event's position indexes mData directly. A position outside the list throws
        // IndexOutOfBoundsException.
        AddressListbean addressListbean = mData.get(changeAddrEvent.getPosition());
        //将修改的地址传到下个页面显示
        EventBus.getDefault().postSticky(addressListbean);
        Intent intent = new Intent(this,ShippingAddressActivity.class);
        // The extra "key" is "2" here and "1" for the add button in onViewClicked, so
        // ShippingAddressActivity is told apart for editing and for adding.
        intent.putExtra("key","2");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeMyAddrEvent changeMyAddrEvent){
        //清空列表并重新获取全部地址
        mData.clear();
        // The adapter is notified before the reload starts, so the empty list shows while the
        // request is in flight.
        mAdapter.notifyDataSetChanged();
        getMyaddrs();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the onEvent handlers from running against this finished page.
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }
}
