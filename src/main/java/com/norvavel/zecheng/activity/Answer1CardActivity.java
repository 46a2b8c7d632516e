/*
 * Shows an answer sheet for a practice paper: the questions passed in the launching intent fill a
 * seven-column grid, with counts of right and wrong answers, and submit sends every question's
 * choice to the server. Tapping a grid cell returns that position to the caller with result code 2
 * and closes the sheet. If any question is unanswered, submitting first asks for confirmation in a
 * dialog. A 200 reply with data opens ResultActivity with the server result and the question list,
 * while a 401 reply clears the login flag and opens LoginActivity.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.Card1Adapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.bean.ResultBean;
import com.norvavel.zecheng.bean.SubmitBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;
import com.norvavel.zecheng.weight.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class Answer1CardActivity extends Activity implements View.OnClickListener {
    private Activity activity;
    @BindView(R.id.iv_card_back)
    ImageButton btn_back;
    @BindView(R.id.tv_card_topic)
    TextView tv_topic;
    @BindView(R.id.tv_card_right)
    TextView tv_right;
    @BindView(R.id.tv_card_error)
    TextView tv_error;
    @BindView(R.id.btn_card_submit)
    Button btn_submit;

    @BindView(R.id.rv_card)
    RecyclerView rv_card;

    private Card1Adapter card1Adapter;
    private List<QuestionsBean> questions;
    /**
     * Counts answered questions whose choice equals the stored answer, while error counts answered
     * ones that differ; both are computed only in initView and read by onClick.
     */
    int right = 0;
    int error = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card);
        activity = this;
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        // Must follow setContentView, since the bindings are looked up among the window's views
        // and would not find them before the layout exists.
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        initView();
    }

    private void initView() {
        tv_topic.setText(getIntent().getStringExtra("topic"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rv_card.setLayoutParams(layoutParams);
        rv_card.setLayoutManager(new GridLayoutManager(activity, 7));
        questions = new ArrayList<>();
        // Without a questions extra the list stays empty: both counters stay 0, the grid shows
        // nothing, and submit skips the dialog because 0 + 0 is not below 0.
        if (getIntent().getSerializableExtra("questions") != null)
            questions.addAll((Collection<? extends QuestionsBean>) getIntent().getSerializableExtra("questions"));
        // The listener field is already set here because field initializers run when the activity
        // object is constructed, before onCreate.
        card1Adapter = new Card1Adapter(activity, questions, itemOnClickListener);
        rv_card.setAdapter(card1Adapter);
        for (int i = 0; i < questions.size(); i++) {
            // A question counts as answered when AppUtils.checkBlankSpace(choose) is false.
            // Example: 10 questions, 6 with a choice and 4 of those matching the answer, give
            // right 4 and error 2, leaving 4 unanswered.
            if (!AppUtils.checkBlankSpace(questions.get(i).choose)) {
                if (questions.get(i).choose.equals(questions.get(i).answer)) right++;
                else error++;
            }
        }
        // Concatenating with an empty string passes text, because setText would treat a bare int
        // as a string resource id.
        tv_right.setText("" + right);
        tv_error.setText("" + error);
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private MyOnClickListener itemOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            Intent intent = new Intent();
            intent.putExtra("current", position);
            setResult(2, intent);
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        if (v == btn_back) finish();
        if (v == btn_submit) {
            // With the example counts, 4 + 2 = 6 is below 10, so the confirmation dialog appears;
            // with every question answered, the answers are sent at once.
            if ((right + error) < questions.size()) showDialogSubmit();
            else submit();
        }
    }

    /**
     * 未完成提醒
     */
    private void showDialogSubmit() {
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_propmt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);
        final Button btn_cancel = viewDialog.findViewById(R.id.btn_dialog_cancel);
        Button btn_confirm = viewDialog.findViewById(R.id.btn_dialog_comfirm);
        TextView tv_title = viewDialog.findViewById(R.id.tv_dialog_title);
        tv_title.setText("您还有题目未做完，确定交卷吗?");
        btn_confirm.setText("交卷");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submit();
            }
        });
    }

    private void submit() {
        // The button stays disabled while the request is pending, so repeated taps do not post the
        // paper again; both callbacks enable it again.
        btn_submit.setEnabled(false);
        List<ResultBean> results = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            // Every question is sent, answered or not; concatenating with an empty string turns a
            // null choice into the text null.
            results.add(new ResultBean(questions.get(i).id + "", questions.get(i).choose + "", questions.get(i).answer + ""));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("paper_id", getIntent().getStringExtra("sub_id"));
        // The result list travels as one JSON string inside the form map. The map also carries uid
        // and token read from preferences (empty when absent) and the paper id from the sub_id
        // extra.
        map.put("result", JSON.toJSONString(results));
        RequestManager.getInstance(activity).requestAsyn("bank/question_three", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                btn_submit.setEnabled(true);
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // The reply is parsed once for ret and msg, and a second time with typed data only
                // when ret is 200; a 200 with null data does nothing beyond re-enabling the
                // button.
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfo<SubmitBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<SubmitBean>>() {
                    });
                    if (requestInfo.data != null) {
                        SubmitBean response = requestInfo.data;
                        Intent intent = new Intent(activity, ResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", response);
                        // The question list, including each choice, goes to ResultActivity with
                        // the server result; the cast holds because questions is an ArrayList,
                        // which is Serializable.
                        bundle.putSerializable("questions", (Serializable) questions);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AppApplication.finishQuestions();
                    }
                } else if (baseRequestInfo.ret.equals("401")) {
                    // A 401 reply clears the stored is_login flag before LoginActivity opens with
                    // from set to logout.
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else{
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request only re-enables the button and shows no message, so the user
                // can tap submit again.
                btn_submit.setEnabled(true);
            }
        });
    }

}
