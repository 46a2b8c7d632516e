/*
 * Shows the signed-in user's wrong-answer questions from the server as one ViewPager page per
 * question, with a bottom bar to collect or uncollect, remove, report or comment on the shown
 * question, and a card screen for jumping to one. The lists `questions` and `fragments` run in
 * parallel with the pager, so index i in each is page i, and `current` is the shown index that
 * every action reads. Each request sends uid and token from DBSharedPreferences and captures
 * `current` as `position` when it is sent. A "401" ret clears the login flag, opens LoginActivity
 * with from=logout and calls AppApplication.finishAll. Pages report back through setQuestions and
 * setRefresh.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.FragmentVP1Adapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.fragment.Questions1Fragment;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;
import com.norvavel.zecheng.weight.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the two Questions1Fragment callbacks so each page can store its answered bean here
 * and switch the bottom bar between the menu and the comment button.
 */
public class AnswerErrorActivity extends FragmentActivity implements View.OnClickListener, Questions1Fragment.setQuestionsDao, Questions1Fragment.setRefreshDao {
    /**
     * Holds this activity as the Context for toasts, intents and requests inside the anonymous
     * callbacks.
     */
    private Activity activity;

    @BindView(R.id.btn_answer_back)
    ImageButton btn_back;
    @BindView(R.id.tv_answer_title)
    TextView tv_title;

    @BindView(R.id.tv_answer_comment)
    TextView tv_comment;
    @BindView(R.id.layout_answer_menu)
    LinearLayout layout_menu;
    @BindView(R.id.layout_answer_collect)
    LinearLayout layout_collect;
    @BindView(R.id.layout_answer_card)
    LinearLayout layout_card;
    @BindView(R.id.layout_answer_feedback)
    LinearLayout layout_feedback;
    @BindView(R.id.layout_answer_del)
    LinearLayout layout_del;

    @BindView(R.id.tv_answer_current)
    TextView tv_current;
    @BindView(R.id.tv_answer_total)
    TextView tv_total;

    @BindView(R.id.tv_answer_desc)
    TextView tv_desc;

    @BindView(R.id.vp_error)
    ViewPager viewPager;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;

    /**
     * Filled once by getQustions in server order, and shrunk only by del, which removes the same
     * index from fragments so the two lists stay aligned.
     */
    private List<QuestionsBean> questions;//所有的题目
    /**
     * One Questions1Fragment per question, at the same index as in questions; the pager adapter is
     * built from this list.
     */
    private List<Fragment> fragments;
    private FragmentVP1Adapter vpAdapter;

