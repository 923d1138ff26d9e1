/*
 * Shows one home-page banner taken from a sticky HomePageBean.Banner event. Its picture is loaded
 * with Glide from the API base URL, its title is set, and its HTML content is shown in the
 * WebView. NetworkImageGetter and AsyncLoadNetworkPic work as a pair when HTML is rendered into
 * tvContent. The getter returns null for a remote image not yet on external storage and starts the
 * task. The task saves the file and renders the HTML again, so the second lookup finds the cached
 * file. htmlContent is a static field shared by the activity and the task.
 */
package com.app.tchwyyj.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Html;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tchwyyj.R;
import com.app.tchwyyj.activity.view.IBrodCastDetailsView;
import com.app.tchwyyj.bean.HomePageBean;
import com.app.tchwyyj.utils.L;
import com.app.tchwyyj.utils.ScreenUtils;
import com.app.tchwyyj.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class BrodCastDetailsActivity extends BaseActivity implements IBrodCastDetailsView {


    @BindView(R.id.tvBroadCastTitle)
    TextView tvBroadCastTitle;
    @BindView(R.id.iv_detailsHead)
    ImageView ivDetailsHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvBroadCastTime)
    TextView tvBroadCastTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private NetworkImageGetter mImageGetter = new NetworkImageGetter();
    private static String htmlContent;

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_broadcastdetails);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("详情");
        final HomePageBean.Banner banner = EventBus.getDefault().getStickyEvent(HomePageBean.Banner.class);
        // Without a banner there is nothing to show, so the user sees a toast and the screen
        // closes.
        if (banner == null) {
            ToastUtil.showShort(BrodCastDetailsActivity.this, "请传递 HomePageBean.Banner");
            finish();
        } else {
            // Removed after reading so the same banner is not shown again by a later opening.
            EventBus.getDefault().removeStickyEvent(HomePageBean.Banner.class);
            // DiskCacheStrategy.SOURCE keeps the downloaded original image in Glide's disk cache.
            Glide.with(this).load(com.app.tchwyyj.ApiService.Base_URL + banner.getPicture()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivDetailsHead);
            tvBroadCastTitle.setText(banner.getTitle());

            // Stored in the static field that the download task's onPostExecute renders.
            htmlContent = banner.getContent();

            webview.getSettings().setDefaultTextEncodingName("UTF-8");
            // Loaded as it is (not URL-decoded), so '#' and '%' in the content stay; Chinese content
            // is decoded as UTF-8.
            webview.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        }
    }

    /**   * 利用AsyncTask 子线程请求网络更新Html   */
    private final class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            loadNetPic(params);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            tvContent.setText(Html.fromHtml(htmlContent, mImageGetter, null));
        }


        private void loadNetPic(String... params) {
            String path = params[0];
            File toPicFile = new File(Environment.getExternalStorageDirectory(), path.substring(path.lastIndexOf("/") + 1));
            InputStream in = null;
            FileOutputStream out = null;
            try {
                URL url = new URL(path);
                HttpURLConnection connUrl = (HttpURLConnection) url.openConnection();
                // Waits at most 5000 ms to connect.
                connUrl.setConnectTimeout(5000);
                connUrl.setRequestMethod("GET");
                if (connUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    //返回图片的流
                    in = connUrl.getInputStream();
                    out = new FileOutputStream(toPicFile);
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // Copies the response in 1024-byte chunks until read returns -1 at the end of
                    // the stream.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed on its own, so a failure closing one still lets the other
                // close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**   * 使用内部类实现 Html.ImageGetter 接口   */
    private final class NetworkImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {

            L.e("source = " + source);
            Drawable drawable = null;
            // The file name is derived the same way as in loadNetPic, so the cached file is found
            // here.
            File toPicFile = new File(Environment.getExternalStorageDirectory(), source.substring(source.lastIndexOf("/") + 1));
            // Only http or https sources are handled. Any other source returns null.
            if (source.startsWith("http") || source.startsWith("https")) {
                // 加载完成后显示
                if (toPicFile.exists()) {
                    drawable = Drawable.createFromPath(toPicFile.getAbsolutePath());
                    //获取屏幕宽度  
                    int width = ScreenUtils.getScreenWidth(mContext);
                    //设置缩放后大小，利用getIntrinsicXXX获取画布宽高  
                    drawable.setBounds(0, 0, ScreenUtils.getScreenWidth(mContext), width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                } else {
                    // Returns null for now. The task's onPostExecute renders the HTML again, which
                    // calls this method once more.
                    AsyncLoadNetworkPic networkPic = new AsyncLoadNetworkPic();
                    networkPic.execute(source);
                }
            }
            return drawable;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
