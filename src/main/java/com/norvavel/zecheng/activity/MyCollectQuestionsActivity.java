/*
 * Shows the signed-in user's collected questions as a vertical list loaded from the server
 * endpoint "bank/get_my_collections". onCreate binds the views and calls initView, which builds
 * the adapter over an empty list and then starts getCollect. getCollect fills that same list and
 * notifies the adapter. Tapping a row opens Answer3Activity with the whole list and the tapped
 * index. A "401" reply clears the login flag, opens LoginActivity and calls
 * AppApplication.finishAll.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.MyCollectQuestionsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectQuestionsActivity extends BaseActivity {

    @BindView(R.id.rv_sub)
    RecyclerView recyclerView;
    private Activity activity;
    /**
     * The same list object is handed to the adapter and sent with click intents, and getCollect
     * appends to it in place.
     */
    private List<QuestionsBean> questions;
    private MyCollectQuestionsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        activity = this;
        AppApplication.addActivities(activity);
        // Registers the screen in both AppApplication activity lists, alongside the general list
        // above.
        AppApplication.addQustionsActivities(activity);
        // Must follow setContentView so that rv_sub exists when ButterKnife assigns recyclerView,
        // which initView then uses.
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        setOnTitle("收藏题目");
        initView();
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        questions = new ArrayList<>();
        adapter = new MyCollectQuestionsAdapter(activity, questions, myOnClickListener);
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter is attached, so the reply can append to the adapter's list
        // and notify it.
        getCollect();

    }

    private MyOnClickListener myOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int postion) {
            Intent intent = new Intent(activity, Answer3Activity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // The cast holds because initView created questions as an ArrayList, which implements
            // Serializable.
            bundle.putSerializable("questions", (Serializable) questions);
            intent.putExtras(bundle);
            // The index of the tapped row in the list sent above; tapping the third row sends 2.
            intent.putExtra("current", postion);
            startActivity(intent);
        }
    };

    private void getCollect() {
        HashMap<String, Object> parms = new HashMap<>();
        // The uid and token are read from shared preferences, with an empty string as the default.
        parms.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        parms.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("bank/get_my_collections", 1, parms, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The reply is parsed twice: first loosely to read ret and msg, then again typed
                // when ret is "200" to get the question list.
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfoList<QuestionsBean> subjectInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<QuestionsBean>>() {
                    });
                    if (subjectInfo.data != null) {
                        // Appends without clearing, so a second call of getCollect would show each
                        // question twice.
                        questions.addAll(subjectInfo.data);
                        adapter.notifyDataSetChanged();
                    }
                } else if (baseRequestInfo.ret.equals("401")) {
                    // Appending "" passes the text "null" instead of a null reference when msg is
                    // missing.
                    ToastUtils.showCenterShort(activity, baseRequestInfo.msg + "");
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // The "from" extra tells LoginActivity that the session ended on the server.
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else {
                    ToastUtils.showCenterShort(activity, baseRequestInfo.msg + "");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    @Override
    public void setBack() {
        super.setBack();
        // Closes this screen after the base class handles the back action.
        finish();
    }

}
