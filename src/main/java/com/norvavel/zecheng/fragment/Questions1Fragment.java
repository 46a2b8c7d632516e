/*
 * Shows one exam question with its answer options and, once the user picks an option, a solution
 * panel, a note and comments. The host activity passes in the question through newInstance
 * arguments and must implement both setQuestionsDao and setRefreshDao, because onAttach casts the
 * context to each. A tap on an option records the letter on the shared QuestionsBean, reports it
 * back with the page index and reveals the solution panel; setUi hides the panel again when the
 * page stops being visible. getSolution loads the answer, analysis, note and comments from
 * bank/view_answer, and the Done key on the note field saves the note through bank/question_note.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.adapter.CommentAdapter;
import com.norvavel.zecheng.adapter.QuestionsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.CommentBean;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.bean.ReqSolutionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Questions1Fragment extends BaseFragment {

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
    private Activity activity;
    private View viewParent;
    /**
     * Page position taken from the arguments; it is passed back with every choice so the host can
     * update its own entry at that slot.
     */
    private int index;
    private CommentAdapter commentAdapter;
    /**
     * Question read from the arguments; its choose field is changed in place and this same object
     * is handed to the host.
     */
    private QuestionsBean question;
    /**
     * Option texts in display order, with A first, so an adapter position maps straight to a
     * letter.
     */
    private List<String> questions;
    private QuestionsAdapter answerAdapter;
    private setQuestionsDao questionsDao;
    private setRefreshDao refreshDao;
    /**
     * Backing list held by commentAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<CommentBean> comments;
    /**
     * Maps the tapped row to a letter, for example position 2 gives "C"; a position above 5
     * matches no case and keeps the previous choice, but the steps after the switch still run.
     */
    private MyOnClickListener answerItemOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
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
            answerAdapter.setChoose(question.choose);
            // The host receives the updated question before setRefresh(true) is sent.
            questionsDao.setQuestions(index, question);
            answerAdapter.isLook(true);
            refreshDao.setRefresh(true);
            // Reveals the values that getSolution has already written into the panel views;
            // nothing is fetched on a tap.
            layout_solutions.setVisibility(View.VISIBLE);

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout attributes are not resolved
        // against the container.
        viewParent = inflater.inflate(R.layout.fragment_questions1, null);
        activity = getActivity();
        // Binding has to come before initView, which uses every bound view.
        ButterKnife.bind(this, viewParent);
        initView();
        return viewParent;
    }


    private void initView() {
        // Reads the arguments written by newInstance; without them getArguments() returns null and
        // this line throws.
        question = (QuestionsBean) getArguments().getSerializable("question");
        index = getArguments().getInt("position");
        tv_name.setText("" + question.topic);
        // Solutions start hidden; only an option tap makes them visible.
        layout_solutions.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_answer.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        rv_answer.setNestedScrollingEnabled(false);
        questions = new ArrayList<>();
        // Concatenating with "" turns a null option into the text "null", so A to E always give
        // five rows; F is added as a sixth row only when AppUtils.checkBlankSpace(question.F) is
        // false.
        questions.add("" + question.A);
        questions.add("" + question.B);
        questions.add("" + question.C);
        questions.add("" + question.D);
        questions.add("" + question.E);
        if (!AppUtils.checkBlankSpace(question.F)) {
            questions.add("" + question.F);
        }
        answerAdapter = new QuestionsAdapter(activity, questions, answerItemOnClickListener);
        rv_answer.setAdapter(answerAdapter);
        answerAdapter.setAnswer(question.answer);
        answerAdapter.setChoose(question.choose);
        // Rows start without the answer highlight even when a choice was restored; isLook(true) is
        // only sent from an option tap.
        answerAdapter.isLook(false);
        // A question that already carries a choice goes through setUi, which keeps the panel
        // hidden and sends setRefresh(false) to the host.
        if (!AppUtils.checkBlankSpace(question.choose)) {
            setUi();
        }
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(activity);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(commentLayoutManager);
        rv_comment.setNestedScrollingEnabled(false);
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(activity, comments);
        rv_comment.setAdapter(commentAdapter);
        et_note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Saves only on the Done action and only when the text passes the blank check;
                // returning false lets the editor's default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE && !AppUtils.checkBlankSpace(et_note.getText().toString())) {
                    addNote();
                }
                return false;
            }
        });
        // Loaded at once with isComment false, so the page does not scroll when the comments
        // arrive.
        getSolution(false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException unless the host activity implements that interface.
        questionsDao = (setQuestionsDao) context;
        refreshDao = (setRefreshDao) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page hides its solutions, so when the user returns the question shows
        // without answers until another tap.
        if (!isVisibleToUser) {
            setUi();
        }
    }


    /**
     * Resets the page to its unanswered look: it hides the panel and the three extra sections,
     * sends false to the host refresh flag and turns off the answer highlight.
     */
    private void setUi() {
        if (layout_solutions != null) {
            layout_solutions.setVisibility(View.GONE);
            tv_expand_a.setVisibility(View.GONE);
            tv_expand_b.setVisibility(View.GONE);
            tv_expand_c.setVisibility(View.GONE);
        }
        if (refreshDao != null) {
            refreshDao.setRefresh(false);
        }
        if (answerAdapter != null) {
            answerAdapter.isLook(false);
        }
    }

    /**
     * Posts the stored uid and token with the question id. The reply is parsed once as
     * BaseRequestInfo to read ret, and on "200" it is parsed again as
     * RequestInfo<ReqSolutionsBean> for the payload. Any other ret except "401", and any transport
     * failure, leaves the views as they were.
     */
    private void getSolution(final boolean isComment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", question.id);
        RequestManager.getInstance(activity).requestAsyn("bank/view_answer"
                , 1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (info.ret.equals("200")) {
                            RequestInfo<ReqSolutionsBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ReqSolutionsBean>>() {
                            });
                            if (info1.data != null) {
                                if (info1.data.data != null) {
                                    tv_true_answer.setText("" + info1.data.data.answer);
                                    tv_my_answer.setText("" + question.choose);
                                    tv_key.setText("" + info1.data.data.sites);
                                    tv_resolition.setText("" + info1.data.data.analysis);
                                    // The extra sections are only ever made visible here, and
                                    // setUi hides them again; a reply with a blank expand_a leaves
                                    // tv_expand_a untouched.
                                    if (!AppUtils.checkBlankSpace(info1.data.data.expand_a)) {
                                        tv_expand_a.setVisibility(View.VISIBLE);
                                        tv_expand_a.setText("" + info1.data.data.expand_a);
                                    }
                                    if (!AppUtils.checkBlankSpace(info1.data.data.expand_b)) {
                                        tv_expand_b.setVisibility(View.VISIBLE);
                                        tv_expand_b.setText("" + info1.data.data.expand_b);
                                    }
                                    if (!AppUtils.checkBlankSpace(info1.data.data.expand_c)) {
                                        tv_expand_c.setVisibility(View.VISIBLE);
                                        tv_expand_c.setText("" + info1.data.data.expand_c);
                                    }
                                }
                                // The hint is set even when data.data is null; an empty or missing
                                // note leaves any text already in the field in place.
                                et_note.setHint("暂无笔记");
                                if (info1.data.note != null) {
                                    if (!AppUtils.checkBlankSpace(info1.data.note.content)) {
                                        et_note.setText("" + info1.data.note.content);
                                    }
                                }
                                if (info1.data.comment != null) {
                                    // The adapter's list is cleared, refilled and then notified; a
                                    // null comment field keeps the comments already shown.
                                    comments.clear();
                                    comments.addAll(info1.data.comment);
                                    commentAdapter.notifyDataSetChanged();
                                    if (isComment) {
                                        // Only a reload with isComment true, as
                                        // setReFreshSolutions requests, jumps the outer scroll
                                        // view to its end.
                                        sv_questions1.fullScroll(View.FOCUS_DOWN);
                                    }
                                }

                            }

                        } else if (info.ret.equals("401")) {
                            // Session rejected: the server message is shown, is_login is stored as
                            // false, LoginActivity opens with from=logout and then
                            // AppApplication.finishAll is called.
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
     * Sends the current note text for this question. The server's msg is shown for every parsed
     * reply, and ret "401" also logs the user out the same way getSolution does. Only a transport
     * failure shows the fixed failure toast.
     */
    private void addNote() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", question.id);
        map.put("content", et_note.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("bank/question_note"
                , 1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        ToastUtils.showCenterShort(activity, "" + info.msg);
                        if (info.ret.equals("401")) {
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
     * The keys "question" and "position" must match what initView reads, and the question must be
     * Serializable to be stored in the Bundle.
     */
    public static final Questions1Fragment newInstance(QuestionsBean question, int position) {
        Questions1Fragment fragment = new Questions1Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads the solution data and, once comments arrive, scrolls to the bottom.
     */
    public void setReFreshSolutions(){
        getSolution(true);
    }


    /**
     * Implemented by the host activity to receive the page index and the question with its new
     * choice.
     */
    public interface setQuestionsDao {
        void setQuestions(int index, QuestionsBean question);
    }

    /**
     * Implemented by the host activity; it receives true after an option tap and false whenever
     * setUi resets the page.
     */
    public interface setRefreshDao {
        void setRefresh(boolean isRefresh);
    }

}
