/*
 * Collects an error report for one question: the user picks a type with radio buttons, writes the
 * content and a phone number, and submits. The radio listener stores the chosen label in type. The
 * submit button checks the three inputs in order and only then calls feedback. feedback posts them
 * to bank/question_feed_back with the stored uid and token and the question_id from the launching
 * intent. A 200 reply closes the screen, and a 401 reply logs the user out and opens
 * LoginActivity.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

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
import com.norvavel.zecheng.weight.Eyes;

import java.util.HashMap;

public class QuestionFeedBackActivity extends BaseActivity {

    private Activity activity;

    /**
     * type stays null until a radio button is checked, which makes submit stop at its first check.
     */
    private String type;
    @BindView(R.id.rg_feedback)
    RadioGroup rg_feedback;
    @BindView(R.id.et_feedback_content)
    EditText et_content;
    @BindView(R.id.et_feedback_tel)
    EditText et_tel;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_feedback);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        setOnTitle("添加反馈");

        initView();
    }

    private void initView() {

        rg_feedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each of the three radio ids maps to a fixed label that is sent as type; any
                // other id leaves the previous value.
                switch (checkedId) {
                    case R.id.rb_feedback1:
                        type = "题干";
                        break;
                    case R.id.rb_feedback2:
                        type = "答案";
                        break;
                    case R.id.rb_feedback3:
                        type = "解析";
                        break;
                    default:
                        break;
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order type, content, phone, and only the first failure is
                // toasted. feedback is called only when checkBlankSpace reports none of the three
                // as blank.
                if (AppUtils.checkBlankSpace(type)) {
                    ToastUtils.showCenterShort(activity, "请选择报错类型");
                } else if (AppUtils.checkBlankSpace(et_content.getText().toString())) {
                    ToastUtils.showCenterShort(activity, "请输入反馈内容");
                } else if (AppUtils.checkBlankSpace(et_tel.getText().toString())) {
                    ToastUtils.showCenterShort(activity, "请输入联系电话");
                } else {

                    /*添加反馈*/
                    feedback();
                }
            }
        });
    }

    /*添加反馈*/
    private void feedback() {
        // The button is disabled for the life of the request and re-enabled in both callbacks, so
        // one tap sends one report.
        btn_submit.setEnabled(false);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // question_id is read from the intent at submit time; without that extra, a null goes into
        // the map.
        map.put("question_id", getIntent().getStringExtra("question_id"));
        map.put("type", type);
        map.put("content", et_content.getText().toString());
        map.put("mobile", et_tel.getText().toString());

        RequestManager.getInstance(activity).requestAsyn("bank/question_feed_back"
                , 1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        btn_submit.setEnabled(true);
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        ToastUtils.showCenterShort(activity, "" + info.msg);
                        // The server message is toasted first in every case. On codes other than
                        // 200 and 401, the form stays open for another try.
                        if (info.ret.equals("200")) {
                            finish();
                        } else if (info.ret.equals("401")) {
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        btn_submit.setEnabled(true);
                    }
                });
    }

    /*返回按钮点击*/
    @Override
    public void setBack() {
        super.setBack();
        // The title back button closes the form without sending it.
        finish();
    }
}
