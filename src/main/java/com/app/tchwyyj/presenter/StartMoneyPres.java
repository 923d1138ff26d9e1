/*
 * Validates a withdrawal form, sends the request and loads the user's bank cards. moneyRequest
 * reads the typed amount and the available balance from the view and stops with a message at the
 * first failed check. If every check passes, it shows progress and posts id, token, amount and
 * card id through the model. getBankCard fetches the first page of up to 20 cards and hands only
 * the first card to the view. Both callbacks dismiss progress before inspecting the reply.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IStartMoneyView;
import com.app.tchwyyj.bean.BankCardBean;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.BankCardModel;
import com.app.tchwyyj.model.StartMoneyModel;
import com.app.tchwyyj.model.listener.IModelDataResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartMoneyPres {

    private Context context;
    private IStartMoneyView view;
    private StartMoneyModel model;
    private BankCardModel bankCardModel;

    public StartMoneyPres(Context context, IStartMoneyView view) {
        this.context = context;
        this.view = view;
        model = new StartMoneyModel(this.context);
        bankCardModel = new BankCardModel(this.context);
    }

    /**
     * Balance is checked before the input so that an empty balance never reaches the comparison
     * parse below. The order is balance, then amount entered, then an amount that is no number
     * (such as "."), then amount against balance, then bank card.
     */
    public void moneyRequest(){
        String inputMoney = view.getEdtMoney().getText().toString().trim();
        String haveMoney = view.getHaveMoney();
        // A balance of "0" or "0.00" parses to 0 and is treated the same as no balance at all.
        if (TextUtils.isEmpty(haveMoney) || Double.parseDouble(haveMoney) == 0) {
            view.showText("目前没有可用余额可以提现！");
            return;
        }
        if (TextUtils.isEmpty(inputMoney)) {
            view.showText("请输入提现金额！");
            return;
        }
        double money;
        try {
            money = Double.parseDouble(inputMoney);
        } catch (NumberFormatException e) {
            view.showText("请输入正确的提现金额！");
            return;
        }
        // Example: with balance "50", an input of "50.01" gives 50.01 > 50 and is refused, while
        // "50" passes because an equal amount is allowed.
        if (money > Double.parseDouble(haveMoney)) {
            view.showText("提现金额不能大于可用余额！");
            return;
        }
        if (TextUtils.isEmpty(view.getBankId())) {
            view.showText("请选择银行卡");
            return;
        }
        view.showProgress();
        model.moneyRequest(buildParams(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean data) {
                view.dismissProgress();
                // A null reply counts as a failure with no message; only state 1 is success, and
                // any other state shows the server's message before reporting failure.
                if (data == null) {
                    view.moneyFailed();
                    return;
                }
                if (data.getState() == 1) {
                    view.showText("申请成功，我们的工作人员将会在1-3个工作日进行处理");
                    view.moneySucess();
                } else {
                    view.showText(data.getMsg());
                    view.moneyFailed();
                }
            }
        });

    }

    public void getBankCard(){
        view.showProgress();
        bankCardModel.getBankCardList(buildBankCardParams(), new IModelDataResult<BaseBean<List<BankCardBean>>>() {
            @Override
            public void result(BaseBean<List<BankCardBean>> data) {
                view.dismissProgress();
                if (data == null) {
                    view.showText("获取银行卡信息数据错误");
                    return;
                }
                // A reply with no card list, or an empty one, asks the user to add a card instead
                // of selecting one.
                if (data !=null && data.getData() == null || data.getData().size() == 0) {
                    view.showText("请添加银行卡");
                    return;
                }
                // Only the first card of the returned page is preselected in the view.
                view.setBankCardBean(data.getData().get(0));

            }
        });
    }

    private Map<String, String> buildParams(){
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        // The amount is sent as typed, without the trim applied during validation, so surrounding
        // spaces reach the request.
        map.put("money", view.getEdtMoney().getText().toString());
        map.put("bank_card_id", view.getBankId());
        return map;
    }

    private Map<String, String> buildBankCardParams(){
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        // Asks for page 1 with 20 cards per page.
        map.put("p", "1");
        map.put("pageNum", "20");
        return map;
    }
}
