/*
 * Signs a user in with account and password, WeChat or QQ, then posts the chosen credentials to
 * index/login and stores the returned profile in DBSharedPreferences. Each path sets type first
 * and fills openid and sex where needed, and all three end in login(), which disables the buttons
 * until the request answers. WeChat results arrive as a "login_weixin" broadcast through a
 * receiver registered in initView and unregistered in onDestroy, while QQ results come through an
 * IUiListener, fed also from onActivityResult. On success the user goes to BangMobileActivity when
 * the account has no mobile number, otherwise to MainActivity.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norvavel.zecheng.Manifest;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.LoginBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.et_login_account)
    EditText et_account;

    @BindView(R.id.et_login_pwd)
    EditText et_pwd;

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.btn_login_weixin)
    ImageButton btn_weixin;

    @BindView(R.id.btn_login_qq)
    ImageButton btn_qq;

    @BindView(R.id.btn_login_forget_password)
    Button btn_forget_pwd;

    @BindView(R.id.btn_login_register)
    Button btn_register;

    /**
     * Holds this activity; the anonymous listeners and callbacks use it as their context.
     */
    private Activity activity;
    /**
     * Both are created anew on every QQ tap, replacing any earlier instance; mIUiListener is kept
     * so onActivityResult can pass returned data to it.
     */
    private Tencent mTencent;
    private IUiListener mIUiListener;
    /**
     * Sent as "type" in the login request and saved as login_type; the WeChat receiver never sets
     * it, so that path relies on the WeChat tap having set it to 1.
     */
    private int type; //0账号登录 1微信登录 2QQ登录
    /**
     * Filled by the QQ listeners or the WeChat broadcast and sent only when type is not 0; sex
     * keeps its previous value when the QQ gender matches neither case.
     */
    private String openid, sex;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = LoginActivity.this;
        // Registers with AppApplication so finishAll can close this screen when a 401 reply
        // restarts the login flow.
        AppApplication.addActivities(activity);
        // Binding must come before initView, which touches the bound views.
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        initView();
    }

    private void initView() {

        // Prefills the fields from the last account login; after a third-party login both keys
        // hold "", so the fields come up empty.
        et_account.setText("" + DBSharedPreferences.getPreferences().getResultString("mobile", ""));
        et_pwd.setText("" + DBSharedPreferences.getPreferences().getResultString("pwd", ""));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("login_weixin");
        // The permission argument limits delivery to broadcasters holding
        // Manifest.permission.LOGIN_WEIXIN; this registration must be matched by the unregister in
        // onDestroy.
        activity.registerReceiver(myBroadcastReceiver, intentFilter, Manifest.permission.LOGIN_WEIXIN, null);

        btn_login.setOnClickListener(this);
        btn_weixin.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        btn_forget_pwd.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are separate if blocks, but only one can match because v is a single view.
        if (v == btn_login) {
            type = 0;
            // A blank account or password shows a toast and returns before any request, so type is
            // set but nothing is sent.
            if (AppUtils.checkBlankSpace(et_account.getText().toString())) {
                ToastUtils.showCenterShort(activity, "请填写登录账号");
                return;
            }
            if (AppUtils.checkBlankSpace(et_pwd.getText().toString())) {
                ToastUtils.showCenterShort(activity, "请输入登录密码");
                return;
            }
            Log.e("hllhllhll", "登录3");
            login();
        }
        if (v == btn_weixin) {
            // The answer to this request comes back later as the "login_weixin" broadcast handled
            // by myBroadcastReceiver.
            type = 1;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "zecheng_wx_login";
            AppApplication.iwxapi.sendReq(req);
        }
        if (v == btn_qq) {
            type = 2;
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            mIUiListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // A ret of 0 stores openid and the token on mTencent, which getUserInfoQQ
                    // needs for getQQToken; a JSONException is swallowed, so no toast appears and
                    // login is never called.
                    JSONObject obj = (JSONObject) o;
                    try {
                        int ret = obj.getInt("ret");
                        if (ret == 0) {
                            openid = obj.getString("openid");
                            String accessToken = obj.getString("access_token");
                            String expires = obj.getString("expires_in");
                            mTencent.setOpenId(openid);
                            mTencent.setAccessToken(accessToken, expires);
                            getUserInfoQQ();
                        } else
                            ToastUtils.showCenterShort(activity, "QQ登录失败");
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    ToastUtils.showCenterShort(activity, "QQ登录失败");
                }

                @Override
                public void onCancel() {
                    ToastUtils.showCenterShort(activity, "取消QQ登录");
                }
            };
            // The result may arrive through onActivityResult, which forwards the data to
            // mIUiListener.
            mTencent.login(this, "all", mIUiListener);
        }
        if (v == btn_forget_pwd) {
            // RegisterActivity gets type 2 here and 1 for registration; both use request code 1,
            // and a result code of 1 makes onActivityResult reload the saved account and password.
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 1);
        }
        if (v == btn_register) {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Fetches the QQ profile with the token set in the login listener and maps gender "男" to "1"
     * and "女" to "2" before calling login; errors and cancels do nothing, so no request is made.
     */
    private void getUserInfoQQ() {
        UserInfo userInfo = new UserInfo(activity, mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject object = (JSONObject) o;
                try {
                    final String gender = object.getString("gender");
                    if (gender.equals("男")) {
                        sex = "1";
                    } else if (gender.equals("女")) {
                        sex = "2";
                    }
                    Log.e("hllhllhll", "登录4");
                    login();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Disables all five buttons so a second login cannot start while one is pending; both
     * callbacks turn them back on.
     */
    private void login() {
        btn_login.setEnabled(false);
        btn_weixin.setEnabled(false);
        btn_qq.setEnabled(false);
        btn_forget_pwd.setEnabled(false);
        btn_register.setEnabled(false);

        HashMap<String, Object> map = new HashMap<>();
        // Example: an account login sends type 0, device_id, mobile and password; a QQ login sends
        // type 2, device_id, openid and sex instead.
        map.put("type", type);
        map.put("device_id", DBSharedPreferences.getPreferences().getResultString("RegistrationID", ""));
        if (type == 0) {
            map.put("mobile", et_account.getText().toString());
            map.put("password", et_pwd.getText().toString());
        } else {
            map.put("openid", openid);
            map.put("sex", sex);
        }
        RequestManager.getInstance(activity).requestAsyn("index/login", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // Buttons are re-enabled before parsing, so they work again whatever ret the
                // server returns.
                btn_login.setEnabled(true);
                btn_weixin.setEnabled(true);
                btn_qq.setEnabled(true);
                btn_forget_pwd.setEnabled(true);
                btn_register.setEnabled(true);

                // Parsed twice: first as BaseRequestInfo to read ret and msg, then as
                // RequestInfo<LoginBean> only when ret is "200".
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (info.ret.equals("200")) {
                    RequestInfo<LoginBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<LoginBean>>() {
                    });
                    // A "200" reply with null data does nothing: no toast and no navigation.
                    if (info1.data != null) {
                        LoginBean loginBean = info1.data;

                        // An account login keeps mobile and pwd for prefilling and clears openid;
                        // a third-party login clears mobile and pwd and keeps sex and openid
                        // instead.
                        if (type == 0) {
                            DBSharedPreferences.getPreferences().saveResultString("mobile", loginBean.mobile);
                            DBSharedPreferences.getPreferences().saveResultString("pwd", et_pwd.getText().toString());
                            DBSharedPreferences.getPreferences().saveResultString("openid", "");
                        } else {
                            DBSharedPreferences.getPreferences().saveResultString("mobile", "");
                            DBSharedPreferences.getPreferences().saveResultString("pwd", "");
                            DBSharedPreferences.getPreferences().saveResultString("sex", sex);
                            DBSharedPreferences.getPreferences().saveResultString("openid", openid);
                        }
                        DBSharedPreferences.getPreferences().saveResultInt("login_type", type);

                        DBSharedPreferences.getPreferences().saveResultString("uid", loginBean.id);
                        DBSharedPreferences.getPreferences().saveResultString("token", loginBean.token);
                        DBSharedPreferences.getPreferences().saveResultString("wx", loginBean.wx);
                        DBSharedPreferences.getPreferences().saveResultString("qq", loginBean.qq);
                        DBSharedPreferences.getPreferences().saveResultString("nickname", loginBean.nickname);
                        DBSharedPreferences.getPreferences().saveResultString("head", loginBean.head);
                        DBSharedPreferences.getPreferences().saveResultString("is_f", loginBean.is_f);
                        DBSharedPreferences.getPreferences().saveResultString("is_q", loginBean.is_q);
                        DBSharedPreferences.getPreferences().saveResultString("true_name", loginBean.true_name);
                        // Accounts without a mobile number must bind one first
                        if (AppUtils.checkBlankSpace(loginBean.mobile)) {
                            final Intent intent = new Intent(activity, BangMobileActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // is_login is set only on this branch, so a user sent to bind a mobile
                            // number is not yet marked as logged in.
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", true);
                            final Intent intent = new Intent(activity, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else if (info.ret.equals("401")) {
                    // A 401 reply clears is_login, starts a fresh LoginActivity with from set to
                    // "logout", then finishAll closes the tracked activities, this one included.
                    ToastUtils.showCenterShort(LoginActivity.this.activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(LoginActivity.this.activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else {
                    // Any other ret only shows the server's message.
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request only re-enables the buttons and shows nothing.
                btn_login.setEnabled(true);
                btn_weixin.setEnabled(true);
                btn_qq.setEnabled(true);
                btn_forget_pwd.setEnabled(true);
                btn_register.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data, including RegisterActivity results, is handed to
        // Tencent.handleResultData with the current QQ listener.
        if (data != null) {
            Tencent.handleResultData(data, mIUiListener);
        }
        // Reloads whatever is now stored under mobile and pwd into the fields.
        if (resultCode == 1) {
            et_account.setText("" + DBSharedPreferences.getPreferences().getResultString("mobile", ""));
            et_pwd.setText("" + DBSharedPreferences.getPreferences().getResultString("pwd", ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initView.
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Takes openid and sex from the "login_weixin" broadcast and calls login with the type left by
     * the WeChat tap.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("login_weixin")) {
                openid = intent.getStringExtra("openid");
                sex = intent.getStringExtra("sex");
                Log.e("hllhllhll", "登录1");
                login();
            }
        }
    };
}
