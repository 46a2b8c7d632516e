/*
 * Lists the live sessions of one category and opens the one that is tapped. A recorded session
 * plays in PlaybackActivity, and a live one starts through the live SDK once its start time has
 * passed. The list starts empty and is filled by the parent through setProjects, which also
 * supplies the teacher whose account and password join the live room. Both actions require the
 * stored is_f value to equal "1". Otherwise showDialogF shows the hint text that getData builds
 * from the server's contact fields, with a button leading to BangFCodeActivity.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.BangFCodeActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.PlaybackActivity;
import com.norvavel.zecheng.adapter.LiveProjectsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.LiveProjectBean;
import com.norvavel.zecheng.bean.LiveTeacherBean;
import com.norvavel.zecheng.bean.MoneyBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.utils.UnixTimeUtils;
import com.norvavel.zecheng.weight.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveProjectsFragment extends BaseFragment {

    private View viewParent;
    private Activity activity;

    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_live_projects, null);
        activity = getActivity();
        // Binding must come before initView, which configures rv_liveprojects.
        unbinder = ButterKnife.bind(this, viewParent);
        initView();
        return viewParent;
    }

    @BindView(R.id.rv_liveprojects) RecyclerView rv_liveprojects;

    /**
     * The adapter holds this same list instance; setProjects changes it in place instead of
     * replacing it, so the adapter sees the changes.
     */
    private List<LiveProjectBean> projects;
    private LiveProjectsAdapter adapter;
    /**
     * Set only through setProjects, and the live-start path reads its account and password.
     */
    private LiveTeacherBean teacherBean;

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_liveprojects.setLayoutManager(layoutManager);
        rv_liveprojects.setNestedScrollingEnabled(false);

        projects = new ArrayList<>();
        adapter = new LiveProjectsAdapter(activity, projects, myOnClickListener);
        rv_liveprojects.setAdapter(adapter);
        // getData runs each time the view is created, so hint is rebuilt whenever the page is
        // rebuilt.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * The adapter calls this with the tapped row's position, which indexes projects, the list the
     * adapter shows.
     */
    private MyOnClickListener myOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            // An is_back value of "1" marks a recorded session, which needs only the is_f check
            // before back_url is played.
            if(projects.get(position).is_back.equals("1")){
                if(!DBSharedPreferences.getPreferences().getResultString("is_f", "").equals("1")){
                    showDialogF();
                }else {
                    Intent intent = new Intent(activity, PlaybackActivity.class);
                    intent.putExtra("url", projects.get(position).back_url);
                    startActivity(intent);
                }
            }else {
                // forecast is parsed as a long and compared with the current stamp from the same
                // utility. For example, with forecast 1000 a stamp of 999 shows the not-started
                // toast and 1000 opens the room. A non-numeric forecast throws
                // NumberFormatException.
                if(UnixTimeUtils.getTimeStamp() >= Long.parseLong(projects.get(position).forecast)){
                    if(!DBSharedPreferences.getPreferences().getResultString("is_f", "").equals("1")){
                        showDialogF();
                    }else {
                        // The room number and join password come from the row, the login account
                        // and password from teacherBean, and the nickname from the stored
                        // true_name.
                        InitParam initParam = new InitParam();
                        // 域名
                        initParam.setDomain("live.demo-school.example");
                        // 直播编号
                        initParam.setNumber(projects.get(position).room_id);
                        // 登录帐号
                        initParam.setLoginAccount(teacherBean.account);
                        // 登录密码
                        initParam.setLoginPwd(teacherBean.password);
                        // 设置显示昵称
                        initParam.setNickName(DBSharedPreferences.getPreferences().getResultString("true_name", ""));

                        initParam.setJoinPwd(projects.get(position).student_pass);

                        initParam.setServiceType(ServiceType.TRAINING);

                        GSFastConfig gsFastConfig = new GSFastConfig();
                        gsFastConfig.setPublish(false);
                        gsFastConfig.setWatchScreenMode(0);
                        gsFastConfig.setShowDoc(true);
                        gsFastConfig.setShowChat(true);
                        gsFastConfig.setShowQa(true);
                        gsFastConfig.setShowIntro(true);
                        gsFastConfig.setShowPIP(true);
                        gsFastConfig.setShowHand(true);
                        gsFastConfig.setShownetSwitch(false);//隐藏线路选择按钮
                        gsFastConfig.setShowDanmuBtn(false);
                        gsFastConfig.setShowCloseVideo(true);
                        gsFastConfig.setSkinType(1);

                        // 开始直播
                        GenseeLive.startLive(activity, gsFastConfig, initParam);
                    }
                }else {
                    ToastUtils.showCenterShort(activity, "直播还未开始哦~");
                }
            }
        }
    };

    /**
     * hint is null until getData's 200 reply arrives; before then the dialog shows the literal
     * text null.
     */
    private String hint;

    /**
     * Each call inflates a fresh view for MyDialog.myCenterDialog. Close only dismisses, and the
     * bind button starts BangFCodeActivity and then dismisses.
     */
    private void showDialogF(){
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_f, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);
        Button btn_bang = viewDialog.findViewById(R.id.btn_bangf);
        ImageButton btn_close = viewDialog.findViewById(R.id.btn_dialog_close);
        TextView tv_hint = viewDialog.findViewById(R.id.tv_dialog_hint);
        tv_hint.setText("" + hint);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_bang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, BangFCodeActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the stored uid and token and keeps only the two contact fields of the MoneyBean reply,
     * for the dialog text.
     */
    private void getData(){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("index/get_days", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The answer may come after the screen is gone and its views are unbound
                if (!isAdded()) return;
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                // Unlike LiveFragment's request, any code other than 200 and 401 shows the
                // server's message here.
                if(info.ret.equals("200")){
                    RequestInfo<MoneyBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<MoneyBean>>() {});
                    if(info1.data != null){
                        // Builds three numbered lines of instructions, with contact_phone in the
                        // first and buy_phone in the third.
                        hint = "1.联系示例学堂 " + info1.data.contact_phone + "\n\n2.淘宝搜索【示例学堂】进行在线购买\n\n" +
                                " 3.搜索并关注微信公众号【" + info1.data.buy_phone + "】进行购买";
                    }
                }else if(info.ret.equals("401")){
                    // A 401 takes the same logout path as LiveFragment: clear is_login, open
                    // LoginActivity marked as from logout, then call finishAll.
                    ToastUtils.showCenterShort(activity, ""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity, ""+info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Replaces the list contents and the teacher together. LiveFragment calls it both when its
     * reply arrives and on every switch to this tab.
     */
    public void setProjects(List<LiveProjectBean> _projects, LiveTeacherBean _teacherBean){
        // projects are still null when the tab is opened before the data has loaded
        if(rv_liveprojects != null && _projects != null){
            // Clears and refills the list the adapter holds, then redraws every row.
            projects.clear();
            projects.addAll(_projects);
            adapter.notifyDataSetChanged();
            // The teacher is taken only together with a non-null list, so a teacher passed with
            // null projects is dropped.
            teacherBean = _teacherBean;
        }
    }

}
