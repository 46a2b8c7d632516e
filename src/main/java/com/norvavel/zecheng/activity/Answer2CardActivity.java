/*
 * Shows the answer sheet for a second kind of paper: the questions passed in the launching intent
 * fill a seven-column grid, and a tap on a cell returns its position to the caller with result
 * code 2. Unlike Answer1CardActivity it shows no right or wrong counts; initView only counts
 * questions left blank, and onClick uses that count to decide whether to confirm before
 * submitting. submit posts every question's id, choice and answer to bank/question_three. A 200
 * reply with data opens ResultActivity, a 401 logs out to LoginActivity, and any other code shows
 * the server message.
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
import com.norvavel.zecheng.adapter.Card2Adapter;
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

public class Answer2CardActivity extends Activity implements View.OnClickListener {
    private Activity activity;
    @BindView(R.id.iv_card_back)
    ImageButton btn_back;
    @BindView(R.id.tv_card_topic)
    TextView tv_topic;
    @BindView(R.id.btn_card_submit)
    Button btn_submit;

    @BindView(R.id.rv_card)
    RecyclerView rv_card;

    private Card2Adapter card2Adapter;
    private List<QuestionsBean> questions;
    /**
     * Counts questions whose choice AppUtils.checkBlankSpace reports as blank; it is set in
     * initView and read in onClick.
     */
    int count = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card2);
        activity = this;
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        // Binding needs the layout from setContentView to exist, so it must come after it.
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
        if (getIntent().getSerializableExtra("questions") != null)
            questions.addAll((Collection<? extends QuestionsBean>) getIntent().getSerializableExtra("questions"));
        card2Adapter = new Card2Adapter(activity, questions, itemOnClickListener);
        rv_card.setAdapter(card2Adapter);
        // Reset before counting, so the tally reflects only the questions just loaded.
        count = 0;
        for (int i = 0; i < questions.size(); i++) {
            // Example: 10 questions, 3 of them with a blank choice, give count 3, so submit opens
            // the confirmation dialog; with count 0 it submits directly.
            if (AppUtils.checkBlankSpace(questions.get(i).choose)) {
                count++;
            }
        }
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
            if (count > 0) showDialogSubmit();
            else submit();
        }
    }

    /**
     * 未完成提醒
     */
    private void showDialogSubmit() {
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_propmt, null);
        // Cancel only dismisses the dialog; confirm dismisses and then submits, which is the only
        // way to submit while questions remain blank.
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
        // The button stays disabled until a callback arrives, so repeated taps do not post the
        // paper again; both the success and failure callbacks enable it.
        btn_submit.setEnabled(false);
        List<ResultBean> results = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            // Blank questions are included too; concatenating with an empty string turns a null
            // field into the text null.
            results.add(new ResultBean(questions.get(i).id + "", questions.get(i).choose + "", questions.get(i).answer + ""));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // uid and token come from preferences, defaulting to empty strings, and the paper id comes
        // from the sub_id extra; result holds the list as one JSON string.
        map.put("paper_id", getIntent().getStringExtra("sub_id"));
        map.put("result", JSON.toJSONString(results));
        RequestManager.getInstance(activity).requestAsyn("bank/question_three", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                btn_submit.setEnabled(true);
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // The body is parsed twice: first just for ret and msg, then with typed data only
                // when ret is 200.
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfo<SubmitBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<SubmitBean>>() {
                    });
                    // Null data on a 200 reply leaves the sheet open with the button enabled.
                    if (requestInfo.data != null) {
                        SubmitBean response = requestInfo.data;
                        Intent intent = new Intent(activity, ResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", response);
                        // The cast holds for the bundle because questions is an ArrayList, which
                        // is Serializable.
                        bundle.putSerializable("questions", (Serializable) questions);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        AppApplication.finishQuestions();
                    }
                } else if (baseRequestInfo.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                    // On 401 the stored login flag is cleared before LoginActivity opens with from
                    // set to logout.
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
                // A failed request only re-enables the button and shows no message.
                btn_submit.setEnabled(true);
            }
        });
    }

}
