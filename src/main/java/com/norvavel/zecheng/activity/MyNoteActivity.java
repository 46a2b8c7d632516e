/*
 * Lists the user's saved notes and opens them in the answer screen. onCreate binds the view, sets
 * a light status bar and the title, then initView attaches the adapter to the shared notes list.
 * It fetches the notes once with the stored uid and token. A tap turns every note into a
 * QuestionsBean and starts Answer3Activity with the whole list, type 2 and the tapped index, so
 * the answer screen can move through all notes starting from the tapped one.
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
import com.norvavel.zecheng.adapter.MyNoteAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.MyNoteBean;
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

/**
 * 我的笔记
 */

public class MyNoteActivity extends BaseActivity{
    @BindView(R.id.rv_note)
    RecyclerView rv_note;

    private Activity activity;
    private MyNoteAdapter noteAdapter;
    /**
     * Backing list held by the adapter; getNote fills it in place and the tap handler reads it.
     */
    private List<MyNoteBean> notes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        setOnTitle("我的笔记");
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_note.setLayoutManager(manager);
        notes = new ArrayList<>();
        noteAdapter = new MyNoteAdapter(activity, notes, itemOnClickListener);
        rv_note.setAdapter(noteAdapter);
        // Notes are fetched only here, once per creation; this screen has no paging or refresh.
        getNote();
    }


    /**
     * Assigned in a field initializer, so it already exists when initView passes it to the adapter
     * during onCreate.
     */
    private MyOnClickListener itemOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            // The full list is rebuilt on each tap, so position, which indexes notes, also indexes
            // the questions passed on.
            List<QuestionsBean> questions = new ArrayList<>();
            for(int i = 0;i<notes.size() ; i++){
                QuestionsBean data = new QuestionsBean(notes.get(i).id,notes.get(i).topic,notes.get(i).A,notes.get(i).B,notes.get(i).C,notes.get(i).D,notes.get(i).E,notes.get(i).F,notes.get(i).answer,notes.get(i).choose,notes.get(i).is_collect);
                questions.add(data);
            }
            Intent intent = new Intent(activity, Answer3Activity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type",2);
            // The cast holds because questions is an ArrayList, which implements Serializable.
            bundle.putSerializable("questions", (Serializable) questions);
            intent.putExtras(bundle);
            intent.putExtra("current",position);
            startActivity(intent);
        }
    };

    private void getNote() {
        final HashMap<String , Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        RequestManager.getInstance(activity).requestAsyn("bank/my_notes", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                if(info.ret.equals("200")){
                    RequestInfoList<MyNoteBean> infos = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<MyNoteBean>>() {});
                    if(infos.data!=null){
                        // Items are appended, not replaced; this relies on getNote running once,
                        // on an empty list.
                        notes.addAll(infos.data);
                        noteAdapter.notifyDataSetChanged();
                    }
                }else if(info.ret.equals("401")){
                    // On ret 401 the server's message is shown, the login flag is cleared, the
                    // login screen opens with from=logout, and finishAll is called.
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else{
                    // Any other ret shows the server's message and leaves the list unchanged.
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                }
            }

            // On a network failure the list stays empty or unchanged and a message says so.
            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtils.showCenterShort(activity, "加载失败");
            }
        });

    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
