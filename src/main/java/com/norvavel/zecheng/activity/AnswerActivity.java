/*
 * Shows the questions of one exam paper one at a time and lets the user pick an option for each.
 * onCreate reads three Serializable extras and binds the views. initView then sets up the option
 * list and sends the bank/get_questions request; its callback fills questions and calls setUi,
 * which rebuilds the shared option list the QuestionsAdapter draws for the entry at index current.
 * The last/next buttons move current within bounds and redraw, a tapped option records a letter on
 * the current QuestionsBean, and the solution button reveals the solution area and requests
 * bank/view_answer. A 401 reply from either request clears the login flag, opens LoginActivity and
 * calls AppApplication.finishAll.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.QuestionsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.bean.ReqQuestionsBean;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.bean.SubjectsBean;
import com.norvavel.zecheng.bean.TitleBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.btn_answer_back)
    ImageButton btn_back;
    @BindView(R.id.tv_answer_title)
    TextView tv_title;
    @BindView(R.id.tv_answer_last)
    TextView tv_last;
    @BindView(R.id.tv_answer_next)
    TextView tv_next;
    @BindView(R.id.et_answer_comment)
    EditText et_comment;
    @BindView(R.id.layout_answer_menu)
    LinearLayout layout_menu;
    @BindView(R.id.layout_answer_collect)
    LinearLayout layout_collect;
    @BindView(R.id.layout_answer_card)
    LinearLayout layout_card;
    @BindView(R.id.layout_answer_feedback)
    LinearLayout layout_feedback;
    @BindView(R.id.layout_answer_time)
    LinearLayout layout_time;
    @BindView(R.id.tv_answer_current)
    TextView tv_current;
    @BindView(R.id.tv_answer_total)
    TextView tv_total;
    @BindView(R.id.tv_answer_desc)
    TextView tv_desc;
    @BindView(R.id.tv_answer_name)
    TextView tv_name;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.layout_answer)
    LinearLayout layout_answer_solutions;
    @BindView(R.id.btn_answer)
    Button btn_solution;
    @BindView(R.id.layout_answer_solutions)
    LinearLayout layout_solutions;
    @BindView(R.id.tv_answer_true)
    TextView tv_true_answer;
    @BindView(R.id.tv_answer_my)
    TextView tv_my_answer;
    @BindView(R.id.tv_answer_key)
    TextView tv_key;
    @BindView(R.id.tv_answer_resolution)
    TextView tv_resolition;
    @BindView(R.id.tv_answer_note)
    TextView tv_note;
    @BindView(R.id.rv_answer_comment)
    RecyclerView rv_comment;

    private Activity activity;
    private SubjectBean subjectBean;
    private SubjectsBean subjectsBean;
    private TitleBean titleBean;
    /**
     * All questions of the paper, appended by the get_questions callback; current indexes into it,
     * and the option listener writes each pick back into these beans.
     */
    private List<QuestionsBean> questions;
    /**
     * Option texts of the current question only; this same list instance is handed to the adapter,
     * so setUi clears and refills it in place rather than replacing it.
     */
    private List<String> question;
    /**
     * Zero-based index of the shown question; onClick keeps it within 0..questions.size()-1, and
     * the screen shows it as current + 1.
     */
    private int current = 0;
    private QuestionsAdapter answerAdapter;

    /**
     * Order matters here: the layout must be set before ButterKnife.bind looks up the views, and
     * the extras must be read before initView. The "projects" and "title" extras must be present,
     * since initView reads subjectBean and titleBean fields directly.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        activity = this;
        // Registers with AppApplication, the same class whose finishAll the 401 paths call.
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        subjectBean = (SubjectBean) getIntent().getSerializableExtra("projects");
        subjectsBean = (SubjectsBean) getIntent().getSerializableExtra("subjects");
        titleBean = (TitleBean) getIntent().getSerializableExtra("title");
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        tv_title.setText("" + subjectBean.name);
        layout_menu.setVisibility(View.VISIBLE);
        // layout_time is shown only when the subject id equals "2"; the option listener repeats
        // this same test after an answer is picked.
        if (subjectBean.id.equals("2")) {
            layout_time.setVisibility(View.VISIBLE);
        } else {
            layout_time.setVisibility(View.GONE);
        }
        tv_desc.setText("" + titleBean.description);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_answer.setLayoutManager(layoutManager);
        // Both lists are created before the adapter, so the adapter holds the same question
        // instance that setUi later refills.
        questions = new ArrayList<>();
        question = new ArrayList<>();
        answerAdapter = new QuestionsAdapter(activity, question, answerItemOnClickListener);
        rv_answer.setAdapter(answerAdapter);
        // getQustions is asynchronous, so setUi runs later from its callback; until then the
        // option list is empty, no option can be tapped, and the next guard fails because
        // questions.size() - 1 is -1.
        current = 0;
        getQustions();
        btn_back.setOnClickListener(this);
        tv_last.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_card.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        btn_solution.setOnClickListener(this);
    }

    /**
     * Views are compared by identity. The last/next guards keep current in range: with 10
     * questions, next stops at index 9 and last stops at 0.
     */
    @Override
    public void onClick(View view) {
        // 返回
        if (view == btn_back) {
            finish();
        }

        // 上一题
        if (view == tv_last && current > 0) {
            current--;
            setUi();
        }

        // 下一题
        if (view == tv_next && current < questions.size() - 1) {
            current++;
            setUi();
        }

        // 收藏
        if (view == layout_collect) {

        }

        // 答题卡
        if (view == layout_card) {

        }

        // 问题反馈
        if (view == layout_feedback) {

        }

        // 解题
        if (view == btn_solution) {
            // Reveals the solution area, switches the adapter to look mode and fetches the
            // solution for questions.get(current). The button is hidden afterwards and nothing
            // shown here makes it visible again, so this branch runs once per activity instance.
            layout_solutions.setVisibility(View.VISIBLE);
            btn_solution.setVisibility(View.GONE);
            answerAdapter.isLook(true);
            getSolutions();
        }
    }

    /**
     * 获取解析
     */
    private void getSolutions() {
        // Sends uid and token from DBSharedPreferences (an empty string when absent) together with
        // the id of the current question.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        RequestManager.getInstance(activity).requestAsyn("bank/view_answer", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // On 401 the stored is_login flag is set to false and LoginActivity is started
                // with from=logout before AppApplication.finishAll runs.
                if (info.ret.equals("401")) { // 未登录
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * 获取试卷题目
     */
    private void getQustions() {
        // Requests the questions of the paper identified by titleBean.id, with the same uid/token
        // pair that getSolutions sends.
        HashMap<String, Object> map = new HashMap<>();
        map.put("paper_id", titleBean.id);
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("bank/get_questions", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The reply is parsed twice: first as BaseRequestInfo to read ret, then, only on
                // 200, as RequestInfo<ReqQuestionsBean>, whose nested data.data holds the question
                // list.
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (info.ret.equals("200")) {
                    RequestInfo<ReqQuestionsBean> questionsInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ReqQuestionsBean>>() {
                    });
                    // Both nesting levels are null-checked; if either is missing, questions stays
                    // empty and setUi is not called, so no question appears.
                    if (questionsInfo.data != null && questionsInfo.data.data != null) {
                        questions.addAll(questionsInfo.data.data);
                        setUi();
                    }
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

            }
        });
    }

    /**
     * 设置视图
     */
    private void setUi() {
        // Does nothing while questions is empty.
        if (questions.size() > 0) {
            // The option list is cleared and the adapter notified before refilling, then notified
            // again once the new options are in.
            question.clear();
            answerAdapter.notifyDataSetChanged();
            QuestionsBean questionsBean = questions.get(current);
            tv_name.setText("" + questionsBean.topic);
            // current is zero-based, so index 0 is displayed as 1 out of questions.size().
            tv_current.setText(((current + 1) + ""));
            tv_total.setText("" + questions.size());
            // Options A to E are always added, each turned into a string so a null field shows as
            // "null". F is added only when AppUtils.checkBlankSpace does not report it blank,
            // which gives five or six rows.
            question.add("" + questionsBean.A);
            question.add("" + questionsBean.B);
            question.add("" + questionsBean.C);
            question.add("" + questionsBean.D);
            question.add("" + questionsBean.E);
            if (!AppUtils.checkBlankSpace(questionsBean.F)) {
                question.add("" + questionsBean.F);
            }
            answerAdapter.notifyDataSetChanged();
            // Hands the adapter the correct answer of the question just shown.
            answerAdapter.setAnswer(questionsBean.answer);
        }
    }

    /**
     * Handles a tap on option row position. Row 0 maps to A and row 5 to F, matching the order in
     * which setUi adds the options.
     */
    private MyOnClickListener answerItemOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            QuestionsBean questionsBean = questions.get(current);
            // A pick is recorded only while choose is blank, so the first pick sticks and later
            // taps on the same question are ignored; the letter stays on the bean when the user
            // navigates away and back.
            if (AppUtils.checkBlankSpace(questionsBean.choose)) { // 是否作答
                switch (position) {
                    case 0:
                        questionsBean.choose = "A";
                        break;
                    case 1:
                        questionsBean.choose = "B";
                        break;
                    case 2:
                        questionsBean.choose = "C";
                        break;
                    case 3:
                        questionsBean.choose = "D";
                        break;
                    case 4:
                        questionsBean.choose = "E";
                        break;
                    case 5:
                        questionsBean.choose = "F";
                        break;
                    // Any other position leaves choose blank, although the adapter and layouts
                    // below are still updated.
                    default:
                        break;
                }
                questions.set(current, questionsBean);
                answerAdapter.setChoose(questionsBean.choose);
                // After an answer, subject "2" keeps the timer layout and hides the answer area;
                // every other subject hides the timer and shows the answer area.
                if (subjectBean.id.equals("2")) {
                    layout_time.setVisibility(View.VISIBLE);
                    layout_answer_solutions.setVisibility(View.GONE);
                } else {
                    layout_time.setVisibility(View.GONE);
                    layout_answer_solutions.setVisibility(View.VISIBLE);
                }
            }
        }
    };

}
