/*
 * Validates the add-bank-card form held by the view, then sends it to AddBankCardModel and turns
 * the reply into view calls. addBankCard reads each field through the view's getters.
 * buildBankCardParams reads them again to build the request map. The user's id and token come from
 * the shared MyApplication.user.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IAddBankCardView;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.AddBankCardModel;
import com.app.tchwyyj.model.listener.IModelDataResult;
import com.app.tchwyyj.utils.CheckBankCard;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardPres {
    private Context context;
    private IAddBankCardView view;
    private AddBankCardModel model;

    public AddBankCardPres(Context context, IAddBankCardView view) {
        this.context = context;
        this.view = view;
        model = new AddBankCardModel(this.context);
    }

    /**
     * Checks the fields in a fixed order: holder name, card number, bank, opening branch. Each
     * failed check shows its own message and returns before showProgress, so no progress indicator
     * is left open on a validation error.
     */
    public void addBankCard() {
        if (TextUtils.isEmpty(view.getUserName())) {
            view.showText("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(view.getCardNum())) {
            view.showText("请输入银行卡号");
            return;
        } else if (!CheckBankCard.checkBankCard(view.getCardNum())) {
            view.showText("请输入正确的银行卡号");
            return;
        }
        if (TextUtils.isEmpty(view.getCardByBank())) {
            view.showText("请输入所属银行");
            return;
        }
        if (TextUtils.isEmpty(view.getCardByAddr())) {
            view.showText("请输入开户行");
            return;
        }
        // From here on, each path through the callback calls dismissProgress first.
        view.showProgress();
        model.addBankCard(buildBankCardParams(), new IModelDataResult<BaseBean>() {
            @Override
            public void result(BaseBean result) {
                view.dismissProgress();
                // A null reply shows "data null" and triggers neither addSucess nor addFailed.
                if (result == null) {
                    view.showText("data null");
                    return;
                } else {
                    view.showText(result.getMsg());
                    // The server message is shown whatever the outcome; only state 1 counts as
                    // success, and any other state calls addFailed.
                    if (result.getState() == 1) {
                        //添加成功
                        view.addSucess();
                    } else {
                        // 添加失败
                        view.addFailed();
                    }
                }
            }
        });
    }

    /**
     * MyApplication.user must be set here, because getId and getToken are called on it directly.
     */
    private Map<String, String> buildBankCardParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        map.put("owner", view.getUserName());
        map.put("bank_card_number", view.getCardNum());
        map.put("bank_name", view.getCardByBank());
        map.put("bank_breach_name", view.getCardByAddr());
        return map;
    }


}
