/*
 * Screen for entering a new bank card: holder name, card number, issuing bank and bank address. It
 * creates an AddBankCardPres with itself as the view. On confirm the presenter reads the trimmed
 * field values through the getters. It reports back through showProgress, dismissProgress,
 * showText and addSucess, and addSucess closes the screen.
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
import com.app.tchwyyj.activity.view.IAddBankCardView;
import com.app.tchwyyj.presenter.AddBankCardPres;
import com.app.tchwyyj.utils.ToastUtil;

public class AddBankCardActivity extends BaseActivity implements IAddBankCardView {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.edt_userName)
    EditText edtUserName;
    @BindView(R.id.edt_cardNum)
    EditText edtCardNum;
    @BindView(R.id.edt_cardByBank)
    EditText edtCardByBank;
    @BindView(R.id.edt_cardByAddr)
    EditText edtCardByAddr;

    private AddBankCardPres pres;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_addbankcard);
        // Views must be bound before init, because init writes to tvTitle.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("添加银行卡");
        pres = new AddBankCardPres(this, this);
    }

    @OnClick({R.id.iv_back, R.id.btn_makeSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_makeSure:
                pres.addBankCard();
                break;
        }
    }


    @Override
    public void showProgress() {
        showProgressDialog("处理中...");
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showText(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public String getUserName() {
        // Trimmed, so a field holding only spaces comes back as an empty string.
        return edtUserName.getText().toString().trim();
    }

    @Override
    public String getCardNum() {
        return edtCardNum.getText().toString().trim();
    }

    @Override
    public void addSucess() {
        finish();
    }

    /**
     * Does nothing, so the screen stays open with the entered values kept for another try.
     */
    @Override
    public void addFailed() {

    }

    @Override
    public String getCardByBank() {
        return edtCardByBank.getText().toString().trim();
    }

    @Override
    public String getCardByAddr() {
        return edtCardByAddr.getText().toString().trim();
    }
}
