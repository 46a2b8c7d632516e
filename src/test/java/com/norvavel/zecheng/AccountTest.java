/*
 * Drives the sign-in, register, password reset, WeChat, QQ and session-expiry flows through the
 * real screens. Each test checks the toasts shown, the screens started and the values left in
 * DBSharedPreferences. Accounts are made or checked directly against the backend through register
 * and post, each with a fresh number from newMobile, so no two tests share an account.
 */
package com.norvavel.zecheng;

import android.content.Intent;
import android.widget.Button;

import com.norvavel.zecheng.activity.BangMobileActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.MainActivity;
import com.norvavel.zecheng.activity.RegisterActivity;
import com.norvavel.zecheng.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void signIn_checksEachFieldThenOpensHome() throws Exception {
        String mobile = newMobile();
        register(mobile, "pass123");
        LoginActivity login = start(LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login);
        // Fields are checked in order, and an empty account fails before any request is sent, so
        // the toast is already there right after the click.
        type(login, R.id.et_login_account, "");
        click(button);
        assertEquals("请填写登录账号", toast());
        type(login, R.id.et_login_account, mobile);
        // A password of one space gets the same toast as an empty one, so blank passwords are
        // rejected before the server is asked.
        type(login, R.id.et_login_pwd, " ");
        click(button);
        assertEquals("请输入登录密码", toast());
        type(login, R.id.et_login_pwd, "wrong");
        click(button);
        // The wrong-password toast comes from the server's answer, so the test waits for it;
        // is_login must stay unset.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(prefs().getResultBoolean("is_login", false));

        type(login, R.id.et_login_pwd, "pass123");
        click(button);
        // Success finishes the login screen, opens MainActivity and leaves is_login and the mobile
        // saved.
        waitFor(login::isFinishing);
        nextStarted(MainActivity.class);
        assertTrue(prefs().getResultBoolean("is_login", false));
        assertEquals(mobile, prefs().getResultString("mobile", ""));
    }

    @Test
    public void register_withSmsCode_fillsLoginScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_login_register));
        Intent intent = nextStarted(RegisterActivity.class);
        RegisterActivity form = start(RegisterActivity.class, intent);
        assertEquals("注册", text(form, R.id.tv_base_title));
        // The empty form stops at the mobile check, and the mismatched passwords below stop at the
        // password check, both before any request.
        click(form.findViewById(R.id.btn_register));
        assertEquals("请输入手机号码", toast());
        type(form, R.id.et_register_mobile, "13900000000");
        type(form, R.id.et_register_code, "1234");
        type(form, R.id.et_register_pwd, "abc123");
        type(form, R.id.et_register_repwd, "abc124");
        click(form.findViewById(R.id.btn_register));
        assertEquals("两次密码不一致", toast());

        String mobile = newMobile();
        sendForm(form, mobile, "abc123");
        // The form finishes with result code 1; the test passes that result to the login screen by
        // hand, and the screen then fills in the new account and password.
        assertEquals(1, shadowOf(form).getResultCode());
        shadowOf(login).receiveResult(intent, 1, null);
        assertEquals(mobile, text(login, R.id.et_login_account));
        assertEquals("abc123", text(login, R.id.et_login_pwd));
        assertEquals("200", post("index/login", "type", "0", "mobile", mobile, "password", "abc123").getString("ret"));
    }

    @Test
    public void forgotPassword_resetThenSignInWithNewOne() throws Exception {
        String mobile = newMobile();
        register(mobile, "old123");
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_login_forget_password));
        Intent intent = nextStarted(RegisterActivity.class);
        RegisterActivity form = start(RegisterActivity.class, intent);
        assertEquals("重置密码", text(form, R.id.tv_base_title));
        // The reset result fills the login screen with the new password, so the plain click below
        // signs in with it, and the old password is then refused with ret 201.
        sendForm(form, mobile, "new456");
        shadowOf(login).receiveResult(intent, 1, null);

        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        nextStarted(MainActivity.class);
        assertEquals("201", post("index/login", "type", "0", "mobile", mobile, "password", "old123").getString("ret"));
    }

    @Test
    public void weixinAccountWithoutMobile_bindsOneThenOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_login_weixin));
        SendAuth.Resp resp = new SendAuth.Resp();
        String openid = "wx-" + newMobile();
        // The gender given to server.weixinCode, 2, is the value that comes back as sex "2" in the
        // preferences.
        resp.code = server.weixinCode(openid, "小红", 2);
        WXEntryActivity entry = fromWeixin(WXEntryActivity.class, resp);
        waitFor(login::isFinishing);
        assertTrue(entry.isFinishing());
        // A WeChat account with no mobile is not signed in yet: login_type 1 and the profile are
        // saved, but is_login stays false until BangMobileActivity binds a number.
        assertFalse(prefs().getResultBoolean("is_login", false));
        assertEquals(1, prefs().getResultInt("login_type", 0));
        assertEquals("2", prefs().getResultString("sex", ""));
        assertEquals(openid, prefs().getResultString("openid", ""));
        BangMobileActivity bind = start(BangMobileActivity.class, nextStarted(BangMobileActivity.class));

        String mobile = newMobile();
        type(bind, R.id.et_register_mobile, mobile);
        click(bind.findViewById(R.id.btn_register_getcode));
        // The code is sent by a request, so the test waits until the backend holds one for this
        // number.
        waitFor(() -> server.smsCode(mobile) != null);
        type(bind, R.id.et_register_code, server.smsCode(mobile));
        type(bind, R.id.et_register_pwd, "bind123");
        type(bind, R.id.et_register_repwd, "bind123");
        click(bind.findViewById(R.id.btn_register));
        waitFor(bind::isFinishing);
        nextStarted(MainActivity.class);
        assertTrue(prefs().getResultBoolean("is_login", false));
        assertEquals(mobile, prefs().getResultString("mobile", ""));
        assertEquals("200", post("index/login", "type", "0", "mobile", mobile, "password", "bind123").getString("ret"));
    }

    @Test
    public void weixinCancelledRefusedOrBadCode_staysOnLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_login_weixin));
        SendAuth.Resp resp = new SendAuth.Resp();
        // One response object is reused with a new errCode each time; every hand-off starts a
        // fresh entry screen, which for cancel and denial is finishing at once.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(fromWeixin(WXEntryActivity.class, resp).isFinishing());
        assertEquals("取消微信登录", toast());
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(fromWeixin(WXEntryActivity.class, resp).isFinishing());
        assertEquals("微信登录失败", toast());

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // ERR_OK still needs the backend to accept the code; this one is refused, so the entry
        // screen finishes only after that request, login stays open and login_type stays 0.
        resp.code = "a code WeChat never gave";
        WXEntryActivity entry = fromWeixin(WXEntryActivity.class, resp);
        waitFor(entry::isFinishing);
        assertEquals("微信登录失败", toast());
        assertFalse(login.isFinishing());
        assertEquals(0, prefs().getResultInt("login_type", 0));
    }

    @Test
    public void qqSignIn_givenAccountSignsInWithItsGender_noneCancels() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_login_qq));
        // With no account set through Tencent.setAccount, the QQ click ends in the cancel toast
        // and the login screen stays.
        assertEquals("取消QQ登录", toast());
        assertFalse(login.isFinishing());

        String openid = "qq-" + newMobile();
        // Gender 女 is saved as sex "2" with login_type 2, and, like WeChat, a QQ sign-in goes on
        // to BangMobileActivity.
        Tencent.setAccount(openid, "女");
        click(login.findViewById(R.id.btn_login_qq));
        waitFor(login::isFinishing);
        nextStarted(BangMobileActivity.class);
        assertEquals(2, prefs().getResultInt("login_type", 0));
        assertEquals("2", prefs().getResultString("sex", ""));
        assertEquals(openid, prefs().getResultString("openid", ""));
    }

    @Test
    public void sessionEndedElsewhere_anyAnswer401LeadsBackToLogin() throws Exception {
        com.alibaba.fastjson.JSONObject user = signIn();
        // Logging out through the backend voids the saved token, so MainActivity's first request
        // is refused. It then finishes, opens LoginActivity with from=logout and clears is_login;
        // the default of true means a missing key would fail.
        post("index/logout", "uid", user.getString("id"), "token", user.getString("token"));
        MainActivity main = start(MainActivity.class);
        waitFor(main::isFinishing);
        assertEquals("logout", nextStarted(LoginActivity.class).getStringExtra("from"));
        assertFalse(prefs().getResultBoolean("is_login", true));
    }
}
