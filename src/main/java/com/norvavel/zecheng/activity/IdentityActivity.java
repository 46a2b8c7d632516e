/*
 * Collects a real name and ID number, checks them against an external identity-check service, and
 * only when that service reports a match submits them to the app's own backend along with the
 * stored uid and token. The two requests form a chain: verificationIdentity disables the confirm
 * button, and every path that ends the chain turns it back on. On backend success the screen
 * returns result code 1 to its caller. A 401 from the backend clears the saved login and restarts
 * at the login screen.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.VerificationIdentityBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class IdentityActivity extends BaseActivity {
    @BindView(R.id.btn_bangf_clean)
    ImageButton btn_clean;
    @BindView(R.id.et_bangf_truename)
    EditText et_truename;
    @BindView(R.id.et_bangf_IDCard)
    EditText et_IDCard;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    private Activity activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        setOnTitle("实名认证");
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the ID number, so a tap shows at most one prompt.
                if (AppUtils.checkBlankSpace(et_truename.getText().toString())) {
                    ToastUtils.showCenterShort(activity, "请输入您的真实姓名");
                } else if (AppUtils.checkBlankSpace(et_IDCard.getText().toString())) {
                    ToastUtils.showCenterShort(activity, "请输入您的身份证号");
                } else {
                    // The catch is there only because URLEncoder.encode with a charset name
                    // declares this checked exception.
                    try {
                        verificationIdentity();
                    } catch (UnsupportedEncodingException e) {
                        // utf-8 is always supported
                    }
                }
            }
        });
    }

    private void verificationIdentity() throws UnsupportedEncodingException {
        // Disabling the button here stops repeated taps from starting parallel verification
        // chains.
        btn_confirm.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("idcard", et_IDCard.getText().toString());
        // Only the name is percent-encoded as UTF-8, so Chinese characters become %XX sequences.
        // The ID number is sent exactly as typed.
        map.put("realname", URLEncoder.encode(et_truename.getText().toString(), "utf-8"));
        map.put("key", "YOUR_JUHE_APP_KEY");
        // This call takes a full address, while the backend calls use relative paths with
        // requestAsyn.
        RequestManager.getInstance(activity).requestAsynUrl("https://op.juhe.cn/idcard/query", 1, map,
                new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        VerificationIdentityBean info = JSON.parseObject(result.toString(),
                                new TypeReference<VerificationIdentityBean>() {});
                        // Only error_code 0 together with result.res 1 goes on to the backend. Any
                        // other res shows a mismatch toast, and any other error_code shows the
                        // service's own reason.
                        if (info.error_code == 0) {
                            if (info.result.res == 1) {
                                // The button stays disabled here, and verify_name's callbacks turn
                                // it back on.
                                verify_name();
                            } else {
                                btn_confirm.setEnabled(true);
                                ToastUtils.showCenterShort(activity, "身份信息不匹配");
                            }
                        } else {
                            btn_confirm.setEnabled(true);
                            ToastUtils.showCenterShort(activity, "" + info.reason);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        btn_confirm.setEnabled(true);
                    }
                });
    }

    /**
     * Reads both fields again from the EditTexts when the first response arrives. The name goes
     * under actual_name without URL encoding, and a missing uid or token is sent as an empty
     * string.
     */
    private void verify_name() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("idcard", et_IDCard.getText().toString());
        map.put("actual_name", et_truename.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("personal/verify_name", 1, map,
                new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        // Turning the button back on before checking ret leaves it usable after
                        // every outcome, including the error toasts.
                        btn_confirm.setEnabled(true);
                        BaseRequestInfo info = JSON.parseObject(result.toString(),
                                new TypeReference<BaseRequestInfo>() {});
                        if (info.ret.equals("200")) {
                            ToastUtils.showCenterShort(activity, "身份信息验证成功");
                            // Result code 1 signals success to the activity that started this one
                            // for a result.
                            setResult(1);
                            finish();
                        } else if (info.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else {
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        btn_confirm.setEnabled(true);
                    }
                });
    }

    @Override
    public void setBack() {
        // Runs the base back handling and then closes only this screen.
        super.setBack();
        finish();
    }
}
