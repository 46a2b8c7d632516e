/*
 * Shows the instructions screen for a question set. It reads the project, subject and title beans
 * and a type number from the intent, renders a title from them, and on start passes the same beans
 * to one of two answer screens chosen by type. Types 1 and 3 lead to Answer1Activity, which also
 * gets the type. Every other value, including a missing extra that defaults to 0, leads to
 * Answer2Activity without the type.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.bean.SubjectsBean;
import com.norvavel.zecheng.bean.TitleBean;
import com.norvavel.zecheng.weight.Eyes;

public class InstructionsActivity extends BaseActivity {
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.tv_instrustion_title)
    TextView tv_title;
    private Activity activity;
    private SubjectBean subjectBean;
    private SubjectsBean subjectsBean;
    private TitleBean titleBean;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructuins);
        activity = this;
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        // The extras are cast straight to their bean types. projects and title are read below
        // without a null check, so the caller has to supply them.
        subjectBean = (SubjectBean) getIntent().getSerializableExtra("projects");
        subjectsBean = (SubjectsBean) getIntent().getSerializableExtra("subjects");
        titleBean = (TitleBean) getIntent().getSerializableExtra("title");
        // A missing type extra reads as 0, which takes the plain-title and Answer2Activity
        // branches.
        type = getIntent().getIntExtra("type", 0);
        setOnTitle("" + subjectBean.name);
        // For types 1 and 3 the title is HTML: the description in blue, followed by the subject
        // title in small gray text in brackets. For example, description "Unit 1" and subject
        // "Math" show as "Unit 1 [Math]".
        if (type == 1 || type == 3) {
            String content = "<font color='#1296DB'>" + titleBean.description
                    + "</font><font color='#777777'><small> [" + subjectsBean.title + "]</small></font>";
            tv_title.setText(Html.fromHtml(content));
        } else {
            tv_title.setText("" + titleBean.description);
        }
        initView();
    }

    private void initView() {
        // The activity itself is the listener, so taps reach the onClick override below, which
        // calls the base handler first.
        btn_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btn_start) {
            // Only the Answer1Activity branch forwards type, so that screen can tell 1 from 3.
            if (type == 1 || type == 3) {
                Intent intent = new Intent(activity, Answer1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("projects", subjectBean);
                bundle.putSerializable("subjects", subjectsBean);
                bundle.putSerializable("title", titleBean);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, Answer2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("projects", subjectBean);
                bundle.putSerializable("subjects", subjectsBean);
                bundle.putSerializable("title", titleBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
