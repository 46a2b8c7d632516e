/*
 * Covers the article screen: the page the backend renders, its view count, comments, collecting
 * and sharing to WeChat. Also covers the push broadcasts that save a registration id, force a
 * logout and open an article. Results are checked in the app and also by fetching from the backend
 * directly.
 */
package com.norvavel.zecheng;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.NewsActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {

    private NewsActivity open(String id) {
        // title and desc are what the share dialog puts into the WeChat message, as the share
        // checks below expect.
        Intent intent = new Intent(app, NewsActivity.class).putExtra("article_id", id)
                .putExtra("title", "真题的三遍做法").putExtra("desc", "第一遍限时，第二遍查漏，第三遍总结。");
        return start(NewsActivity.class, intent);
    }

    private String signedIn(String path) throws Exception {
        // Sends the saved uid and token to a signed-in path and returns the answer as JSON text
        // for contains checks.
        return post(path, "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", "")).toJSONString();
    }

    @Test
    public void article_pageFromServerViewsCommentCollectAndShare() throws Exception {
        signIn();
        NewsActivity news = open("106");
        String url = app.getString(R.string.server_url) + "home/web/article?article_id=106";
        assertEquals(url, shadowOf((WebView) news.findViewById(R.id.webview_news)).getLastLoadedUrl());
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("真题的三遍做法"));
        waitFor(() -> !text(news, R.id.tv_news_views).isEmpty());
        // Opening the article again must show one more view than the first screen read.
        int views = Integer.parseInt(text(news, R.id.tv_news_views));
        NewsActivity again = open("106");
        waitFor(() -> text(again, R.id.tv_news_views).equals("" + (views + 1)));

        click(news.findViewById(R.id.tv_news_comment));
        Dialog comment = ShadowDialog.getLatestDialog();
        click(comment.findViewById(R.id.tv_dialog_send));
        assertEquals("请输入您的评论内容", toast());
        ((EditText) comment.findViewById(R.id.et_dialog)).setText("讲得很清楚");
        click(comment.findViewById(R.id.tv_dialog_send));
        waitFor(() -> "评论成功".equals(toast()));
        post("study/do_comment", "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", ""), "article_id", "106", "content", "第二条");
        assertEquals(url, shadowOf((WebView) open("106").findViewById(R.id.webview_news)).getLastLoadedUrl());
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The comment posted directly appears before the app's comment on the rendered page, so
        // the newest comment comes first.
        assertTrue(page.indexOf("第二条") > 0 && page.indexOf("第二条") < page.indexOf("讲得很清楚"));

        click(news.findViewById(R.id.btn_news_collect));
        waitFor(() -> "收藏成功".equals(toast()));
        assertTrue(signedIn("personal/get_collection_article").contains("\"id\":\"106\""));

        List<BaseReq> sent = toWeixin();
        // Each button needs its own share dialog; the button order fixes which scene each recorded
        // request must have.
        for (int button : new int[]{R.id.btn_dialog_wx, R.id.btn_dialog_friends}) {
            click(news.findViewById(R.id.btn_news_share));
            click(ShadowDialog.getLatestDialog().findViewById(button));
        }
        assertEquals(2, sent.size());
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int i = 0; i < 2; i++) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(i);
            assertEquals(scenes[i], req.scene);
            assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("真题的三遍做法", req.message.title);
            assertEquals("第一遍限时，第二遍查漏，第三遍总结。", req.message.description);
        }
    }

    @Test
    public void push_registrationIdSentAtLoginForcedLogoutAndOpenArticle() throws Exception {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42"));
        idleFor(10);
        assertEquals("reg-42", prefs().getResultString("RegistrationID", ""));
        String mobile = newMobile();
        register(mobile, "push123");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("push123");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        assertEquals("reg-42", server.user(prefs().getResultString("uid", "")).getString("device_id"));
        // Clears the starts the login left, so nextStarted below sees only the receiver's start.
        shadowOf(app).clearNextStartedActivities();

        // A type 3 notification forces a logout: LoginActivity starts with FLAG_ACTIVITY_NEW_TASK,
        // which Android requires when starting outside an activity, and is_login is cleared.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.EXTRA", "{\"type\":3}"));
        idleFor(10);
        Intent relogin = nextStarted(LoginActivity.class);
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("您的账号在其他地方登录", toast());
        assertEquals(false, prefs().getResultBoolean("is_login", true));

        // A type 1 opened notification carries the article id as JSON nested as a string inside
        // content.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"type\":1,\"content\":\"{\\\"id\\\":\\\"103\\\"}\"}"));
        idleFor(10);
        assertEquals("103", nextStarted(NewsActivity.class).getStringExtra("article_id"));
    }
}
