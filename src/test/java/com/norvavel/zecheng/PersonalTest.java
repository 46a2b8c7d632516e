/*
 * Robolectric tests for the My tab and the screens reached from it: profile rows, sign-out,
 * profile editing, feedback, the about screen, messages paging, the super-VIP flow, password
 * change and the forced-update dialog. Each test signs in through AppTest, drives real activities
 * by clicking their views, and hands each launched screen's result back with receiveResult,
 * because the launched screen is started and stepped by the test itself. Assertions read both the
 * UI and the state the test server keeps (server.user), so a passing test shows the request
 * reached the backend and not only that the screen changed. Tests that publish a newer version put
 * version 1 back in a finally block, so later tests start with no update dialog.
 */
package com.norvavel.zecheng;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvavel.zecheng.activity.AboutUsActivity;
import com.norvavel.zecheng.activity.AddVipActivity;
import com.norvavel.zecheng.activity.BangFCodeActivity;
import com.norvavel.zecheng.activity.FeedbackActivity;
import com.norvavel.zecheng.activity.IdentityActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.MainActivity;
import com.norvavel.zecheng.activity.MyInfoActivity;
import com.norvavel.zecheng.activity.MyMessageActivity;
import com.norvavel.zecheng.activity.NewsCollectActivity;
import com.norvavel.zecheng.activity.RegisterActivity;
import com.norvavel.zecheng.bean.UserInfoBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.norvavel.zecheng.BankTest.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from signIn, which leaves uid, token and mobile in prefs for the calls below
 * to read.
 */
public class PersonalTest extends AppTest {

