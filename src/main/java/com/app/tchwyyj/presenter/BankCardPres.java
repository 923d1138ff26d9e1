/*
 * Loads the user's bank cards through BankCardModel and hands them to the view. The view's
 * progress indicator brackets the request, and an empty or missing result switches the view to its
 * no-data state.
 */
package com.app.tchwyyj.presenter;

import android.content.Context;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.activity.view.IBankCardView;
import com.app.tchwyyj.bean.BankCardBean;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.model.BankCardModel;
import com.app.tchwyyj.model.listener.IModelDataResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardPres {
    private Context context;
    private IBankCardView view;
    private BankCardModel model;

    public BankCardPres(Context context, IBankCardView view) {
        this.context = context;
        this.view = view;
        model = new BankCardModel(this.context);
    }

    /**
     * In every callback path dismissProgress runs first. A null reply and an empty list both end
     * in noData, so the view never receives an empty list through setBankCardList.
     */
    public void getBankCardList() {
        view.showProgress();
        model.getBankCardList(buildBankCardParams(), new IModelDataResult<BaseBean<List<BankCardBean>>>() {
            @Override
            public void result(BaseBean<List<BankCardBean>> result) {
                view.dismissProgress();
                if (result == null) {
                    view.showText("data null");
                    view.noData();
                    return;
                }
                // A reply with no cards shows the server message instead of "data null", which
                // tells apart a failed call from an account with no cards.
                if (result.getData() == null || result.getData().size() == 0) {
                    view.showText(result.getMsg());
                    view.noData();
                    return;
                }
                view.setBankCardList(result.getData());
            }
        });
    }

    /**
     * The request always asks for page "1" with pageNum "100"; no later page is ever requested.
     */
    private Map<String, String> buildBankCardParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", MyApplication.user.getId());
        map.put("token", MyApplication.user.getToken());
        map.put("p", "1");
        map.put("pageNum", "100");
        return map;
    }
}
