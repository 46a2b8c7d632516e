/*
 * Shows an answer card for the question list passed in the intent. The card is a seven-column grid
 * of the questions plus counts of right and wrong answers, and the index of a tapped question goes
 * back to the caller. A question counts only when its chosen answer is not blank; it is right when
 * the choice string equals the stored answer exactly. Tapping an item ends the screen with result
 * code 2 and the extra "current", while the back button ends it with no result set.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.Card1Adapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Answer3CardActivity extends Activity implements View.OnClickListener {

    private Activity activity;
    @BindView(R.id.iv_card_back)
    ImageButton btn_back;
    @BindView(R.id.tv_card_right)
    TextView tv_right;
    @BindView(R.id.tv_card_error)
    TextView tv_error;
    @BindView(R.id.rv_card)
    RecyclerView rv_card;


    private List<QuestionsBean> questions;
    private Card1Adapter card1Adapter;
    /**
     * Totals start at zero and are only incremented, once per question, inside initView.
     */
    int right = 0;
    int error = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card3);
        activity = this;
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        initView();
    }

    private void initView() {
        // Code sets the grid to full width and content height; these are RelativeLayout params,
        // fitting a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rv_card.setLayoutParams(layoutParams);
        // Seven columns per row, so 15 questions fill rows of 7, 7 and 1.
        rv_card.setLayoutManager(new GridLayoutManager(activity, 7));
        questions = new ArrayList<>();
        // A missing extra does not throw here; it leaves an empty grid and zero totals.
        if (getIntent().getSerializableExtra("questions")!=null){
            questions.addAll((Collection<QuestionsBean>) getIntent().getSerializableExtra("questions"));
        }

        card1Adapter = new Card1Adapter(activity, questions, itemOnClickListener);
        rv_card.setAdapter(card1Adapter);

        // Example: choices A with answer A, B with answer C, and a blank choice give right 1 and
        // error 1, and the blank one is not counted.
        for (int i = 0; i < questions.size(); i++) {
            if (!AppUtils.checkBlankSpace(questions.get(i).choose)) {
                if (questions.get(i).choose.equals(questions.get(i).answer)) {
                    right++;
                } else {
                    error++;
                }
            }
        }
        tv_right.setText("" + right);
        tv_error.setText("" + error);

        btn_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == btn_back){
            finish();
        }
    }

    /**
     * It is set up as a field initialiser, so it already exists when initView passes it to
     * Card1Adapter.
     */
    private MyOnClickListener itemOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            Intent intent = new Intent();
            intent.putExtra("current", position);
            // Result code 2 is the one Answer3Activity checks; the position the adapter reports
            // becomes the caller's current index.
            setResult(2, intent);
            finish();
        }
    };
}
