/*
 * Collects feedback text and sends it with upIdea using the saved id and token. The page closes
 * only when the server returns state 1. The title button opens the list of earlier feedback
 * instead.
 */
package com.app.tchwyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.SPUtils;
import com.app.tchwyyj.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 投诉与反馈: sends the text as feedback; "已反馈" lists what was sent before.
 */
public class ComplaintFeedbackActivity extends BaseActivity {
    @BindView(R.id.edt_content)
    EditText edtContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_feedback);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_title2, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title2:
                startActivity(new Intent(mContext, HaveFeedbackActivity.class));
                break;
            case R.id.btn_submit:
                // The text is trimmed, so whitespace alone counts as empty. For example, "   "
                // becomes "" and only the hint toast is shown.
                String content = edtContent.getText().toString().trim();
                if (content.equals("")) {
                    ToastUtil.showShort(mContext, "请输入反馈内容");
                } else {
                    upIdea(content);
                }
                break;
        }
    }

    /**
     * The request carries the saved id and token (empty strings if none are saved) and the trimmed
     * content.
     */
    private void upIdea(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", SPUtils.get(this, "id", "").toString());
        map.put("token", SPUtils.get(this, "token", "").toString());
        map.put("content", content);
        showProgressDialog("提交中...");
        RetrofitClient.getInstance().getApiService().upIdea(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        // The server message is always shown. Only state 1 closes the page, so
                        // after a rejection the text stays in place for another try.
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                        if (baseBean.getState() == 1) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        // Network and parsing errors are turned into a user message by
                        // ExceptionMsgUtil.hintMsg.
                        ExceptionMsgUtil.hintMsg(mContext, throwable);
                    }
                });
    }
}
