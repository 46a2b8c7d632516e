/*
 * Shows the papers of one subject as a vertical list and opens InstructionsActivity for the tapped
 * one. For type 1 or 3 the subject arrives in the "subjects" extra and the papers are fetched at
 * once. For any other type, getSubjects first asks "bank/get_subject" with the id of the
 * "projects" extra, keeps the first subject returned and only then builds the list. Both requests
 * send uid and token from shared preferences. A "401" reply clears the login flag, opens
 * LoginActivity and closes every registered activity. subjectsBean must be set before initView,
 * because getSubject reads its id.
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
import com.norvavel.zecheng.adapter.TitleAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.bean.SubjectsBean;
import com.norvavel.zecheng.bean.TitleBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TitleActivity extends BaseActivity {
    private Activity activity;
    /**
     * Read from the "type" extra with default 1 and passed on unchanged to InstructionsActivity;
     * only 1 and 3 skip the subject lookup.
     */
    private int type;
    private TitleAdapter adapter;
    /**
     * The same list object is handed to the adapter, so rows appear by adding to it in place and
     * notifying; it stays null until initView runs.
     */
    private List<TitleBean> titles;
    /**
     * Only created in the lookup branch, where getSubjects fills it.
     */
    private List<SubjectsBean> subjects;
    private SubjectBean subjectBean;
    /**
     * The subject whose papers are listed, either taken from the intent or set to the first
     * looked-up subject; it is also forwarded on click.
     */
    private SubjectsBean subjectsBean;
    @BindView(R.id.rv_sub)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        activity = this;
        // Registering in both app-wide lists lets AppApplication.finishAll close this screen when
        // a 401 reply forces a new login.
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        // Binding has to follow setContentView, because rv_sub only exists once the layout is
        // inflated.
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);
        type = getIntent().getIntExtra("type", 1);
        subjectBean = (SubjectBean) getIntent().getSerializableExtra("projects");
        if (type == 1 || type == 3) {
            // For these types the "subjects" extra has to be present, since its title and id are
            // read without a null check.
            subjectsBean = (SubjectsBean) getIntent().getSerializableExtra("subjects");
            // The empty-string prefix turns a null title into the text "null" rather than
            // throwing.
            setOnTitle("" + subjectsBean.title);
            initView();
        } else {
            setOnTitle("" + subjectBean.name);
            subjects = new ArrayList<>();
            getSubjects();
        }
    }

    /**
     * Each call creates a fresh list and adapter, then starts the paper request that fills them.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        titles = new ArrayList<>();
        adapter = new TitleAdapter(activity, titles, itemOnClickListener);
        recyclerView.setAdapter(adapter);
        getSubject();
    }

    /**
     * Posts list_id together with the stored credentials to "bank/get_paper". The reply is parsed
     * twice: first as BaseRequestInfo to read ret, then as RequestInfoList<TitleBean> to read the
     * rows.
     */
    private void getSubject() {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("list_id", subjectsBean.id);
        RequestManager.getInstance(activity).requestAsyn("bank/get_paper",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        // ret is compared as a string; codes other than "200" and "401" leave the
                        // screen unchanged.
                        if (baseRequestInfo.ret.equals("200")) {
                            RequestInfoList<TitleBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<TitleBean>>() {
                            });
                            if (requestInfo.data != null) {
                                // Rows are appended, not replaced, so the list only holds one
                                // reply because initView creates it empty just before the request.
                                titles.addAll(requestInfo.data);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (baseRequestInfo.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                            //跳转到登陆界面
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        }
                    }

                    // A failed request is ignored and the list stays as it was, empty on first
                    // load.
                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    /**
     * Looks up the subjects of the category subjectBean.id; the list is built only after this
     * reply arrives.
     */
    private void getSubjects() {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("cate", subjectBean.id);
        RequestManager.getInstance(activity).requestAsyn("bank/get_subject",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (baseRequestInfo.ret.equals("200")) {
                            RequestInfoList<SubjectsBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<SubjectsBean>>() {
                            });
                            if (requestInfo.data != null) {
                                subjects.addAll(requestInfo.data);
                                // An empty data list never reaches initView, so the RecyclerView
                                // gets no adapter and shows nothing.
                                if (subjects.size() > 0) {
                                    // Only the first subject is used; later entries are kept in
                                    // subjects but never shown.
                                    subjectsBean = subjects.get(0);
                                    initView();
                                }
                            }
                        } else if (baseRequestInfo.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                            //跳转到登陆界面
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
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
        finish();
    }

    /**
     * position indexes titles, which is the adapter's list. The tapped paper, both subject objects
     * and type all go to InstructionsActivity.
     */
    private MyOnClickListener itemOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            Intent intent = new Intent(activity, InstructionsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("projects", subjectBean);
            bundle.putSerializable("subjects", subjectsBean);
            bundle.putSerializable("title", titles.get(position));
            intent.putExtras(bundle);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    };
}
