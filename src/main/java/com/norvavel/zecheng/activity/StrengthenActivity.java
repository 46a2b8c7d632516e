/*
 * Shows practice statistics: a ring chart and counts of right, wrong and not-attempted questions,
 * plus links to collected questions and to notes. The launching screen must pass the raw JSON
 * reply under the "result" extra. initView parses it and, on a 200 code, hands the data to setUi;
 * on any other code it shows the server message. Clicks go through the inherited handler first,
 * then open the matching list screen.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.StrengthenBean;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;
import com.norvavel.zecheng.weight.RingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 巩固练习页面
 */
public class StrengthenActivity extends BaseActivity {

    @BindView(R.id.ringview)
    RingView ringview;//数据圆环
    @BindView(R.id.tv_right)
    TextView tv_right;//对
    @BindView(R.id.tv_error)
    TextView tv_error;//错
    @BindView(R.id.tv_notdo)
    TextView tv_notdo;//未做

    @BindView(R.id.layout_collect)
    RelativeLayout layout_collect;//收藏的试题
    @BindView(R.id.layout_note)
    RelativeLayout layout_note;//我的笔记

    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_strengthen);

        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);

        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        setOnTitle("巩固练习");

        initView();
    }

    private void initView() {

        // The first parse reads only the envelope's ret and msg; the typed parse into
        // StrengthenBean runs only when ret is "200".
        BaseRequestInfo info = JSON.parseObject(getIntent().getStringExtra("result"), new TypeReference<BaseRequestInfo>() {

        });

        if (info.ret.equals("200")) {

            RequestInfo<StrengthenBean> requestInfo = JSON.parseObject(getIntent().getStringExtra("result"), new TypeReference<RequestInfo<StrengthenBean>>() {

            });

            // Null data leaves the ring and counters at their layout defaults.
            if (requestInfo.data != null) {
                setUi(requestInfo.data);
            }
        } else {
            ToastUtils.showCenterShort(activity, "" + info.msg);
        }

        // The listeners are registered whatever the reply code, so both links work even when the
        // statistics failed.
        layout_collect.setOnClickListener(this);
        layout_note.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The base class handles its own views first; these checks then add the two links.
        super.onClick(view);

        if (view == layout_collect) {
            startActivity(new Intent(activity, MyCollectQuestionsActivity.class));
        }

        if (view == layout_note) {
            startActivity(new Intent(activity, MyNoteActivity.class));
        }
    }

    //设置ui
    private void setUi(StrengthenBean bean) {

        //设置颜色
        List<Integer> color = new ArrayList<>();
        // The colour list and the sweep list are matched by position: right, wrong, then not done.
        color.add(R.color.right);
        color.add(R.color.error);
        color.add(R.color.empty);

        //设置比例
        List<Float> sweep = new ArrayList<Float>();
        // Each percentage string is parsed and multiplied by 100, so "0.25" gives 25.0.
        sweep.add(Float.parseFloat(bean.right_percent) * 100);
        sweep.add(Float.parseFloat(bean.wrong_percent) * 100);
        sweep.add(Float.parseFloat(bean.no_do_percent) * 100);

        ringview.setShow(color, sweep, true, true);

        tv_right.setText(bean.right + "");
        tv_error.setText(bean.wrong + "");
        tv_notdo.setText(bean.no_do + "");
    }

    @Override
    public void setBack() {
        // Runs the base back handling, then closes this screen.
        super.setBack();
        finish();
    }
}
