package com.app.tchwyyj.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.RetrofitClient;
import com.app.tchwyyj.base.MyBaseActivity;
import com.app.tchwyyj.bean.BaseBean;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.ToastUtil;
import com.zipingfang.android.yst.YoukeApi;
import com.zipingfang.android.yst.ui.utils.GoodsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WebActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_relation)
    ImageView ivRelation;
    @BindView(R.id.wb_data)
    WebView wbData;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    private int type;
    // The page requests; disposed at onDestroy, so a late answer no longer touches the closed screen.
    private final CompositeDisposable disposables = new CompositeDisposable();

    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Pairs with onAppDestroy in onDestroy.
        YoukeApi.getInstance(this).onAppStart("YOUR_YOUKE_APP_KEY");
        YoukeApi.getInstance(this).setDebugModel(true);
        init();
    }

    private void init() {
        //是否允许后台运行
        YoukeApi.getInstance(this).setRunInBackGround(false);
        // links in the page open inside this WebView
        wbData.setWebViewClient(new StayInWebViewClient());
        // Type 1 shows common questions, 2 about us, 3 contact, 4 service center. A missing extra
        // reads as 0 and takes the else path.
        type=getIntent().getIntExtra("type",0);
        // The dialog is shown before branching. It is closed by the contact and else paths, by
        // getCommon, and by both the success and error callbacks of getAbout and getService.
        showProgressDialog();
        if(type==1){//常见问题
            tvTitle.setText("常见问题");
            getCommon();
        }else if(type==2){//关于我们
            tvTitle.setText("关于我们");
            getAbout();
        }else if(type==3){//联系客服
            tvTitle.setText("联系客服");
            dismissProgressDialog();
        }else if(type==4){//服务中心
            tvTitle.setText("客服中心");
            // The chat button is shown only on the service center page.
            ivRelation.setVisibility(View.VISIBLE);
            getService();
        }else {
            dismissProgressDialog();
        }
    }
    private class StayInWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back walks the WebView's own history first. The activity closes only when there is no
        // earlier page; other keys go on as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wbData.canGoBack()) {
            wbData.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            flag = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) finish();// 结束退出程序
        }
        return flag;
    }

    @OnClick({R.id.iv_back, R.id.iv_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_relation:
                //联系客服
                GoodsUtils.showChatActivity(WebActivity.this, null);
                break;
        }
    }

    /**
     * 获取常见问题
     */
    private void getCommon() {
        // nothing to fetch: close the dialog init() showed
        dismissProgressDialog();
    }

    /**
     * 获取客服中心内容
     */
    private void getService() {
        disposables.add(RetrofitClient.getInstance().getApiService().getService()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        // State 1 is success and data holds the HTML body. Any other state shows
                        // the server message instead.
                        if(baseBean.getState()==1){
                            // String.valueOf turns a null data field into the literal text "null",
                            // which then renders as the page.
                            showHtml(String.valueOf(baseBean.getData()));
                        }else{
                            ToastUtil.showShort(WebActivity.this, baseBean.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The dialog is also closed on a network or parse error, so it never
                        // outlives the request.
                        dismissProgressDialog();
                        L.e("后台数据异常 throwable = " + throwable.getMessage());
                    }
                }));
    }

    /**
     * 关于我们
     */
    private void getAbout() {
        disposables.add(RetrofitClient.getInstance().getApiService().getAbout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean baseBean) throws Exception {
                        dismissProgressDialog();
                        if(baseBean.getState()==1){
                            showHtml(String.valueOf(baseBean.getData()));
                        }else{
                            ToastUtil.showShort(WebActivity.this, baseBean.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        L.e("后台数据异常 throwable = " + throwable.getMessage());
                    }
                }));
    }

    private void showHtml(String html) {
        // The style rule caps every image at the WebView width and keeps its aspect ratio, so wide
        // images in the server HTML never force sideways scrolling.
        String data = "<style>img{max-width: 100%;height: auto;}</style>" + html;
        // With no base URL, relative links and image paths in the HTML have nothing to resolve
        // against.
        wbData.loadDataWithBaseURL(null, data, mimeType, encoding, null);
    }

    @Override
    public void onDestroy() {
        // Ends the Youke session opened in onCreate and drops a page request still on its way
        // before the activity is torn down.
        YoukeApi.getInstance(this).onAppDestroy();
        disposables.dispose();
        super.onDestroy();
    }

}