    /**
     * Zero-based index of the shown page; set by onPageSelected, del and onActivityResult, and
     * shown to the user as current + 1.
     */
    private int current = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_error);
        activity = this;
        // Registers this activity in both AppApplication lists, which the 401 branches later clear
        // through finishAll.
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view, and initView reads the bound fields, so it runs last.
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        initView();
    }

    private void initView() {
        tv_title.setText("错题练习");
        layout_menu.setVisibility(View.VISIBLE);
        tv_desc.setText("错题练习");

        // The lists start empty and the pager has no adapter until the asynchronous fetch
        // succeeds.
        questions = new ArrayList<>();
        fragments = new ArrayList<>();
        current = 0;

        //练习题目
        getQustions();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps current, the 1-based counter and the collect icon in step with the page
                // the user lands on; page 0 shows "1".
                current = position;
                tv_current.setText("" + (current + 1));

                if (questions.get(current).is_collect == 1) {
                    iv_collect.setImageResource(R.drawable.answer_collect_sel);
                } else {
                    iv_collect.setImageResource(R.drawable.answer_collect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btn_back.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_card.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        layout_del.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
    }

    /**
     * The branches are checked one after another, not as else-if. The collect, feedback and delete
     * branches require a non-empty list because they read questions.get(current).
     */
    @Override
    public void onClick(View view) {
        if (view == btn_back) {
            finish();
        }

        if (view == layout_collect && questions.size() > 0) {
            // An is_collect of 0 sends a collect request; any other value sends the cancel
            // request.
            if (questions.get(current).is_collect == 0) {
                collect();
            } else {
                cancelCollect();
            }
        }

        if (view == layout_card) {
            Intent intent = new Intent(activity, AnswerErrorCardActivity.class);
            Bundle bundle = new Bundle();
            // Sends the whole question list with type 3 and request code 2; the chosen page comes
            // back through onActivityResult with result code 2.
            bundle.putSerializable("questions", (Serializable) questions);
            intent.putExtra("type", 3);//错题
            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
        }

        if (view == layout_feedback && questions.size() > 0) {
            Intent intent = new Intent(activity, QuestionFeedBackActivity.class);
            intent.putExtra("question_id", questions.get(current).id);
            startActivity(intent);
        }

        if (view == layout_del && questions.size() > 0) {
            del();
        }

        if (view == tv_comment) {
            showDialogComment();
        }
    }

    /**
     * Builds the comment dialog through MyDialog. Blank input only shows a toast and keeps the
     * dialog open; otherwise the text is posted and the dialog is closed.
     */
    private void showDialogComment() {
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        final Dialog dialog = MyDialog.myDialog(activity, viewDialog);
        TextView tv_send = viewDialog.findViewById(R.id.tv_dialog_send);
        final EditText et_dialog = viewDialog.findViewById(R.id.et_dialog);

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.checkBlankSpace(et_dialog.getText().toString())) {
                    ToastUtils.showCenterShort(activity, "请输入您的评论内容");
                } else {
                    comment(et_dialog.getText().toString());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts a comment on the shown question. The server's msg is toasted whatever the ret is; on
     * 200 the fragment at the captured index reloads its solutions.
     */
    private void comment(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        // Captured because current can change while the request is in flight.
        final int position = current;
        map.put("content", content);
        RequestManager.getInstance(activity).requestAsyn("bank/question_comment", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        ToastUtils.showCenterShort(activity, info.msg + "");
                        if (info.ret.equals("200")) {
                            Questions1Fragment fragment = (Questions1Fragment) fragments.get(position);
                            fragment.setReFreshSolutions();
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
                        ToastUtils.showCenterShort(activity, "评论失败");
                    }
                });
    }

    /**
     * Marks the shown question as collected on the server.
     */
    private void collect() {
        // The collect button stays disabled until a response or a failure arrives, so repeated
        // taps cannot send a second request.
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        final int position = current;
        RequestManager.getInstance(activity).requestAsyn("bank/question_collect", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        layout_collect.setEnabled(true);
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (info.ret.equals("401")) {//登录失效
                            ToastUtils.showCenterShort(activity, info.msg + "");
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else if (info.ret.equals("200")) {//收藏成功
                            ToastUtils.showCenterShort(activity, "收藏成功");
                            // Updates the question at the captured index. The icon changes only if
                            // that page is still shown, because the icon always reflects
                            // questions.get(current).
                            QuestionsBean questionsBean = questions.get(position);
                            questionsBean.is_collect = 1;
                            if (position == current) {
                                iv_collect.setImageResource(R.drawable.answer_collect_sel);
                            }
                            questions.set(position, questionsBean);
                        } else {
                            ToastUtils.showCenterShort(activity, info.msg + "");
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        layout_collect.setEnabled(true);
                    }
                });
    }

    /**
     * Mirrors collect with the removal endpoint. On 200 it sets is_collect to 0 and restores the
     * plain icon if that page is still shown.
     */
    private void cancelCollect() {
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        final int position = current;
        RequestManager.getInstance(activity).requestAsyn("bank/del_collection_question", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        layout_collect.setEnabled(true);
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (info.ret.equals("401")) {//登录失效
                            ToastUtils.showCenterShort(activity, info.msg + "");
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else if (info.ret.equals("200")) {//取消成功
                            ToastUtils.showCenterShort(activity, "取消成功");
                            QuestionsBean questionsBean = questions.get(position);
                            questionsBean.is_collect = 0;
                            if (position == current) {
                                iv_collect.setImageResource(R.drawable.answer_collect);
                            }
                            questions.set(position, questionsBean);
                        } else {
                            ToastUtils.showCenterShort(activity, info.msg + "");
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        layout_collect.setEnabled(true);
                    }
                });
    }

    /**
     * Removes the current question from the wrong-answer list on the server. On 200 it drops that
     * question's index from both local lists, even if another page shows by then.
     */
    private void del() {
        // Blocks further deletes until this one answers.
        layout_del.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        final int position = current;
        RequestManager.getInstance(activity).requestAsyn("bank/wrong_move", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        layout_del.setEnabled(true);
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        ToastUtils.showCenterShort(activity, info.msg + "");
                        if (info.ret.equals("200")) {
                            // Removing the same index from both lists keeps page i matched to
                            // question i, and notifyDataSetChanged rebuilds the pager from the
                            // shorter list.
                            questions.remove(position);
                            fragments.remove(position);
                            vpAdapter.notifyDataSetChanged();

                            tv_total.setText(questions.size() + "");
                            // Reads the index back from the pager instead of keeping the old one,
                            // since the shown page may change when an entry is removed.
                            current = viewPager.getCurrentItem();
                            tv_current.setText("" + (current + 1));

                            // The icon is read only while a question remains, because
                            // questions.get(current) would throw on an empty list.
                            if (questions.size() > 0) {
                                if (questions.get(current).is_collect == 1) {
                                    iv_collect.setImageResource(R.drawable.answer_collect_sel);
                                } else {
                                    iv_collect.setImageResource(R.drawable.answer_collect);
                                }
                            }
                        } else if (info.ret.equals("401")) {//登录失效
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        layout_del.setEnabled(true);
                    }
                });
    }

    /**
     * 开始练习
     */
    private void getQustions() {
        // No question id is sent here; the server returns the user's whole wrong-answer list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("bank/get_wrong_question", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        // The body is parsed twice: first as BaseRequestInfo to read ret, then,
                        // only on 200, as RequestInfoList to get the typed data.
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (info.ret.equals("200")) {
                            RequestInfoList<QuestionsBean> listInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<QuestionsBean>>() {
                            });
                            // Null data leaves the pager without an adapter and the counters
                            // unchanged.
                            if (listInfo.data != null) {
                                questions.addAll(listInfo.data);
                                tv_total.setText(questions.size() + "");
                                tv_current.setText("" + (current + 1));

                                // Each fragment gets its question and its starting index; with 3
                                // questions, the fragments get indexes 0, 1 and 2.
                                for (int i = 0; i < questions.size(); i++) {
                                    Questions1Fragment fragment = Questions1Fragment.newInstance(questions.get(i), i);
                                    fragments.add(fragment);
                                }
                                // The adapter is created only after every fragment is added.
                                // vpAdapter stays null until this point, and del needs a non-empty
                                // list, which only a load that reaches this line can give.
                                vpAdapter = new FragmentVP1Adapter(getSupportFragmentManager(), fragments);
                                viewPager.setAdapter(vpAdapter);

                                // Guards an empty data array, where questions.get(current) would
                                // throw.
                                if (questions.size() > 0) {
                                    if (questions.get(current).is_collect == 1) {
                                        iv_collect.setImageResource(R.drawable.answer_collect_sel);
                                    } else {
                                        iv_collect.setImageResource(R.drawable.answer_collect);
                                    }
                                }
                            }
                        } else if (info.ret.equals("401")) {//登录失效
                            ToastUtils.showCenterShort(activity, info.msg + "");
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else {
                            ToastUtils.showCenterShort(activity, info.msg + "");
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtils.showCenterShort(activity, "加载失败");
                    }
                });
    }

    /**
     * Called by a fragment to store its updated bean in its question's slot: after a removal the
     * index it was created with may point at another question.
     */
    @Override
    public void setQuestions(int position, QuestionsBean question) {
        // Compares ids with equals and replaces every entry that matches, rather than trusting the
        // index passed in.
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).id.equals(question.id)) {
                this.questions.set(i, question);
            }
        }
    }

    @Override
    public void setRefresh(boolean isComment) {
        if (isComment) {//是否显示提交评论
            tv_comment.setVisibility(View.VISIBLE);
            layout_menu.setVisibility(View.GONE);
        } else {
            layout_menu.setVisibility(View.VISIBLE);
            tv_comment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and the card screen is expected to return 2 together
        // with a "current" extra. A missing extra defaults to page 0.
        if (resultCode == 2) {
            current = data.getIntExtra("current", 0);
            tv_current.setText("" + (current + 1));
            // Moving the pager may also fire onPageSelected, which sets the same counter and icon
            // again.
            viewPager.setCurrentItem(current);

            if (questions.get(current).is_collect == 1) {
                iv_collect.setImageResource(R.drawable.answer_collect_sel);
            } else {
                iv_collect.setImageResource(R.drawable.answer_collect);
            }
        }
    }
}
