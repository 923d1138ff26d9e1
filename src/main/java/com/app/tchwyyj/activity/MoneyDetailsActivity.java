/*
 * Shows the details of one withdrawal. init takes the MoneyDetailsEvent that was posted as a
 * sticky event, keeps it in a field, and then removes it from the bus. It then creates the
 * presenter and asks it for data. The presenter reports back through the IMoneyDetailsView
 * callbacks: the progress dialog, toasts, and setPageData, which fills the labels. getOrderID
 * reads the order id from the stored event.
 */
package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IMoneyDetailsView;
import com.app.tchwyyj.bean.MoneyDetailsBean;
import com.app.tchwyyj.event.MoneyDetailsEvent;
import com.app.tchwyyj.presenter.MoneyDetailsPres;
import com.app.tchwyyj.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MoneyDetailsActivity extends BaseActivity implements IMoneyDetailsView{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bankNum)
    TextView tvBankNum;
    @BindView(R.id.tv_state)
    TextView tvState;

    private MoneyDetailsPres pres;
    private MoneyDetailsEvent moneyDetailsEvent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_moneydetails);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("提现详情");
        // The event is stored before the presenter is created and getData runs, so getOrderID
        // already has the order id when the load starts.
        moneyDetailsEvent =  EventBus.getDefault().getStickyEvent(MoneyDetailsEvent.class);
        if (moneyDetailsEvent != null){
            // Removing the sticky event means a later visit to this page will not pick up this
            // order by mistake. The field still holds its own reference to the event.
            EventBus.getDefault().removeStickyEvent(MoneyDetailsEvent.class);
        }
        pres = new MoneyDetailsPres(this,this);
        pres.getData();
    }

    @Override
    public void showProgress() {
        showProgressDialog("加载中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this,msg);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setPageData(MoneyDetailsBean bean) {
        tvMoney.setText("提现金额: " + bean.getMoney() + "元");
        tvTime.setText("提现时间: " + bean.getCreate_time());
        tvBank.setText("提现银行: " + bean.getBank_name());
        // Only the card suffix comes from the server. The first three groups are always masked
        // with asterisks.
        tvBankNum.setText("银行账号: **** **** **** " +
                bean.getBank_card_number_suffix());
        String state;
        // A switch on a null String throws NullPointerException, so getStatus must not return
        // null. Any other value, such as "2", shows "unknow".
        switch (bean.getStatus()){
            case "-1":
                state = "提现失败";
                break;
            case "0":
                state = "审核中";
                break;
            case "1":
                state = "已完成";
                break;
            default:
                state = "unknow";
        }
        // Html.fromHtml renders the label plainly and the state word in orange. The &nbsp; keeps
        // the space after the colon.
        tvState.setText(Html.fromHtml("<font>提现状态:&nbsp;"+
                "<font color = '#ff9200'" +
                ">" + state+ "<font/>" +
                "<font/>"));
    }

    @Override
    public String getOrderID() {
        // Gives an empty string when there is no event or when the event has no order id.
        // Otherwise it gives the event's id.
        return moneyDetailsEvent != null ? moneyDetailsEvent.getOrderID() == null ? "":
                moneyDetailsEvent.getOrderID():"";
    }
}
