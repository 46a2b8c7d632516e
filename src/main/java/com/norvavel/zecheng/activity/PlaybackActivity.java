/*
 * Shows a replay page in a com.tencent.smtt WebView loaded from the url intent extra, with zoom, a
 * wide viewport and JavaScript enabled. Both the title back button and the hardware back key first
 * step back through the WebView's history. The screen is left only when there is no earlier page.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;

public class PlaybackActivity extends BaseActivity {

    private Activity activity;

    private String url = "";

    @BindView(R.id.webview_playback)
    WebView webview_playback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);

        setOnTitle("查看回放");
        url = getIntent().getStringExtra("url");
        webview_playback.loadUrl(url);
        webview_playback.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webview_playback.getSettings();

        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
// 设置出现缩放工具 是否使用WebView内置的缩放组件，由浮动在window上的缩放控制和手势缩放控制组成，默认false
        webSettings.setBuiltInZoomControls(true);

        webSettings.setSupportZoom(true);//缩放
        webview_playback.requestFocusFromTouch();//支持获取手势焦点，输入用户名、密码或其他
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片

        // Only SSL errors are handled here; all other navigation keeps the client's default
        // behaviour.
        webview_playback.setWebViewClient(new WebViewClient() {
          @Override
          public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
              sslErrorHandler.cancel();//证书有误的页面不予加载
          }
        });
    }

    @Override
    public void setBack() {
        // The shared title back handling runs first, and then the WebView history decides between
        // going back and finishing.
        super.setBack();

        if (webview_playback.canGoBack()) {//是否是第一条页面了,有就代表不是，返回true
            webview_playback.goBack();//返回上一页面,返回到以前看的页面了
        } else {
            finish();
        }
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while history remains;
        // otherwise BaseActivity's key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview_playback.canGoBack())//是否是第一条页面了,有就代表不是，返回true
        {
            webview_playback.goBack();//返回上一页面,返回到以前看的页面了
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
