/*
 * Form for one shipping address that works in two modes, chosen by the launching intent. In edit
 * mode onCreate takes the AddressListbean the caller left sticky and fills the fields from it.
 * Whether that field is set then decides later behaviour: save() calls the add endpoint when it is
 * null and the change endpoint with its id otherwise, and remove() needs it set. Every request
 * goes through submit(), which shows progress, toasts the server message and closes the page only
 * on state 1.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.AddressListbean;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.event.ChangeMyAddrEvent;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址: extra "key" "1" adds an address; "2" edits or removes the sticky AddressListbean. After
 * a change MyAddressActivity reloads its list on ChangeMyAddrEvent.
 */
public class ShippingAddressActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_province)
    EditText etProvince;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    //修改时的地址
    private AddressListbean addressListbean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        ButterKnife.bind(this);
        // Any key other than "2", a missing one included, falls to add mode; calling equals on the
        // literal means a null extra needs no check.
        if ("2".equals(getIntent().getStringExtra("key"))) {
            tvTitle.setText("编辑地址");
            // removeStickyEvent both returns and clears the stored address, so it is consumed once
            // here and a later screen cannot pick up the same one.
            addressListbean = EventBus.getDefault().removeStickyEvent(AddressListbean.class);
            etName.setText(addressListbean.getName());
            etMobile.setText(addressListbean.getMobile());
            etProvince.setText(addressListbean.getProvince());
            etCity.setText(addressListbean.getCity());
            etArea.setText(addressListbean.getArea());
            etAddress.setText(addressListbean.getAddress());
            // Delete is shown only in edit mode, which is what lets remove() rely on
            // addressListbean being set.
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("新增地址");
        }
    }

    /**
     * Credentials that every address call sends; each falls back to an empty string when nothing
     * is stored, as after logout.
     */
    private HashMap<String, String> userMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        return map;
    }

    private void save() {
        HashMap<String, String> map = userMap();
        // Values are trimmed but not checked here, so empty fields go out as empty strings and the
        // server's state and msg report any problem.
        map.put("name", etName.getText().toString().trim());
        map.put("mobile", etMobile.getText().toString().trim());
        map.put("province", etProvince.getText().toString().trim());
        map.put("city", etCity.getText().toString().trim());
        map.put("area", etArea.getText().toString().trim());
        map.put("address", etAddress.getText().toString().trim());
        // A null address means add mode; in edit mode the same fields plus address_id go to the
        // change endpoint.
        if (addressListbean == null) {
            submit(RetrofitClient.getInstance().getApiService().setAddAddress(map));
        } else {
            map.put("address_id", addressListbean.getId());
            submit(RetrofitClient.getInstance().getApiService().changeAddress(map));
        }
    }

    private void remove() {
        HashMap<String, String> map = userMap();
        map.put("address_id", addressListbean.getId());
        submit(RetrofitClient.getInstance().getApiService().removeAddress(map));
    }

    /**
     * Sends the change; on success the address list reloads and this page closes.
     */
    private void submit(Observable<BaseBean> request) {
        showProgressDialog("正在提交...");
        // The request runs on the io scheduler and results come back on the main thread, where the
        // dialog and views may be touched.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        // The server message is shown whatever the state, so failures are also
                        // reported through msg.
                        ToastUtil.showShort(ShippingAddressActivity.this, baseBean.getMsg());
                        // Only state 1 counts as success; on any other state the page stays open
                        // with the entered data so the user can try again.
                        if (baseBean.getState() == 1) {
                            EventBus.getDefault().post(new ChangeMyAddrEvent());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a network or parse error the dialog is closed with no message and the
                        // page stays open.
                        dismissProgressDialog();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_delete:
                remove();
                break;
        }
    }
}
