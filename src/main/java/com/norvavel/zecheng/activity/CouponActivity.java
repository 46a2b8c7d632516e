/*
 * Lets the user enter a coupon code and redeem it through "bank/using_couple". A 200 reply or any
 * ordinary error opens BangFCodeResultActivity with type 1 and the server's ret and msg, under
 * request code 1. A 401 reply logs the user out instead. When the result screen returns result
 * code 1, this screen passes result code 1 back to its caller and closes, and BuyQuestionsActivity
 * records that as a purchase.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class CouponActivity extends BaseActivity {

    private Activity activity;

    @BindView(R.id.et_coupon_code)
    EditText et_coupon_code;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        activity = this;
        // Adds the screen to the application's list, so a 401 reply's finishAll also closes it.
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        setOnTitle("使用优惠券");
        initView();
    }

    private void initView() {
        // The submit button is the only listener; onClick checks the code and then calls submit.
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btn_submit) {
            // A blank code shows a prompt and sends no request.
            if (AppUtils.checkBlankSpace(et_coupon_code.getText().toString())) {
                ToastUtils.showCenterShort(activity, "请输入优惠券条码");
                return;
            }
            submit();
        }
    }

    private void submit() {
        // Disabled while the request is pending, so repeated taps cannot send the same code again.
        // Both callbacks enable it again.
        btn_submit.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // The server key is "couple_code", spelled exactly as the endpoint expects it.
        map.put("couple_code", et_coupon_code.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("bank/using_couple", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                btn_submit.setEnabled(true);
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {
                    // Success and ordinary failure open the same result screen; that screen
                    // receives ret and msg and decides what to show.
                    Intent intent = new Intent(activity, BangFCodeResultActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("result", baseRequestInfo.ret + "");
                    // Appending "" turns a null msg into the text "null", so the extra is never
                    // null.
                    intent.putExtra("msg", baseRequestInfo.msg + "");
                    startActivityForResult(intent, 1);
                } else if (baseRequestInfo.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else {
                    Intent intent = new Intent(activity, BangFCodeResultActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("result", baseRequestInfo.ret + "");
                    intent.putExtra("msg", baseRequestInfo.msg + "");
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                btn_submit.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code keeps this screen open, so the user can try another code.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
