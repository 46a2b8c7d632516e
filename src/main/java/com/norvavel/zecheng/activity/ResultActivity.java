/*
 * Shows the report after a quiz and lets the user review the wrong answers or every question. The
 * intent carries the answered list under "questions" and a SubmitBean under "result". initView
 * writes the counts and the rounded right_percent to the screen and picks one of three pictures
 * from the percentage. The error row filters questions whose chosen and correct answers are both
 * non-blank and differ, and opens Answer4Activity on them with type 0. The all row opens every
 * question with type 1, and both start at index 0.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.bean.SubmitBean;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity{

    @BindView(R.id.tv_result_score)
    TextView tv_score;
    @BindView(R.id.tv_result_error)
    TextView tv_err;
    @BindView(R.id.tv_result_right)
    TextView tv_right;
    @BindView(R.id.layout_result_error)
    RelativeLayout layout_error;
    @BindView(R.id.layout_result_all)
    RelativeLayout layout_all;
    @BindView(R.id.tv_result_totalscore)
    TextView tv_totalscore;
    @BindView(R.id.tv_result_rightrate)
    TextView tv_rightrate;
    @BindView(R.id.iv_result)
    ImageView iv_result;

    private List<QuestionsBean> questions;
    private List<QuestionsBean> questionsError;
    private SubmitBean submitBean;

    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        activity = this;
        AppApplication.addActivities(activity);
        // The activity is also recorded through addQustionsActivities, in addition to the general
        // list.
        AppApplication.addQustionsActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        setOnTitle("答题报告");

        initView();
    }

    private void initView() {

        questions = (List<QuestionsBean>) getIntent().getSerializableExtra("questions");
        submitBean = (SubmitBean) getIntent().getSerializableExtra("result");

        tv_score.setText("" + submitBean.right);
        tv_totalscore.setText("" + submitBean.total_score);
        tv_err.setText("" + submitBean.wrong);
        tv_right.setText("" + submitBean.right);

        try {
            // right_percent is taken as a fraction and scaled by 100. For example, 0.896 gives
            // 89.6, shown as 90% but drawn with result2, because the thresholds test the unrounded
            // value: 90 and above picks result1, 60 and above result2, and anything lower result3.
            Float r = Float.parseFloat("" + submitBean.right_percent) * 100;
            tv_rightrate.setText(Math.round(r) + "%");

            if(r >= 90){
                iv_result.setImageResource(R.drawable.result1);
            }else if(r >= 60){
                iv_result.setImageResource(R.drawable.result2);
            }else {
                iv_result.setImageResource(R.drawable.result3);
            }
        }catch (Exception e){}

        // Created once and cleared on each tap of the error row, so repeated taps never pile up
        // duplicates.
        questionsError = new ArrayList<>();

        layout_error.setOnClickListener(this);
        layout_all.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if(view == layout_error){
            if(questions != null){
                questionsError.clear();
                for (int i = 0; i < questions.size(); i++){
                    // A question with a blank choose counts as unanswered and is not treated as
                    // wrong.
                    if(!AppUtils.checkBlankSpace(questions.get(i).choose)
                            && !AppUtils.checkBlankSpace(questions.get(i).answer)
                            && !questions.get(i).choose.equals(questions.get(i).answer)){
                        questionsError.add(questions.get(i));
                    }
                }
                // With no mismatches a toast is shown instead of opening an empty review.
                if(questionsError.size() > 0){
                    Intent intent = new Intent(activity, Answer4Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("questions", (Serializable) questionsError);
                    intent.putExtras(bundle);
                    intent.putExtra("current", 0);
                    intent.putExtra("type", 0);
                    startActivity(intent);

                    Log.e("hllhllhll", "" + questions.size());
                }else {
                    ToastUtils.showCenterShort(activity, "没有错题");
                }
            }else {
                ToastUtils.showCenterShort(activity, "没有错题");
            }
        }
        if(view == layout_all){
            Intent intent = new Intent(activity, Answer4Activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("questions", (Serializable) questions);
            intent.putExtras(bundle);
            intent.putExtra("current", 0);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
