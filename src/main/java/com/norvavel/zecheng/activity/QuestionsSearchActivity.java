/*
 * Lets the user search the question bank by keyword and open a tapped result. onCreate inflates
 * the layout, registers the activity with AppApplication, binds the views through ButterKnife and
 * then calls initView, which connects a vertical list to a SearchAdapter over the questions list.
 * Pressing the keyboard's search action with non-blank text calls search, which posts uid, token
 * and the typed words. A 200 reply refills the list in place and refreshes the adapter. A 401
 * reply logs the user out to LoginActivity, and tapping a row starts SearchQuestionsActivity with
 * that question.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.SearchAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionsSearchActivity extends Activity implements View.OnClickListener{

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.btn_search_clear)
    ImageButton btn_clear;
    @BindView(R.id.btn_search_cancel)
    Button btn_cancel;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    /**
     * Holds this activity so the anonymous listeners and callbacks below can use it as a Context,
     * since inside them this refers to the inner class.
     */
    private Activity activity;

    private SearchAdapter adapter;
    /**
     * Created once in initView and handed to SearchAdapter; search only clears and refills it
     * before notifyDataSetChanged, and row taps index into it by position.
     */
    private List<QuestionsBean> questions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        activity = this;
        AppApplication.addActivities(activity);
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // which uses every bound field.
        ButterKnife.bind(activity);

        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        initView();
    }

    private void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(manager);
        questions = new ArrayList<>();
        adapter = new SearchAdapter(activity, questions, myOnClickListener);
        rv_search.setAdapter(adapter);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action starts a request; when checkBlankSpace reports the text
                // as blank nothing is sent.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(AppUtils.checkBlankSpace(et_search.getText().toString())){

                    }else {

                        search();
                    }
                }
                // Returning false marks the action as not consumed, so the system's default
                // handling still runs.
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The watcher detaches itself while it updates the clear button and re-attaches
                // afterwards, so this callback cannot re-enter itself during the update.
                et_search.removeTextChangedListener(this);
                // The clear button is visible only while checkBlankSpace reports the text as
                // non-blank.
                if(AppUtils.checkBlankSpace(charSequence.toString())){
                    btn_clear.setVisibility(View.GONE);
                }else {
                    btn_clear.setVisibility(View.VISIBLE);
                }
                et_search.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_cancel.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
    }

    /**
     * 搜索
     */
    private void search(){
        HashMap<String, Object> map = new HashMap<>();
        // Both credentials fall back to an empty string when nothing is stored under the key.
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("words", et_search.getText().toString());
        RequestManager.getInstance(activity).requestAsyn("bank/search_question", 1, map,
                new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {

                        // The reply is parsed twice: first as BaseRequestInfo to read ret, then,
                        // only on 200, as a typed list of QuestionsBean.
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                        if(baseRequestInfo.ret.equals("200")){
                            RequestInfoList<QuestionsBean> requestInfoList = JSON.parseObject(result.toString()
                                    , new TypeReference<RequestInfoList<QuestionsBean>>(){});
                            // A 200 reply with null data leaves the previous results on screen.
                            if(requestInfoList.data != null){
                                questions.clear();
                                questions.addAll(requestInfoList.data);
                                adapter.notifyDataSetChanged();
                            }
                        }else if(baseRequestInfo.ret.equals("401")){
                            // On 401 the server message is shown, the stored login flag is
                            // cleared, LoginActivity is started with from=logout, and finishAll
                            // closes every activity registered through addActivities.
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A network failure only shows a toast; the current list stays as it was.
                        ToastUtils.showCenterShort(activity, "搜索失败");
                    }
                });
    }

    private MyOnClickListener myOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int positon) {

            Intent intent = new Intent(activity, SearchQuestionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("question", questions.get(positon));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View view) {

        // The two checks are independent; a given view can match at most one of them.
        if(view == btn_cancel){
            finish();
        }
        if(view == btn_clear){
            et_search.setText("");
        }
    }
}
