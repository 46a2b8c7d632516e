/*
 * Runs both sign-up and password reset on one screen, chosen by the intent's type extra. The
 * get-code button checks the mobile number and calls getCode, which disables itself and requests
 * an SMS code. On success it starts a 60-second countdown that relabels the button on each tick
 * and re-enables it at the end. The submit button checks mobile, code, password and that both
 * password fields match, then calls register, which posts to the sign-up or forget-password path.
 * Success stores the mobile and password, sets result code 1 and closes the screen, while a 401
 * reply logs out to LoginActivity.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity{

    @BindView(R.id.et_register_mobile)
    EditText et_mobile;
    @BindView(R.id.et_register_code)
    EditText et_code;
    @BindView(R.id.et_register_pwd)
    EditText et_pwd;
    @BindView(R.id.et_register_repwd)
    EditText et_repwd;
    @BindView(R.id.btn_register_getcode)
    Button btn_getcode;
    @BindView(R.id.btn_register)
    Button btn_register;

    private Activity activity;

    /**
     * One timer, created in initView, is restarted on each successful code request and cancelled
     * in onDestroy.
     */
    private GetcodeCountDownTimer downTimer;

    private int type;   //1为注册  其他为重置密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);

        // The default of 1 means a launch without the extra opens the sign-up form.
        type = getIntent().getIntExtra("type", 1);

        if(type == 1){
            btn_register.setText("注册");
            setOnTitle("注册");
        }else {
            btn_register.setText("确定");
            setOnTitle("重置密码");
        }

        initView();
    }

    private void initView() {

        // The timer runs 60000 ms with 1000 ms ticks; onTick receives the remaining milliseconds,
        // so 45300 shows as (45) through integer division.
        downTimer = new GetcodeCountDownTimer(60 * 1000, 1 * 1000);
        btn_getcode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if(view == btn_getcode){
            if(AppUtils.checkBlankSpace(et_mobile.getText().toString())){
                ToastUtils.showCenterShort(activity, "请输入手机号码");
            }else {
                getCode();
            }
        }

        if(view == btn_register){
            if(AppUtils.checkBlankSpace(et_mobile.getText().toString())){
                ToastUtils.showCenterShort(activity, "请输入手机号码");
            }else if(AppUtils.checkBlankSpace(et_code.getText().toString())){
                ToastUtils.showCenterShort(activity, "请输入验证码");
            }else if(AppUtils.checkBlankSpace(et_pwd.getText().toString())){
                ToastUtils.showCenterShort(activity, "请输入登录密码");
            }else if(!et_pwd.getText().toString().equals(et_repwd.getText().toString())){
                ToastUtils.showCenterShort(activity, "两次密码不一致");
            }else {
                register();
            }
        }
    }

    private void getCode(){
        // Disabling first blocks repeat taps while the request is pending. The button comes back
        // through onFinish after a successful countdown, or at once on a non-200, non-401 reply or
        // on a failure. After a 401 it stays off because every activity is closed.
        btn_getcode.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("index/sendSms", 1, map,
                new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {

                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                        // The server message is shown whatever ret is.
                        ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);

                        if(baseRequestInfo.ret.equals("200")){
                            downTimer.start();
                            // The hint colour marks the countdown; onFinish restores the blue
                            // colour.
                            btn_getcode.setTextColor(ContextCompat.getColor(activity, R.color.ed_hint));
                        }else if(baseRequestInfo.ret.equals("401")){
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else {
                            btn_getcode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        btn_getcode.setEnabled(true);
                    }
                });

    }

    private void register(){
        // The button is re-enabled in both callbacks, so it stays off only while the request is in
        // flight.
        btn_register.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", et_mobile.getText().toString());
        map.put("code", et_code.getText().toString());
        // The repeat field is sent, which equals et_pwd once onClick's checks have passed.
        map.put("password", et_repwd.getText().toString());

        String url;
        if(type == 1) {
            url = "index/register";
        }else {
            url = "index/forget_password";
        }
        RequestManager.getInstance(activity).requestAsyn(url, 1, map,
                new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        btn_register.setEnabled(true);
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                        ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);

                        if(baseRequestInfo.ret.equals("200")){
                            DBSharedPreferences.getPreferences().saveResultString("mobile", et_mobile.getText().toString());
                            DBSharedPreferences.getPreferences().saveResultString("pwd", et_repwd.getText().toString());
                            // Result code 1 lets a caller that started this screen for a result
                            // tell success from a plain back press.
                            setResult(1);
                            finish();
                        }else if(baseRequestInfo.ret.equals("401")){
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        }

                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        btn_register.setEnabled(true);
                    }
                });

    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }

    private class GetcodeCountDownTimer extends CountDownTimer{

        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // l / 1000 truncates, so the label counts down in whole seconds.
            btn_getcode.setText("获取验证码" + "(" + l / 1000 +")");
        }

        @Override
        public void onFinish() {
            btn_getcode.setText("获取验证码");
            btn_getcode.setEnabled(true);
            btn_getcode.setTextColor(ContextCompat.getColor(activity, R.color.blue));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is gone.
        downTimer.cancel();
    }
}
