/*
 * Collects a star rating and a written review for an order and posts them as an order comment. The
 * static startActivity puts the order_id and student_id extras, and onCreate closes the screen
 * with a toast if either one is empty. The submit button runs verify first. submit then builds the
 * form from MyApplication.user's id and token, the two ids, the star count and the trimmed text,
 * and closes the screen when the answer has state 1.
 */
package com.app.tchwyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.MyApplication;
import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.utils.ExceptionMsgUtil;
import com.app.tchwyyj.utils.ToastUtil;
import com.example.xlhratingbar_lib.XLHRatingBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Description：评论
 */
public class EvaActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ratingBar)
    XLHRatingBar ratingBar;
    @BindView(R.id.lin_ratingBarLayout)
    LinearLayout linRatingBarLayout;
    @BindView(R.id.edtEvaluate)
    EditText edtEvaluate;
    @BindView(R.id.edtEvaluateLayout)
    LinearLayout edtEvaluateLayout;
    private String order_id;
    private String student_id;
    private HashMap<String,String> map;
    /**
     * Entry point for this screen; both ids are read back in onCreate under the same keys.
     */
    public static void startActivity(Context context, String order_id,String student_id) {
        Intent intent = new Intent(context, EvaActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("student_id", student_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_eva);
        ButterKnife.bind(this);
        tvTitle.setText("评价");
        order_id = getIntent().getStringExtra("order_id");
        student_id = getIntent().getStringExtra("student_id");
        // finish only schedules the close; onCreate still returns normally after the toast.
        if (TextUtils.isEmpty(order_id) || TextUtils.isEmpty(student_id)) {
            ToastUtil.showShort(this, "缺少所需参数！");
            finish();
        }

    }


    @OnClick({R.id.submit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // verify shows its own hint when it fails, so submit simply does nothing.
        if (verify()) {
            map = new HashMap<>();
            map.put("id", MyApplication.user.getId());
            map.put("token",MyApplication.user.getToken());
            map.put("order_id",order_id);
            map.put("student_id",student_id);
            // The number of selected stars as a decimal string; for example, four stars send "4".
            map.put("score",String.valueOf(ratingBar.getCountSelected()));
            map.put("content",edtEvaluate.getText().toString().trim());
            RetrofitClient.getInstance().getApiService().openClassOrderComment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@NonNull BaseBean baseBean) throws Exception {
                            // The server message is shown for every answer, but only state 1
                            // closes the screen, so any other answer leaves the form open for
                            // another try.
                            ToastUtil.showShort(EvaActivity.this,baseBean.getMsg());
                            if (baseBean.getState()==1){
                                finish();//结束当前界面
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Request errors are turned into a hint by ExceptionMsgUtil, and the
                            // screen stays open.
                            ExceptionMsgUtil.hintMsg(EvaActivity.this, throwable);
                        }
                    });
        }
    }

    /***
     *提交之前验证
     */
    private boolean verify() {
        // Checks run in order and only the first failure is shown: with no stars and no text, only
        // the star hint appears. Text made only of spaces counts as empty because it is trimmed.
        if (ratingBar.getCountSelected()==0) {
            ToastUtil.showShort(this,"请选择星级！");
        } else if (TextUtils.isEmpty(edtEvaluate.getText().toString().trim())) {
            ToastUtil.showShort(this,"请输入评价内容！");
        } else {
            return true;
        }
        return false;
    }
}
