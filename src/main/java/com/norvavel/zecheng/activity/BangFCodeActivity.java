/*
 * Lets the user type an F code and send it with the stored uid and token to the home/bang_f
 * request, then passes the reply on. A ret of "401" logs the user out to the login screen; any
 * other reply opens BangFCodeResultActivity with type 0, the ret and the msg, and a result code of
 * 1 from that screen closes this one as well.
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

/**
 * Binds an F code; BangFCodeResultActivity shows the outcome and records a success.
 */
public class BangFCodeActivity extends BaseActivity {

    /**
     * Holds this activity for use inside the anonymous request callback, where this means the
     * callback.
     */
    private Activity activity;
    private EditText et_code;
    private ImageButton btn_clean;
    private Button btn_confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangf);
        activity = this;
        AppApplication.addActivities(activity);
        setOnTitle("绑定F码");

        et_code = findViewById(R.id.et_bangf_code);
        btn_clean = findViewById(R.id.btn_bangf_clean);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_clean.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Separate checks rather than else-if; a click matches at most one button, and
        // BaseActivity's handler has already run.
        if (view == btn_clean) {
            et_code.setText("");
        }
        if (view == btn_confirm) {
            // Blank input only shows a toast; otherwise the code is trimmed when sent, so "  ab1 "
            // goes out as "ab1".
            if (AppUtils.checkBlankSpace(et_code.getText().toString())) {
                ToastUtils.showCenterShort(activity, "请输入F码");
                return;
            }
            bind();
        }
    }

    private void bind() {
        // Stays disabled until the reply comes back, and both callbacks enable it again, so
        // repeated taps cannot send the code twice.
        btn_confirm.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        // A missing uid or token goes out as an empty string.
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("f_code", et_code.getText().toString().trim());
        RequestManager.getInstance(activity).requestAsyn("home/bang_f", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                btn_confirm.setEnabled(true);
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // Only this exact string triggers the logout; every other ret, error or not, goes
                // to the result screen.
                if (info.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else {
                    Intent intent = new Intent(activity, BangFCodeResultActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("result", info.ret);
                    intent.putExtra("msg", info.msg);
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request shows nothing here; the user can simply tap again.
                btn_confirm.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so only resultCode matters; a return with any other code
        // keeps this screen open for another try.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