    /** The My tab, with today signed so that no sign-in dialog comes over it. */
    private MainActivity myTab() throws Exception {
        // The uid and token are the ones signIn saved, so this helper only works after signIn has
        // run.
        post("home/sign_in", "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", ""));
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_main_my));
        // The profile loads asynchronously, and the tab's rows do nothing before it arrives (see
        // the next test), so callers get the tab only once the nickname is filled.
        waitFor(() -> text(main, R.id.tv_my_nickname).length() > 0);
        return main;
    }

    @Test
    public void profile_rowsOpenTheirScreensAndSignOut() throws Exception {
        JSONObject user = signIn();
        MainActivity main = myTab();
        // The id field shows the signed-in mobile number, which is why it is compared with the
        // "mobile" pref.
        assertEquals(prefs().getResultString("mobile", ""), text(main, R.id.tv_my_id));
        assertEquals("1班", text(main, R.id.tv_my_class));
        // The head image arrives after the text fields, so it gets its own wait.
        waitFor(() -> ((android.widget.ImageView) main.findViewById(R.id.iv_my_head)).getDrawable() != null);
        // A user who is not yet VIP sees the upgrade row and no VIP badge;
        // superVip_needsTheRealNameFirst checks the reverse.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_my_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_my_vip).getVisibility());
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i, so add or remove entries in pairs. The password row opens RegisterActivity in its
        // change-password mode.
        int[] rows = {R.id.tv_my_message, R.id.layout_my_collect, R.id.layout_my_pwd, R.id.layout_my_fcode, R.id.layout_my_feedback, R.id.layout_my_aboutus, R.id.layout_my_vip};
        Class<?>[] screens = {MyMessageActivity.class, NewsCollectActivity.class, RegisterActivity.class, BangFCodeActivity.class, FeedbackActivity.class, AboutUsActivity.class, AddVipActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            // asSubclass turns the Class<?> array element into the Class<? extends Activity> that
            // nextStarted takes.
            nextStarted(screens[i].asSubclass(Activity.class));
        }
        click(main.findViewById(R.id.btn_logout));
        // Signing out asks for confirmation first; the confirm button id is spelled as the layout
        // has it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm));
        // Sign-out finishes only after a round trip, so the test waits for the login screen to be
        // launched; peek leaves that intent in place for nextStarted.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        nextStarted(LoginActivity.class);
        // The default of true makes a missing key fail the check, so only an explicit false
        // passes.
        assertFalse(prefs().getResultBoolean("is_login", true));
        // An empty token on the server shows the session was ended there, not just forgotten
        // locally.
        assertEquals("", server.user(user.getString("id")).getString("token"));
    }

    @Test
    public void profileRowsBeforeTheProfileLoads_openNothing() throws Exception {
        signIn();
        post("home/sign_in", "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", ""));
        // The latch holds the personal/get_personal reply until countDown, keeping the tab in its
        // not-yet-loaded state for the clicks below.
        java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(1);
        try (AutoCloseable held = held(gate, "personal/get_personal")) {
            MainActivity main = start(MainActivity.class);
            click(main.findViewById(R.id.btn_main_my));
            click(main.findViewById(R.id.layout_my_fcode));
            click(main.findViewById(R.id.btn_my_edit));
            // Neither the F-code row nor the edit button may start a screen while the profile is
            // missing.
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            // Releasing the gate and settling lets the held request finish inside this test before
            // the hold is closed.
            gate.countDown();
            settle();
        }
    }

    @Test
    public void editProfile_nicknameSexAndHeadSavedThenShown() throws Exception {
        JSONObject user = signIn();
        MainActivity main = myTab();
        click(main.findViewById(R.id.btn_my_edit));
        Intent editIntent = nextStarted(MyInfoActivity.class);
        // The edit screen receives the loaded profile as a serialized UserInfoBean, one reason the
        // edit button waits for the load.
        assertTrue(editIntent.getSerializableExtra("userinfo") instanceof UserInfoBean);
        MyInfoActivity edit = start(MyInfoActivity.class, editIntent);
        // Saving before any change is refused with a toast and sends nothing.
        click(edit.findViewById(R.id.btn_base_right));
        assertEquals("您未做任何修改", toast());

        click(edit.findViewById(R.id.layout_myinfo_nickname));
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.et_dialog)).setText(" ");
        // A nickname of only a space is rejected, so the check ignores surrounding whitespace.
        click(nickname.findViewById(R.id.btn_dialog_comfirm));
        assertEquals("请输入昵称", toast());
        ((EditText) nickname.findViewById(R.id.et_dialog)).setText("小明");
        click(nickname.findViewById(R.id.btn_dialog_comfirm));
        click(edit.findViewById(R.id.layout_myinfo_sex));
        // Choosing tv_sex_woman is what the server later stores as sex "2".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_woman));

        // Picking an image needs mounted external storage and read permission; picked.jpg plays
        // the gallery's chosen file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        click(edit.findViewById(R.id.layout_myinfo_head));
        // The head dialog reuses the tv_sex_woman id for one of its two choices, and that choice
        // opens the gallery with ACTION_PICK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_woman));
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the picked file's uri makes the screen start a crop request next.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        byte[] head = {9, 8, 7, 6};
        // The crop output is written to crop_photo.jpg before the crop result arrives with null
        // data, so the screen must read that file. Its bytes {9,8,7,6} differ from the picked
        // {1,2,3}, so the download below proves the cropped image, not the picked one, was
        // uploaded.
        Files.write(new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg").toPath(), head);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);

        click(edit.findViewById(R.id.btn_base_right));
        waitFor(edit::isFinishing);
        // Result code 1 tells the caller the profile changed; the same code is passed to the My
        // tab at the end.
        assertEquals(1, shadowOf(edit).getResultCode());
        JSONObject saved = server.user(user.getString("id"));
        assertEquals("小明", saved.getString("nickname"));
        assertEquals("2", saved.getString("sex"));
        // The head URL the server stored is downloaded and compared byte for byte with the crop
        // output.
        assertArrayEquals(head, new OkHttpClient().newCall(new Request.Builder().url(saved.getString("head")).build()).execute().body().bytes());
        shadowOf(main).receiveResult(editIntent, 1, null);
        // On result 1 the My tab reloads the profile and shows the new nickname.
        waitFor(() -> text(main, R.id.tv_my_nickname).equals("小明"));
    }

    @Test
    public void feedbackAboutUsAndMessages() throws Exception {
        signIn();
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // Content is checked before the phone number, so the two toasts appear in that order.
        click(feedback.findViewById(R.id.btn_base_right));
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.et_feedback_content, "希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_base_right));
        assertEquals("请输入手机号", toast());
        type(feedback, R.id.et_feedback_tel, "13800000000");
        click(feedback.findViewById(R.id.btn_base_right));
        waitFor(feedback::isFinishing);

        AboutUsActivity about = start(AboutUsActivity.class);
        // The version name is the app's own, not a server value.
        assertEquals("1.0", text(about, R.id.tv_about_vsersionname));
        // Contact details come from the server, so the phone number is awaited before the WeChat
        // id is read.
        waitFor(() -> text(about, R.id.tv_about_tel).equals("4001234567"));
        assertEquals("zecheng_kefu", text(about, R.id.tv_about_weixin));
        click(about.findViewById(R.id.layout_about_vsersionname));
        // With the server still at version 1, the version row reports the latest version.
        waitFor(() -> "已是最新版本".equals(toast()));
        click(about.findViewById(R.id.layout_about_tel));
        // Without CALL_PHONE the phone row only shows a toast and starts nothing.
        assertEquals("请先开启权限", toast());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about.findViewById(R.id.layout_about_tel));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The server's number is dialled directly with ACTION_CALL and no dial screen in between.
        assertEquals("tel:4001234567", call.getDataString());
        try {
            // Version 2, not forced, makes the same row open an update dialog that names the new
            // version.
            server.publishVersion("2", "2.0", false);
            click(about.findViewById(R.id.layout_about_vsersionname));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("发现新版本2.0,是否更新？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        } finally {
            server.publishVersion("1", "1.0", false);
        }

        MyMessageActivity messages = start(MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_message);
        // The first page holds four messages; scrolling to the bottom lets a pull up ask for the
        // next page.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.scrollBy(0, 100000);
        // The first load-more fails on the network; the following pull must still fetch the fifth
        // message, so a failed page does not stop paging.
        pullOffline(messages.findViewById(R.id.sr_message), -200, "personal/get_personal_msg");
        pull(messages.findViewById(R.id.sr_message), -200);
        idleFor(2000);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void superVip_needsTheRealNameFirst() throws Exception {
        JSONObject user = signIn();
        AddVipActivity vip = start(AddVipActivity.class);
        // The name is checked before the order number.
        click(vip.findViewById(R.id.btn_confirm));
        assertEquals("请输入您的姓名", toast());
        type(vip, R.id.et_nickname, "张三");
        click(vip.findViewById(R.id.btn_confirm));
        assertEquals("请输入您的订单号", toast());
        type(vip, R.id.et_ordernum, "20240101002");
        click(vip.findViewById(R.id.btn_confirm));
        // Confirming sends the order to the server first and opens IdentityActivity only after the
        // reply.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent identityIntent = nextStarted(IdentityActivity.class);
        IdentityActivity identity = start(IdentityActivity.class, identityIntent);
        click(identity.findViewById(R.id.btn_confirm));
        assertEquals("请输入您的真实姓名", toast());
        type(identity, R.id.et_bangf_truename, "张三");
        click(identity.findViewById(R.id.btn_confirm));
        assertEquals("请输入您的身份证号", toast());
        // the ID-card service is reached over TLS only: its requests go to the stand-in, plain ones fail
        HttpUrl standin = HttpUrl.get(app.getString(R.string.server_url));
        try (AutoCloseable juhe = intercept(chain -> {
            HttpUrl url = chain.request().url();
            if (!url.host().equals("op.juhe.cn")) return chain.proceed(chain.request());
            if (!url.isHttps()) throw new java.io.IOException("plain HTTP to " + url.host());
            // Only the scheme, host and port are replaced; the path and query the app built pass
            // through unchanged.
            return chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme("http").host(standin.host()).port(standin.port()).build()).build());
        })) {
            type(identity, R.id.et_bangf_IDCard, "110101199003070000");
            click(identity.findViewById(R.id.btn_confirm));
            // An ID number the service does not match leaves the identity screen open with a
            // mismatch toast.
            waitFor(() -> "身份信息不匹配".equals(toast()));
            type(identity, R.id.et_bangf_IDCard, "11010119900307803X");
            click(identity.findViewById(R.id.btn_confirm));
            waitFor(identity::isFinishing);
        }
        // After a matching check the real name is stored on the server for this user.
        assertEquals("张三", server.user(user.getString("id")).getString("true_name"));
        // The identity screen's own result code is handed back, and with it the VIP screen
        // completes the upgrade and finishes.
        shadowOf(vip).receiveResult(identityIntent, shadowOf(identity).getResultCode(), null);
        waitFor(vip::isFinishing);
        assertEquals("1", server.user(user.getString("id")).getString("is_vip"));
        MainActivity main = myTab();
        // Once VIP, the My tab shows the badge and hides the upgrade row.
        waitFor(() -> main.findViewById(R.id.iv_my_vip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.layout_my_vip).getVisibility());
    }

    @Test
    public void changePasswordFromMyTab_thenSignInWithIt() throws Exception {
        signIn();
        String mobile = prefs().getResultString("mobile", "");
        MainActivity main = myTab();
        click(main.findViewById(R.id.layout_my_pwd));
        Intent intent = nextStarted(RegisterActivity.class);
        // type 2 puts RegisterActivity into its password-change mode.
        assertEquals(2, intent.getIntExtra("type", 0));
        sendForm(start(RegisterActivity.class, intent), mobile, "changed9");
        LoginActivity login = start(LoginActivity.class);
        // After the change, the login screen is prefilled with the new password.
        assertEquals("changed9", text(login, R.id.et_login_pwd));
        click(login.findViewById(R.id.btn_login));
        // Signing in with the changed password succeeds and opens the main screen.
        waitFor(login::isFinishing);
        nextStarted(MainActivity.class);
    }

    @Test
    public void versionAtStart_newerOffersUpdateForcedCannotBeDismissed() throws Exception {
        JSONObject user = signIn();
        // Today's sign-in is recorded first, so the update dialog is the only dialog to appear.
        post("home/sign_in", "uid", user.getString("id"), "token", user.getString("token"));
        try {
            server.publishVersion("3", "3.0", true);
            start(MainActivity.class);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本3.0,是否更新？", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
            // A forced update hides the cancel button.
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
            // Neither back nor confirm closes a forced-update dialog; it stays showing.
            dialog.onBackPressed();
            click(dialog.findViewById(R.id.btn_dialog_comfirm));
            assertTrue(dialog.isShowing());
        } finally {
            server.publishVersion("1", "1.0", false);
        }
    }
}
