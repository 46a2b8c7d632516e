/*
 * Shows a pager of questions passed in through the intent, with one Questions1Fragment per
 * question. The user can collect or uncollect the shown question, open a card overview, send
 * feedback or post a comment. The field current holds the shown page and is the index every action
 * reads. The questions list is the shared state that page changes, network callbacks, fragment
 * callbacks and the card screen all read or update. Each RequestManager reply is parsed into
 * BaseRequestInfo, whose ret code picks success (200), a return to login (401) or a toast with the
 * server message.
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
import com.norvavel.zecheng.adapter.FragmentVPAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.fragment.Questions1Fragment;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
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

/**
 * Its fragments call back into it through setQuestionsDao and setRefreshDao to replace question
 * entries and to switch the bottom bar into or out of comment mode.
 */
public class Answer3Activity extends FragmentActivity implements View.OnClickListener, Questions1Fragment.setQuestionsDao,Questions1Fragment.setRefreshDao {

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
    @BindView(R.id.tv_answer_current)
    TextView tv_current;
    @BindView(R.id.tv_answer_total)
    TextView tv_total;
    @BindView(R.id.vp_1)
    ViewPager viewPager;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;

    private int type;
    /**
     * Zero-based index of the shown page. The counters show current + 1, so index 0 reads as 1.
     */
    private int current = 0;
    /**
     * Filled from the intent extra. Collect replies and setQuestions update it in place, and the
     * whole list is handed to the card screen.
     */
    private List<QuestionsBean> questions;
    private FragmentVPAdapter vpAdapter;
    /**
     * Parallel to questions: index i holds the fragment built for question i, and comment() relies
     * on this to refresh the right page.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer1);
        activity = this;
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        questions = new ArrayList<>();
        // The launching intent must carry a "questions" collection; without it addAll receives
        // null and throws.
        questions.addAll((Collection<QuestionsBean>) getIntent().getSerializableExtra("questions"));
        // When the list is non-empty, current must lie within it, because it indexes questions
        // below.
        current = getIntent().getIntExtra("current", 0);
        type = getIntent().getIntExtra("type", 1);
        // The type defaults to 1. Only 1 and 2 set a title; any other value keeps the layout's
        // text.
        if (type == 1) {
            tv_title.setText("收藏题目");
        } else if (type == 2) {
            tv_title.setText("笔记题目");
        }
        // Concatenating with "" turns the int into text, because setText(int) would read the
        // number as a resource id.
        tv_total.setText("" + questions.size());
        tv_current.setText("" + (current + 1));
        // Fragments are built in list order, so fragments.get(position) in comment() matches
        // questions.get(position).
        for (int i = 0; i < questions.size(); i++) {
            Questions1Fragment fragment = Questions1Fragment.newInstance(questions.get(i), i);
            fragments.add(fragment);
        }
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        // The initial jump happens before the listener is added, so onPageSelected does not fire
        // for it, and the collect icon is set by hand just below.
        viewPager.setCurrentItem(current);
        // Guards against an empty list, where get(current) would throw.
        if (questions.size() > 0) {
            if (questions.get(current).is_collect == 1) {
                iv_collect.setImageResource(R.drawable.answer_collect_sel);
            } else {
                iv_collect.setImageResource(R.drawable.answer_collect);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps current, the counter and the collect icon in step. A page can only
                // be selected once questions exist, so no size check is needed here.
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
        tv_comment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            finish();
        }
        if (v == layout_collect) {
            if (questions.size() > 0) {
                // An is_collect of 0 means not collected, so a tap collects; any other value
                // cancels instead.
                if (questions.get(current).is_collect == 0) {
                    collect();
                } else {
                    cancelCollect();
                }
            }
        }
        if (v == layout_card) {
            Intent intent = new Intent(activity, Answer3CardActivity.class);
            Bundle bundle = new Bundle();
            // questions is an ArrayList, so the Serializable cast holds.
            bundle.putSerializable("questions", (Serializable) questions);
            intent.putExtras(bundle);
            // Request code 2 is sent, but onActivityResult only checks for result code 2, which
            // the card screen sets when an item is tapped.
            startActivityForResult(intent, 2);
        }
        if (v == layout_feedback) {
            if (questions.size() > 0) {
                Intent intent = new Intent(activity, QuestionFeedBackActivity.class);
                intent.putExtra("question_id", questions.get(current).id);
                startActivity(intent);
            }
        }
        if (v == tv_comment) {
            showDialogComment();
        }
    }

    /*   收藏 */
    private void collect() {
        // Stays disabled until either callback runs, so repeated taps cannot send overlapping
        // requests.
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        // uid and token come from preferences, and are an empty string when unset.
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        // position pins the question this request is for. For example, tap at index 2, swipe to 3,
        // then the reply arrives: question 2 gets is_collect 1, while the icon, now showing index
        // 3, is left alone.
        final int position = current;
        RequestManager.getInstance(activity).requestAsyn("bank/question_collect", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                layout_collect.setEnabled(true);
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // On 401 the login flag is cleared, LoginActivity opens with from=logout, and
                // AppApplication.finishAll() is called.
                if (info.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else if (info.ret.equals("200")) {
                    ToastUtils.showCenterShort(activity, "收藏成功");
                    QuestionsBean questionsBean = questions.get(position);
                    questionsBean.is_collect = 1;
                    if (position == current) {
                        iv_collect.setImageResource(R.drawable.answer_collect_sel);
                    }
                    questions.set(position, questionsBean);
                } else {
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request only re-enables the button: no message, and is_collect stays
                // unchanged.
                layout_collect.setEnabled(true);
            }
        });
    }

