/*
 * Shows a paged review of a question list passed in the starting intent, with one
 * Questions1Fragment per question in a ViewPager. A bottom bar lets the user collect or un-collect
 * the visible question, open the answer card or the feedback screen, and post a comment. The field
 * current is the index that ties the pager, the counter label, the collect icon and every request
 * to one question; page swipes and the answer card's result both update it. Collect, un-collect
 * and comment requests send uid and token from DBSharedPreferences, then patch the questions list
 * or refresh one fragment. Fragments report back through setQuestions and setRefresh.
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
 * Acts as the host that its Questions1Fragment pages call back into, so fragment edits land in the
 * same questions list that is handed to the answer card.
 */
public class Answer4Activity extends FragmentActivity implements View.OnClickListener,
        Questions1Fragment.setQuestionsDao,
        Questions1Fragment.setRefreshDao{

    @BindView(R.id.btn_answer_back)
    ImageButton btn_back;//返回
    @BindView(R.id.tv_answer_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_answer_comment)
    TextView tv_comment;//评论按钮
    @BindView(R.id.layout_answer_menu)
    LinearLayout layout_menu;//上下布局
    @BindView(R.id.layout_answer_collect)
    LinearLayout layout_collect;//收藏
    @BindView(R.id.layout_answer_card)
    LinearLayout layout_card;//答题卡布局
    @BindView(R.id.layout_answer_feedback)
    LinearLayout layout_feedback;//反馈布局
    @BindView(R.id.tv_answer_current)
    TextView tv_current;//当前题
    @BindView(R.id.tv_answer_total)
    TextView tv_total;//所有题数

    @BindView(R.id.vp_1)
    ViewPager viewPager;
    private FragmentVPAdapter vpAdapter;
    private Activity activity;
    /**
     * Kept index-aligned with questions, so fragments.get(i) is the page showing questions.get(i).
     */
    private List<Fragment> fragments;
    private List<QuestionsBean> questions;
    /**
     * Index of the visible page, which starts from the intent's "current" extra and is used by
     * every click handler and request.
     */
    private int current = 0;
    private int type;//做题状态：0：错题 1：全部
    @BindView(R.id.iv_collect)
    ImageView iv_collect;//收藏


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer1);
        activity = this;
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        // Binding has to come before initView, because initView reads every view field.
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        questions = new ArrayList<>();
        // The list is copied out of the intent extra so that the changes below stay in this
        // activity's own list.
        questions.addAll((Collection<QuestionsBean>) getIntent().getSerializableExtra("questions"));
        // Clears each question's choose field before any fragment is built, so every page is
        // created from a question with an empty choice.
        for (int i = 0; i < questions.size(); i++) {
            QuestionsBean que = questions.get(i);
            que.choose = "";
            questions.set(i, que);
        }
        current = getIntent().getIntExtra("current", 0);
        type = getIntent().getIntExtra("type", 0);

        // Any type other than 0 takes the second title.
        if (type == 0) {
            tv_title.setText("错题解析");
        } else {
            tv_title.setText("全部解析");
        }
        // For example, with 5 questions and current 2, the labels read "3" out of "5".
        tv_total.setText(questions.size() + "");
        tv_current.setText((current + 1) + "");
        for (int i = 0; i < questions.size(); i++) {
            Questions1Fragment fragment = Questions1Fragment.newInstance(questions.get(i), i);
            fragments.add(fragment);
        }
        vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(current);
        // The guard avoids get(current) on an empty list; with no questions the icon keeps its
        // layout default.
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
                // Keeps current, the counter label and the collect icon in step with swipes, so
                // later clicks act on the page the user sees.
                current = position;
                tv_current.setText((current + 1) + "");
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
        // These are separate if checks rather than else-if, but each compares v to a different
        // view, so at most one branch runs.
        if (v == btn_back) {
            this.finish();
        }
        if (v == layout_collect) {
            if (questions.size() > 0) {
                // Only 0 sends a collect request; any other value is treated as collected and
                // sends a removal.
                if (questions.get(current).is_collect == 0) {
                    collect();//收藏
                } else {
                    cancelCollect();//取消收藏
                }
            }
        }
        if (v == layout_card) {
            //去答题卡界面
            Intent intent = new Intent(activity, Answer3CardActivity.class);
            Bundle bundle = new Bundle();
            // The live list is passed, including collect flags and whatever fragments have written
            // through setQuestions.
            bundle.putSerializable("questions", (Serializable) questions);
            intent.putExtras(bundle);
            // The answer card's pick comes back in onActivityResult, which checks the result code
            // 2 and not this request code.
            startActivityForResult(intent, 2);
        }
        if (v == layout_feedback) {
            //去反馈界面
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

    private void collect() {
        // The button stays disabled until the request succeeds or fails, which blocks repeated
        // taps from sending duplicate requests.
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        // The index is captured because the user may swipe before the reply arrives; the flag is
        // then written to the question that was tapped.
        final int position = current;
        RequestManager.getInstance(activity).requestAsyn(
                "bank/question_collect",
                1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        layout_collect.setEnabled(true);
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        // A 401 reply clears the login flag, opens LoginActivity with from set to
                        // logout and finishes the activities tracked by AppApplication.
                        if (info.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                            //登录无效
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else if (info.ret.equals("200")) {
                            ToastUtils.showCenterShort(activity, "收藏成功");
                            QuestionsBean qb = questions.get(position);
                            qb.is_collect = 1;
                            // The icon changes only if the user is still on that page; otherwise
                            // onPageSelected will draw it from the updated flag later.
                            if (position == current) {
                                iv_collect.setImageResource(R.drawable.answer_collect_sel);
                            }
                            questions.set(position, qb);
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

    /**
     * Mirrors collect: it disables the button, captures the index, and on 200 sets is_collect back
     * to 0.
     */
    private void cancelCollect() {
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        final int position = current;
        RequestManager.getInstance(activity).requestAsyn(
                "bank/del_collection_question",
                1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        layout_collect.setEnabled(true);
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (info.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                            //登录无效
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else if (info.ret.equals("200")) {
                            ToastUtils.showCenterShort(activity, "取消成功");
                            QuestionsBean qb = questions.get(position);
                            qb.is_collect = 0;
                            if (position == current) {
                                iv_collect.setImageResource(R.drawable.answer_collect);
                            }
                            questions.set(position, qb);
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

    //评论弹框
    private void showDialogComment() {
        // The send handler sees the dialog and its text field only through these final locals.
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        final Dialog dialog = MyDialog.myDialog(activity, viewDialog);
        TextView tv_send = viewDialog.findViewById(R.id.tv_dialog_send);
        final EditText et_dialog = viewDialog.findViewById(R.id.et_dialog);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交评论
                if (AppUtils.checkBlankSpace(et_dialog.getText().toString())) {
                    ToastUtils.showCenterShort(activity, "请输入您的评论内容");
                } else {
                    //网络评论
                    comment(et_dialog.getText().toString());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends s as content for the question at current, and captures that index so the right
     * fragment refreshes even after a swipe.
     */
    private void comment(String s) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("question_id", questions.get(current).id);
        final int position = current;
        map.put("content", s);
        RequestManager.getInstance(activity).requestAsyn(
                "bank/question_comment",
                1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        // The server message is shown for every reply, whatever the ret code is.
                        ToastUtils.showCenterShort(activity, "" + info.msg);
                        if (info.ret.equals("200")) {
                            // Only the commented question's fragment reloads its solutions after
                            // a comment succeeds.
                            Questions1Fragment fragment = (Questions1Fragment) fragments.get(position);
                            fragment.setReFreshSolutions();
                        } else if (info.ret.equals("401")) {
                            //登录无效
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Unlike the collect requests, a failure here shows a toast, because there
                        // is no button to re-enable.
                        ToastUtils.showCenterShort(activity, "评论失败");
                    }
                });
    }


    @Override
    public void setQuestions(int position, QuestionsBean qb) {
        questions.set(position, qb);
    }

    @Override
    public void setRefresh(boolean b) {
        if (b) {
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
        // Only result code 2 from the answer card is handled, and all other results are ignored.
        if (resultCode == 2) {
            current = data.getIntExtra("current", 0);
            tv_current.setText((current + 1) + "");
            // ViewPager does not call onPageSelected when the item is unchanged, so the label and
            // icon are set here as well rather than left to the listener.
            viewPager.setCurrentItem(current);
            if (questions.get(current).is_collect == 1) {
                iv_collect.setImageResource(R.drawable.answer_collect_sel);
            } else {
                iv_collect.setImageResource(R.drawable.answer_collect);
            }
        }
    }
}
