/*
 * Shows one question with its options for plain answering, without solutions, notes or comments.
 * The question and page index come from newInstance arguments. A tap on an option records the
 * letter on the QuestionsBean, marks it in the adapter and reports the question to the host
 * through setQuestionsDao. The host activity must implement that interface because onAttach casts
 * to it.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.Questions2Adapter;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Questions2Fragment extends BaseFragment {

    @BindView(R.id.tv_answer_name)
    TextView tv_name;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;

    private Activity activity;
    private View viewParent;
    private int index;
    private QuestionsBean question;
    private List<String> questions;
    private Questions2Adapter answerAdapter;
    private setQuestionsDao questionsDao;
    private String myAnswer;
    /**
     * Positions 0 to 5 map to A to F, for example position 4 gives "E"; any other position keeps
     * the previous choice but still reports the question.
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
            myAnswer = question.choose;
            answerAdapter.setChoose(question.choose);
            questionsDao.setQuestions(index,question);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_questions2, null);
        activity = getActivity();
        ButterKnife.bind(this, viewParent);
        initView();
        return viewParent;
    }

    private void initView() {
        // Reads the keys written by newInstance; with no arguments getArguments() returns null and
        // this line throws.
        question = (QuestionsBean) getArguments().getSerializable("question");
        index = getArguments().getInt("position");
        tv_name.setText("" + question.topic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_answer.setLayoutManager(layoutManager);
        rv_answer.setNestedScrollingEnabled(false);
        questions = new ArrayList<>();
        // A to E always add a row, and a null option shows as "null"; F is added only when
        // AppUtils.checkBlankSpace(question.F) is false.
        questions.add("" + question.A);
        questions.add("" + question.B);
        questions.add("" + question.C);
        questions.add("" + question.D);
        questions.add("" + question.E);
        if (!AppUtils.checkBlankSpace(question.F)) {
            questions.add("" + question.F);
        }
        // Unlike Questions1Fragment, this adapter is given no saved choice or answer, so the rows
        // start unmarked.
        answerAdapter = new Questions2Adapter(activity, questions, answerItemOnClickListener);
        rv_answer.setAdapter(answerAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements setQuestionsDao; onAttach
        // runs before onCreateView, so the callback is set before any tap.
        questionsDao= (setQuestionsDao) context;
    }

    /**
     * Uses the same argument keys that initView reads.
     */
    public static final Questions2Fragment newInstance(QuestionsBean question, int position) {
        Questions2Fragment fragment = new Questions2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Host callback that receives the page index and the question with its new choice.
     */
    public interface setQuestionsDao{
        void setQuestions(int index,QuestionsBean question);
    }

}
