/*
 * Shows one question passed in through the launching intent, fetches its options, correct answer,
 * analysis, saved note and comments from the bank/view_answer endpoint, and fills the bound views
 * when the response arrives. onCreate binds the views and calls initView, which reads the question
 * and starts getSolution. The question object is shared state: the response handler fills in its
 * options and answer, and the option click handler sets the chosen letter. Pressing the keyboard's
 * done action on a non-blank note sends it to bank/question_note through addNote. A ret of 401
 * from either request clears the login flag, opens LoginActivity and calls
 * AppApplication.finishAll().
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.CommentAdapter;
import com.norvavel.zecheng.adapter.QuestionsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.CommentBean;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.bean.ReqSolutionsBean;
import com.norvavel.zecheng.bean.SoulutionsBean;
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

public class SearchQuestionsActivity extends BaseActivity {

    /**
     * The view fields below are filled in by ButterKnife.bind in onCreate through
     * SearchQuestionsActivity_ViewBinding. They are null before that call and null again once its
     * unbind runs.
     */
    @BindView(R.id.tv_answer_name)
    TextView tv_name;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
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
    @BindView(R.id.tv_answer_expand_a)
    TextView tv_expand_a;
    @BindView(R.id.tv_answer_expand_b)
    TextView tv_expand_b;
    @BindView(R.id.tv_answer_expand_c)
    TextView tv_expand_c;
    @BindView(R.id.et_answer_note)
    EditText et_note;
    @BindView(R.id.rv_answer_comment)
    RecyclerView rv_comment;
    @BindView(R.id.sv_questions1)
    NestedScrollView sv_questions1;

    /**
     * Holds this activity so the anonymous callbacks below can pass it as a Context without
     * qualifying this.
     */
    private Activity activity;
    private QuestionsAdapter answerAdapter;
    /**
     * Option texts shown in rv_answer, in letter order from A to F; rebuilt on each successful
     * view_answer response.
     */
    private List<String> questions;
    private List<CommentBean> comments;
    private CommentAdapter commentAdapter;
    /**
     * The question being shown, taken from the intent; the response and click handlers overwrite
     * its option fields, answer and choose in place.
     */
    private QuestionsBean question;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_questions);
        activity = this;

        // Registers this activity with AppApplication, the same class whose finishAll() is called
        // on a 401 response.
        AppApplication.addActivities(activity);
        // The layout must be set before this call, because the binding looks each view up in the
        // window's decor view and requires every one to be present.
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        setOnTitle("");
        initView();
    }

    private void initView() {
        // Expects a Serializable QuestionsBean under the key "question"; without it, question is
        // null and the next line throws.
        question = (QuestionsBean) getIntent().getSerializableExtra("question");
        tv_name.setText(question.topic + "");

        // Must come after question is set, since the request sends question.id.
        getSolution();

        et_note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the done action triggers a save, and only when checkBlankSpace reports the
                // text as not blank. Returning false leaves the event unconsumed, so the editor's
                // default handling for the action still runs.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    if (!AppUtils.checkBlankSpace(et_note.getText().toString())) {
                        addNote();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Requests the answer details for question.id, using the uid and token stored in preferences,
     * which default to empty strings. For ret "200" the callback parses the same text again into
     * the typed payload and builds both lists. Ret "401" forces a logout, and any other ret or a
     * failed request leaves the screen unchanged.
     */
    private void getSolution() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", question.id);

        RequestManager.getInstance(activity).requestAsyn("bank/view_answer", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                // A first parse reads only ret and msg, which decide how the rest of the payload
                // is handled.
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });

                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfo<ReqSolutionsBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ReqSolutionsBean>>() {
                    });


                    if (requestInfo.data != null) {
                        // The options and answer are copied onto question so the click handler
                        // below reads the fetched values.
                        SoulutionsBean soulutionsBean = requestInfo.data.data;
                        if (soulutionsBean != null) {
                            question.A = soulutionsBean.A;
                            question.B = soulutionsBean.B;
                            question.C = soulutionsBean.C;
                            question.D = soulutionsBean.D;
                            question.E = soulutionsBean.E;
                            question.F = soulutionsBean.F;
                            question.answer = soulutionsBean.answer;

                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            rv_answer.setLayoutManager(manager);
                            rv_answer.setNestedScrollingEnabled(false);

                            // Options A to E are always added, so the list has five entries, or
                            // six when F is not blank; each position is therefore the index of its
                            // letter.
                            questions = new ArrayList<>();
                            questions.add(question.A + "");
                            questions.add(question.B + "");
                            questions.add(question.C + "");
                            questions.add(question.D + "");
                            questions.add(question.E + "");
                            if (!AppUtils.checkBlankSpace(question.F)) {
                                questions.add(question.F + "");
                            }
                            answerAdapter = new QuestionsAdapter(activity, questions, new MyOnClickListener() {
                                @Override
                                public void onClickListener(View view, int position) {


                                    // Maps the tapped position to its letter; for example,
                                    // position 2 becomes "C". A position outside 0 to 5 leaves
                                    // choose unchanged.
                                    switch (position) {
                                        case 0:
                                            question.choose = "A";
                                            break;
                                        case 1:
                                            question.choose = "B";
                                            break;
                                        case 2:
                                            question.choose = "C";
                                            break;
                                        case 3:
                                            question.choose = "D";
                                            break;
                                        case 4:
                                            question.choose = "E";
                                            break;
                                        case 5:
                                            question.choose = "F";
                                            break;
                                    }


                                    tv_my_answer.setText("" + question.choose);
                                    // After a tap, the adapter is given the choice and switched to
                                    // look mode, and the solutions panel is shown, so the answer
                                    // appears only once the user has picked.
                                    answerAdapter.setChoose(question.choose);
                                    answerAdapter.isLook(true);
                                    layout_solutions.setVisibility(View.VISIBLE);

                                }
                            });
                            rv_answer.setAdapter(answerAdapter);
                            // The correct answer and any existing choice are passed to the
                            // adapter, which starts with look mode off.
                            answerAdapter.setAnswer(question.answer);
                            answerAdapter.setChoose(question.choose);
                            answerAdapter.isLook(false);


                            if (requestInfo.data.data != null) {
                                // Fills the correct answer, the current choice, the sites text and
                                // the analysis from the fetched solution.
                                tv_true_answer.setText(requestInfo.data.data.answer + "");
                                tv_my_answer.setText(question.choose + "");
                                tv_key.setText(requestInfo.data.data.sites + "");
                                tv_resolition.setText(requestInfo.data.data.analysis + "");
                                // Each extra text view is made visible only when its text is not
                                // blank; nothing here hides them again.
                                if (!AppUtils.checkBlankSpace(requestInfo.data.data.expand_a)) {
                                    tv_expand_a.setVisibility(View.VISIBLE);
                                    tv_expand_a.setText(requestInfo.data.data.expand_a + "");
                                }
                                if (!AppUtils.checkBlankSpace(requestInfo.data.data.expand_b)) {
                                    tv_expand_b.setVisibility(View.VISIBLE);
                                    tv_expand_b.setText(requestInfo.data.data.expand_b + "");
                                }
                                if (!AppUtils.checkBlankSpace(requestInfo.data.data.expand_c)) {
                                    tv_expand_c.setVisibility(View.VISIBLE);
                                    tv_expand_c.setText(requestInfo.data.data.expand_c + "");
                                }
                            }

                            // A fixed hint is shown, and it is replaced by the saved note text
                            // when the response carries a non-blank one.
                            et_note.setHint("暂无笔记");

                            if (requestInfo.data.note != null && !AppUtils.checkBlankSpace(requestInfo.data.note.content)) {
                                et_note.setText(requestInfo.data.note.content + "");
                            }

                            // The comment list is built only when the response includes one; its
                            // items are copied into a new list owned by this activity.
                            if (requestInfo.data.comment != null) {
                                LinearLayoutManager commentManager = new LinearLayoutManager(activity);
                                commentManager.setOrientation(LinearLayoutManager.VERTICAL);
                                rv_comment.setLayoutManager(commentManager);
                                rv_comment.setNestedScrollingEnabled(false);

                                comments = new ArrayList<>();
                                comments.addAll(requestInfo.data.comment);
                                commentAdapter = new CommentAdapter(activity, comments);
                                rv_comment.setAdapter(commentAdapter);
                            }
                        }
                    }
                } else if (baseRequestInfo.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, baseRequestInfo.msg + "");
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
     * Saves the current note text for question.id to bank/question_note with the stored uid and
     * token. The server's msg is toasted for every response, and ret "401" also logs out as in
     * getSolution. A failed request shows a fixed failure toast.
     */
    private void addNote() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", question.id);
        map.put("content", et_note.getText().toString());

        RequestManager.getInstance(activity).requestAsyn("bank/question_note", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });

                ToastUtils.showCenterShort(activity, baseRequestInfo.msg + "");

                if (baseRequestInfo.ret.equals("401")) {
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtils.showCenterShort(activity, "保存失败");
            }
        });

    }

    /**
     * Runs the base class's back handling and then finishes this activity.
     */
    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
