/*
 * Android withdrawal screen: it shows the available balance, can fill the amount field with the
 * whole balance, and hands the request to a StartMoneyPres built with this activity as its view.
 * The amount field, the balance and the selected card id are exposed through getters of
 * IStartMoneyView. The activity is registered on the default EventBus from onCreate until
 * onDestroy, so a BankCardBean posted while it lives updates the card row. A successful request
 * shows a hint dialog, and either dialog button dismisses it and closes the screen.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IStartMoneyView;
import com.app.tchwyyj.bean.BankCardBean;
import com.app.tchwyyj.event.MoneyEvent;
import com.app.tchwyyj.presenter.StartMoneyPres;
import com.app.tchwyyj.utils.ToastUtil;
import com.app.tchwyyj.view.HintDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Withdrawal screen. The balance comes from a sticky MoneyEvent (and from the saved state when the
 * screen is recreated). The bank card comes first from the presenter, and later from any
 * BankCardBean posted on the bus.
 */
public class StartMoneyActivity extends BaseActivity implements IStartMoneyView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_haveMoney)
    TextView tvHaveMoney;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.tv_bankName)
    TextView tvBankName;
    @BindView(R.id.tv_bankEndNum)
    TextView tvBankEndNum;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.lin_bankCardLayout)
    LinearLayout linBankCardLayout;
    @BindView(R.id.tv_checkBankCard)
    TextView tvCheckBankCard;
    /**
     * Built once in init and shown only from moneySucess.
     */
    private HintDialog hintDialog;
    private StartMoneyPres pres;
    /**
     * Holds the balance string. The all-balance button, getHaveMoney and onSaveInstanceState all
     * read it, so init must leave it non-null.
     */
    private MoneyEvent moneyEvent;
    /**
     * Null until a card arrives from the presenter or the bus; getBankId then returns an empty
     * string.
     */
    private BankCardBean bankCardBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_startmoney);
        // Registration only delivers BankCardBean events posted from now on, because the
        // subscriber is not marked sticky.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        tvTitle.setText("提现");
        hintDialog = new HintDialog(this);
        hintDialog.setContent("申请成功，我们的工作人员将会在1-3个工作日进行处理...");
        hintDialog.setOnClickListener(new HintDialog.OnClickListener() {
            @Override
            public void onCancelClick(HintDialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onConfirmClick(HintDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        // Reads the sticky balance and then removes it, so a later open of this screen cannot
        // reuse this balance. init() expects the event to have been posted before the screen
        // starts; a recreated screen (rotation, process restore) takes the balance it saved.
        moneyEvent = EventBus.getDefault().getStickyEvent(MoneyEvent.class);
        EventBus.getDefault().removeStickyEvent(MoneyEvent.class);
        // The saved state is read only when no sticky event was found, so a fresh event wins over
        // a saved value.
        if (moneyEvent == null && savedInstanceState != null) {
            moneyEvent = new MoneyEvent();
            moneyEvent.setMoney(savedInstanceState.getString("money"));
        }
        // Html.fromHtml renders a grey label with the amount in orange, e.g. balance "120.50"
        // shows 可用余额 then 120.50 in orange, then 元.
        tvHaveMoney.setText(Html.fromHtml("<font color = '#999999'>可用余额<font color = '#ff9200'>" + moneyEvent.getMoney() + "</font>元</font>"));
        pres = new StartMoneyPres(this, this);
        pres.getBankCard();
    }

    @Override
    public void showProgress() {
        showProgressDialog("处理中");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();

    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @OnClick({R.id.iv_back, R.id.rl_bankLayout, R.id.tv_allMoney, R.id.btn_requestMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bankLayout:
                // A card posted on the bus while this screen is still alive reaches
                // onBankCardEvent and replaces the shown card.
                Intent intent = new Intent(mContext, BankCardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_allMoney:
                // The balance string is parsed as a double, so "0" and "0.00" both give 0 and show
                // the no-balance toast, while "12.5" is copied into the field.
                if (Double.parseDouble(moneyEvent.getMoney()) == 0) {
                    showText("目前没有可用余额可以提现！");
                    return;
                }
                edtMoney.setText(moneyEvent.getMoney());
                // Moves the cursor to the end of the inserted amount.
                edtMoney.setSelection(edtMoney.getText().length());
                break;
            case R.id.btn_requestMoney:
                pres.moneyRequest();
                break;
        }
    }

    @Override
    public void moneySucess() {
        hintDialog.show();
    }

    @Override
    public void moneyFailed() {

    }

    @Override
    public EditText getEdtMoney() {
        return edtMoney;
    }

    @Override
    public String getHaveMoney() {
        return moneyEvent.getMoney();
    }

    /**
     * A null bean clears the stored card, so getBankId returns an empty string, but the card row
     * keeps whatever it showed before.
     */
    @Override
    public void setBankCardBean(BankCardBean bean) {
        this.bankCardBean = bean;
        if (bankCardBean != null) {
            tvCheckBankCard.setVisibility(View.GONE);
            linBankCardLayout.setVisibility(View.VISIBLE);
            tvBankName.setText(bean.getBank_name());
            tvBankEndNum.setText("尾号" + bean.getBank_card_number() + "储蓄卡");
        }
    }

    @Override
    public String getBankId() {
        return bankCardBean != null ? bankCardBean.getId() : "";
    }

    /**
     * Delivered on the main thread, so the views can be updated directly; it applies the same
     * display rules as setBankCardBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankCardEvent(BankCardBean bean) {
        bankCardBean = bean;
        if (bankCardBean != null) {
            tvCheckBankCard.setVisibility(View.GONE);
            linBankCardLayout.setVisibility(View.VISIBLE);
            tvBankName.setText(bean.getBank_name());
            tvBankEndNum.setText("尾号" + bean.getBank_card_number() + "储蓄卡");
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "money", the same key init reads when the sticky event is gone.
        outState.putString("money", moneyEvent.getMoney());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
