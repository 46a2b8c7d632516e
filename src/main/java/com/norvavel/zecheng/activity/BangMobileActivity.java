/*
 * Lets a user bind a mobile number and set a login password in two server calls. getCode sends the
 * number to "index/sendSms" and, on "200", starts a 60-second countdown that locks the code
 * button. bind checks the four inputs, then sends the stored uid and token with mobile, code and
 * password to "personal/bang_mobile". On success it marks the user logged in, saves the mobile and
 * opens MainActivity. A "401" from either call clears is_login, opens LoginActivity with
 * from=logout and calls AppApplication.finishAll. The timer is created in onCreate and cancelled
 * in onDestroy.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class BangMobileActivity extends BaseActivity{

    private Activity activity;
    @BindView(R.id.et_register_mobile)
    EditText et_mobile;
    @BindView(R.id.et_register_code)
    EditText et_code;
    @BindView(R.id.btn_register_getcode)
    Button btn_getcode;
    @BindView(R.id.btn_register)
    Button btn_bind;
    @BindView(R.id.et_register_pwd)
    EditText et_pwd;
    @BindView(R.id.et_register_repwd)
    EditText et_repwd;

    /**
     * Created once in onCreate and reused, so each successful send restarts the same countdown.
     */
    private GetcodeCountDownTimer downTimer;

    /**
     * An inner class so its callbacks can reach btn_getcode and activity.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {
        /**
         *
         * @param millisInFuture 表示以毫秒为单位 倒计时的总数
         * 例如 millisInFuture=1000 表示1秒
         *
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次
         *     onTick 方法 例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         *
         */
        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows "(59)" and the last tick before
            // finishing shows a whole second count.
            btn_getcode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            // Re-enabling only happens here after a successful send, keeping the button locked for
            // the full 60 seconds.
            btn_getcode.setText("获取验证码");
            btn_getcode.setEnabled(true);
            // Restores the colour that was greyed out when the countdown started.
            btn_getcode.setTextColor(ContextCompat.getColor(activity,R.color.blue));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bang_mobile);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);

        setOnTitle("绑定手机号");

        // 60,000 ms in total with one tick every 1,000 ms gives about sixty label updates.
        downTimer = new GetcodeCountDownTimer(1000*60,1000);
    }

    @OnClick(R.id.btn_register_getcode)
    public void getCode(){
        if (AppUtils.checkBlankSpace(et_mobile.getText().toString())){
            ToastUtils.showCenterShort(activity,"请输入手机号码");
        }else {
            // Disabled before the request so repeated taps cannot send more SMS while it is
            // pending; each non-success branch below turns it back on.
            btn_getcode.setEnabled(false);
            HashMap<String,Object> map = new HashMap<>();
            map.put("mobile",et_mobile.getText().toString());
            RequestManager.getInstance(activity).requestAsyn("index/sendSms", 1, map, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    // The reply text is parsed into BaseRequestInfo, and its msg is shown whatever
                    // ret is.
                    BaseRequestInfo info = JSON.parseObject(result.toString() , new TypeReference<BaseRequestInfo>() {});
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    if (info.ret.equals("200")){
                        downTimer.start();
                        btn_getcode.setTextColor(ContextCompat.getColor(activity,R.color.ed_hint));
                    }else if (info.ret.equals("401") ){
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                        Intent intent =new Intent(activity, LoginActivity.class);
                        intent.putExtra("from","logout");
                        startActivity(intent);
                        AppApplication.finishAll();
                    }else {
                        // Any other code, such as a rejected number, unlocks the button at once so
                        // the user can retry.
                        btn_getcode.setEnabled(true);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure also unlocks the button, but without a toast.
                    btn_getcode.setEnabled(true);
                }
            });
        }
    }

    @OnClick(R.id.btn_register)
    public void bind(){
        // Checks run in order and only the first failure is shown, so an empty mobile hides every
        // later problem.
        if (AppUtils.checkBlankSpace(et_mobile.getText().toString())){
            ToastUtils.showCenterShort(activity,"请输入手机号码");
        }else if (AppUtils.checkBlankSpace(et_code.getText().toString())){
            ToastUtils.showCenterShort(activity,"请输入验证码");
        }else if (AppUtils.checkBlankSpace(et_pwd.getText().toString())){
            ToastUtils.showCenterShort(activity,"请输入登录密码");
        }else if (!et_repwd.getText().toString().equals(et_pwd.getText().toString())){
            ToastUtils.showCenterShort(activity,"两次密码不一致");
        }else {
            HashMap<String,Object> map= new HashMap<>();
            // uid and token fall back to empty strings when nothing has been stored yet.
            map.put("uid",DBSharedPreferences.getPreferences().getResultString("uid",""));
            map.put("token",DBSharedPreferences.getPreferences().getResultString("token",""));
            map.put("mobile",et_mobile.getText().toString());
            map.put("code",et_code.getText().toString());
            map.put("password",et_pwd.getText().toString());
            RequestManager.getInstance(activity).requestAsyn("personal/bang_mobile", 1, map, new ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(Object result) {
                    BaseRequestInfo info = JSON.parseObject(result.toString() , new TypeReference<BaseRequestInfo>() {});
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    if (info.ret.equals("200")){
                        // A successful binding also counts as a login, which is why is_login
                        // becomes true here.
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login",true);
                        DBSharedPreferences.getPreferences().saveResultString("mobile",et_mobile.getText().toString());
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                    }else if (info.ret.equals("401") ){
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                        Intent intent =new Intent(activity, LoginActivity.class);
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
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, which would otherwise keep changing the button of a destroyed
        // activity for up to a minute.
        downTimer.cancel();
    }
}