    /*   取消收藏 */
    private void cancelCollect() {
        // Works like collect() but calls bank/del_collection_question and sets is_collect to 0 on
        // success. It uses the same disabling, position pinning and 401 handling.
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        final int position = current;
        RequestManager.getInstance(activity).requestAsyn("bank/del_collection_question", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                layout_collect.setEnabled(true);
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (info.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else if (info.ret.equals("200")) {
                    ToastUtils.showCenterShort(activity, "取消成功");
                    QuestionsBean questionsBean = questions.get(position);
                    questionsBean.is_collect = 0;
                    if (position == current) {
                        iv_collect.setImageResource(R.drawable.answer_collect);
                    }
                    questions.set(position, questionsBean);
                } else {
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                layout_collect.setEnabled(true);
            }
        });
    }

    /* 评论弹框 */
    private void showDialogComment() {
        // The view is inflated with no parent and then wrapped by MyDialog.myDialog.
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        Dialog dialog = MyDialog.myDialog(activity, viewDialog);
        TextView tv_send = viewDialog.findViewById(R.id.tv_dialog_send);
        EditText et_dialog = viewDialog.findViewById(R.id.et_dialog);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input keeps the dialog open with a prompt. Otherwise the text is sent and
                // the dialog closes at once, before the server answers, so a failed post only
                // shows the failure toast.
                if (AppUtils.checkBlankSpace(et_dialog.getText().toString())) {
                    ToastUtils.showCenterShort(activity, "请输入您的评论内容");
                } else {
                    comment(et_dialog.getText().toString());
                    dialog.dismiss();
                }
            }
        });

    }

    /*   评论 */
    private void comment(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        // Captured as in collect(), so the refresh reaches the page that was commented on even
        // after a swipe.
        final int position = current;
        map.put("content", content);
        RequestManager.getInstance(activity).requestAsyn("bank/question_comment", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // The server message is shown for every reply, including 401, before the ret code
                // is checked.
                ToastUtils.showCenterShort(activity, "" + info.msg);
                if (info.ret.equals("200")) {
                    // Asks the commented question's fragment to refresh after a successful comment.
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

 /*   设置数据 */
    @Override
    public void setQuestions(int position, QuestionsBean question) {
        // Replaces the entry with the question a fragment reports. position must lie within
        // 0..size-1, or List.set throws IndexOutOfBoundsException.
        questions.set(position, question);
    }

    /*   设置刷新 */
    @Override
    public void setRefresh(boolean isComment) {
        // Exactly one of the comment entry and the menu bar is visible; GONE also removes the
        // hidden one from layout.
        if (isComment) {
            tv_comment.setVisibility(View.VISIBLE);
            layout_menu.setVisibility(View.GONE);
        } else {
            layout_menu.setVisibility(View.VISIBLE);
            tv_comment.setVisibility(View.GONE);
        }
    }

    /*   接收卡片返回的参数 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2, set when a card item is tapped, moves the pager. Backing out of the
        // card screen gives a different code and leaves the position as it was.
        if (resultCode == 2) {
            current = data.getIntExtra("current", 0);
            tv_current.setText("" + (current + 1));
            // If the page changes, setCurrentItem fires onPageSelected, which repeats the icon
            // update. The explicit update below also covers a tap on the page already shown, where
            // no callback fires.
            viewPager.setCurrentItem(current);
            if (questions.get(current).is_collect == 1) {
                iv_collect.setImageResource(R.drawable.answer_collect_sel);
            } else {
                iv_collect.setImageResource(R.drawable.answer_collect);
            }
        }
    }
}
