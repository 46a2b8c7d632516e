/*
 * Shows one article in a WebView, with back, share, collect and comment actions around it.
 * initView reads article_id from the intent, builds the page URL from server_url and starts a
 * request for the article's view count. It then configures and loads the WebView and makes this
 * activity the click listener for the four controls. Share and comment open dialogs; collect and
 * comment post to the server with the stored uid and token. Each of the three requests handles ret
 * 401 the same way: it clears the login flag, opens the login screen and calls finishAll.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.ViewsBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.MyDialog;

import java.util.HashMap;

/**
 * html web 查看器
 * 新闻或文章的web内容网页
 */

public class NewsActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.webview_news)
    WebView webview_news;
    @BindView(R.id.btn_news_back)
    ImageButton btn_back;
    @BindView(R.id.btn_news_share)
    ImageButton btn_share;
    @BindView(R.id.btn_news_collect)
    ImageButton btn_collect;
    @BindView(R.id.tv_news_views)
    TextView tv_views;
    @BindView(R.id.tv_news_comment)
    TextView tv_comment;

    /**
     * Taken from the intent extra of the same name; it is sent with every request and appended to
     * the page URL.
     */
    private String article_id;
    /**
     * Full article address, loaded in the WebView and also used as the shared link.
     */
    private String url;
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        initView();
    }

    private void initView() {
        article_id = getIntent().getStringExtra("article_id");
        Log.e("hllhlllhll",article_id+"  article_id");
        // An article_id of 42 yields server_url followed by home/web/article?article_id=42. A
        // missing extra concatenates as the text null.
        url = getString(R.string.server_url) + "home/web/article?article_id="+article_id;
        Log.e("hllhlllhll",url+"  url");
        // The count request is only started here. Its reply arrives later and fills tv_views
        // independently of the page load.
        getData();
        //设置
        WebSettings settings = webview_news.getSettings();
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content, such as images,
            // instead of blocking all of it.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        // With the wide viewport on but overview mode off, the page opens at normal scale rather
        // than zoomed out to fit its width.
        settings.setLoadWithOverviewMode(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setTextZoom(100);//默认是100
        settings.setDomStorageEnabled(true);
        webview_news.setWebChromeClient(new WebChromeClient());
        webview_news.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such a page does not
                // display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL is handled, so links with these
                // prefixes are dropped rather than opened; all other URLs fall through to the
                // default behaviour.
                if(url.startsWith("intent") || url.startsWith("youku")){//拦截 intent 与 youku scheme
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //加载网页
        webview_news.loadUrl(url);
        // Clicks on these four views are routed to onClick below.
        btn_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
    }

    /**
     * Fetches the article's counters; only the view count is used, and it is shown in tv_views. A
     * failure is ignored and leaves the text as the layout set it.
     */
    private void getData() {
        final HashMap<String , Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("article_id", article_id);
        RequestManager.getInstance(activity).requestAsyn("study/get_article_numbers", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                if(info.ret.equals("200")){
                    RequestInfo<ViewsBean> infos = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ViewsBean>>() {});
                    if(infos.data!=null){
                        // Concatenating with a string turns the count into text, so setText shows
                        // it as characters and does not read it as a resource id.
                        tv_views.setText(""+infos.data.view);
                    }
                }else if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v==btn_back){
            finish();
        }
        if(v==btn_share){
            showDialogShare();
        }
        if(v==btn_collect){
            collect();
        }
        if(v==tv_comment){
            showDialogComment();
        }
    }

    /**
     * Opens the share dialog with two targets. The same webpage message goes either to a single
     * chat session or to the timeline, and either choice closes the dialog after sending.
     */
    private void showDialogShare() {
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_share, null);
        final Dialog dialog = MyDialog.myDialog(activity,viewDialog);
        Button btn_wx = viewDialog.findViewById(R.id.btn_dialog_wx);
        Button btn_friends = viewDialog.findViewById(R.id.btn_dialog_friends);
        TextView tv_cancel = viewDialog.findViewById(R.id.tv_dialog_cancel);
        btn_wx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                // Title and description come from the intent extras title and desc; they are null
                // if the caller did not pass them.
                msg.title = getIntent().getStringExtra("title");
                msg.description = getIntent().getStringExtra("desc");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A fresh transaction string for each request, such as webpage followed by the
                // current milliseconds, tells this share apart from earlier ones.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                AppApplication.iwxapi.sendReq(req);
                dialog.dismiss();
            }
        });
        btn_friends.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = getIntent().getStringExtra("title");
                msg.description = getIntent().getStringExtra("desc");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                AppApplication.iwxapi.sendReq(req);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond count; otherwise the type becomes the prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Opens the comment dialog. Send posts the text and closes the dialog, while blank input shows
     * a prompt and leaves the dialog open for editing.
     */
    private void showDialogComment() {
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        final Dialog dialog = MyDialog.myDialog(activity,viewDialog);
        TextView tv_send = viewDialog.findViewById(R.id.tv_dialog_send);
        final EditText et_dialog = viewDialog.findViewById(R.id.et_dialog);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.checkBlankSpace(et_dialog.getText().toString())){
                    ToastUtils.showCenterShort(activity, "请输入您的评论内容");
                }else{
                    comment(et_dialog.getText().toString());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the entered text as a comment on this article. Any reply shows the server's message,
     * and a network failure shows a fixed error.
     */
    private void comment(String content) {
        final HashMap<String , Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("article_id", article_id);
        map.put("content", content);
        RequestManager.getInstance(activity).requestAsyn("study/do_comment", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                btn_collect.setEnabled(true);
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                ToastUtils.showCenterShort(activity, ""+info.msg);
                if(info.ret.equals("401")){
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                btn_collect.setEnabled(true);
                ToastUtils.showCenterShort(activity, "评论失败");
            }
        });

    }

    /**
     * Disables the collect button until a reply or a failure arrives, so repeated taps cannot send
     * overlapping requests.
     */
    private void collect() {
        btn_collect.setEnabled(false);
        final HashMap<String , Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("article_id", article_id);
        RequestManager.getInstance(activity).requestAsyn("study/do_collections", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                btn_collect.setEnabled(true);
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                // The server's message is shown whatever ret is, so the user learns the outcome of
                // the collect request.
                ToastUtils.showCenterShort(activity, ""+info.msg);
                if(info.ret.equals("401")){
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure re-enables the button without any message, so the user can simply tap
                // again.
                btn_collect.setEnabled(true);
            }
        });
    }
}
