/*
 * A full-screen splash screen that waits two seconds and then either opens the login screen or,
 * when is_login is stored, logs in again in the background with the saved credentials. login_type
 * 0 uses the stored mobile and password, and any other value uses the stored openid. A successful
 * login saves the new token and profile flags before MainActivity opens. A non-200 reply or a
 * failed request falls back to LoginActivity. The class extends Activity directly, so it does not
 * get BaseActivity's title handling.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.LoginBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;

import java.util.HashMap;

public class LaunchActivity extends Activity {

    private Activity activity;
    private int type;
    private String mobile, pwd, openid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);
        activity = this;
        AppApplication.addActivities(activity);
        // The Handler is created on the main thread, so run executes on the UI thread after 2000
        // ms. The type, mobile, pwd and openid fields set in it are then read by login().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DBSharedPreferences.getPreferences().getResultBoolean("is_login", false)) {
                    type = DBSharedPreferences.getPreferences().getResultInt("login_type", 0);
                    // Only the credentials for the stored login type are loaded, and login() sends
                    // exactly those.
                    if (type != 0) {
                        openid = DBSharedPreferences.getPreferences().getResultString("openid", "");
                    } else {
                        mobile = DBSharedPreferences.getPreferences().getResultString("mobile", "");
                        pwd = DBSharedPreferences.getPreferences().getResultString("pwd", "");
                    }
                    login();
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                }
            }
        }, 2000);
    }
    private void login() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        // device_id comes from the stored RegistrationID and is an empty string if none was ever
        // saved.
        map.put("device_id", DBSharedPreferences.getPreferences().getResultString("RegistrationID", ""));
        if (type == 0) {
            map.put("mobile", mobile);
            map.put("password", pwd);
        } else {
            map.put("openid", openid);
            // sex is sent only for openid logins.
            map.put("sex", DBSharedPreferences.getPreferences().getResultString("sex", ""));
        }
        RequestManager.getInstance(activity).requestAsyn("index/login", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The reply is parsed twice: first as BaseRequestInfo to read ret, then with the
                // generic LoginBean type to reach data.
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                if (info.ret.equals("200")) {
                    RequestInfo<LoginBean> loginInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<LoginBean>>() {});
                    if (loginInfo.data != null) {
                        LoginBean loginBean = loginInfo.data;
                        // The values are saved before MainActivity starts, so screens opened from
                        // it read the new token and flags.
                        DBSharedPreferences.getPreferences().saveResultString("token", loginBean.token);
                        DBSharedPreferences.getPreferences().saveResultString("is_f", loginBean.is_f);
                        DBSharedPreferences.getPreferences().saveResultString("is_q", loginBean.is_q);
                        DBSharedPreferences.getPreferences().saveResultString("true_name", loginBean.true_name);
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                startActivity(new Intent(activity, LoginActivity.class));
                finish();
            }
        });
    }
}
