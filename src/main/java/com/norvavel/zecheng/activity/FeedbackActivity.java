/*
 * Feedback form. The title bar's right action, labelled "发送", checks that the content and the
 * phone number are not blank, then posts both with uid and token to "personal/message_back". The
 * server's msg is always shown as a toast. A 200 reply closes the screen, a 401 reply logs the
 * user out, and any other code leaves the form filled for another try.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class FeedbackActivity extends BaseActivity {

    private Activity activity;

    @BindView(R.id.et_feedback_content)
    EditText et_content;
    @BindView(R.id.et_feedback_tel)
    EditText et_tel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        setOnTitle("意见反馈");
        // Labels the title bar's right button; taps on it arrive in setRight below.
        setOnRight("发送");
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }

    @Override
    public void setRight() {
        super.setRight();
        // Fields are checked in order and the first blank one stops the send. Only blankness is
        // checked; the phone number's format is not.
        if (AppUtils.checkBlankSpace(et_content.getText().toString())) {
            ToastUtils.showCenterShort(activity, "请输入反馈内容");
            return;
        }
        if (AppUtils.checkBlankSpace(et_tel.getText().toString())) {
            ToastUtils.showCenterShort(activity, "请输入手机号");
            return;
        }
        feedback();
    }

    /**
     * Sends the current text of both fields as they stand. Nothing disables the action during the
     * request, so repeated taps send repeated posts.
     */
    private void feedback() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("content", et_content.getText().toString());
        map.put("mobile", et_tel.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("personal/message_back", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // The toast comes before the branch, so every reply, including 200 and 401, shows
                // the server's msg.
                ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                if (baseRequestInfo.ret.equals("200")) {
                    // The screen closes only on success; other non-401 codes keep the typed text.
                    finish();
                } else if (baseRequestInfo.ret.equals("401")) {
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            // A network failure shows nothing and leaves the form as it was.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }
}
