/*
 * Shows one live category: a banner with its name and start and end dates sits above two tabs, a
 * teacher page and a course-list page, kept as child fragments in one container. newInstance packs
 * the category and position into the arguments. onCreateView binds the views, and initView reads
 * those arguments, adds or recovers both child pages, shows the teacher page and asks the server
 * for the category detail. The reply fills the banner and hands the teacher and course list to the
 * child pages. teacherBean and projectBeans keep them so every tab click can hand them over again,
 * and a 401 reply sends the user back to login.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.LiveCateBean;
import com.norvavel.zecheng.bean.LiveInfoBean;
import com.norvavel.zecheng.bean.LiveProjectBean;
import com.norvavel.zecheng.bean.LiveTeacherBean;
import com.norvavel.zecheng.bean.ReqLiveInfoBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.utils.UnixTimeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The fragment listens to its own two tab labels, so onClick tells them apart by view identity.
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener {

    private View viewParent;
    private Activity activity;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout_ attributes are dropped and
        // the container decides its size.
        viewParent = inflater.inflate(R.layout.fragment_live, null);
        activity = getActivity();
        // Binding has to come before initView, which writes into the bound views, and the unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this, viewParent);
        initView();

        return viewParent;
    }

    /**
     * Tab labels: onClick moves the rounded white background to whichever one is active.
     */
    @BindView(R.id.tv_live_teacher) TextView tv_teacher;
    @BindView(R.id.tv_live_project) TextView tv_project;

    /**
     * Banner views are filled only by the getProject reply, except tv_name, which initView sets
     * from the arguments.
     */
    @BindView(R.id.iv_live_picture) ImageView iv_picture;
    @BindView(R.id.tv_live_name) TextView tv_name;
    @BindView(R.id.tv_live_starttime) TextView tv_starttime;
    @BindView(R.id.tv_live_endtime) TextView tv_endtime;

    private FragmentManager fragmentManager;
    /**
     * Reused field: setSelection overwrites it with a fresh transaction on every call.
     */
    private FragmentTransaction fragmentTransaction;
    private LiveTeacherFragment teacherFragment;
    private LiveProjectsFragment projectsFragment;

    /**
     * liveCate is read from the arguments in initView, its id keys the detail request and its
     * study field is the title.
     */
    private LiveCateBean liveCate;
    private int current;

    private void initView() {
        // The arguments are expected from newInstance; without them getArguments returns null and
        // this line throws.
        liveCate = (LiveCateBean) getArguments().getSerializable("livecate");
        current = getArguments().getInt("position");

        // String concatenation accepts any type and prints a null study as the text null instead
        // of throwing.
        tv_name.setText("" + liveCate.study);

        ViewGroup.LayoutParams layoutParams = iv_picture.getLayoutParams();
        // The banner is one third of the screen width tall; for example, a 1080 px wide screen
        // gives 360 px.
        layoutParams.height = AppUtils.getScreenWidthPx(activity) / 3;
        iv_picture.setLayoutParams(layoutParams);

        fragmentManager = getChildFragmentManager();
        // One transaction adds whichever pages are missing, so both are in the container before
        // setSelection decides which one shows.
        fragmentTransaction = fragmentManager.beginTransaction();
        // A recreated view gets back the pages that its manager kept, under their tags
        teacherFragment = (LiveTeacherFragment) fragmentManager.findFragmentByTag("0");
        if (teacherFragment == null) {
            teacherFragment = new LiveTeacherFragment();
            // The tag "0" matches the lookup above, so the next recreation finds this page instead
            // of adding a second one.
            fragmentTransaction.add(R.id.content, teacherFragment, "0");
        }
        projectsFragment = (LiveProjectsFragment) fragmentManager.findFragmentByTag("1");
        if (projectsFragment == null) {
            projectsFragment = new LiveProjectsFragment();
            fragmentTransaction.add(R.id.content, projectsFragment, "1");
        }
        // This is committed before setSelection opens its own transaction, and transactions run in
        // commit order, so its hide and show act on pages already added.
        fragmentTransaction.commit();
        // The teacher page starts visible, and the project page is hidden by setSelection's hide
        // pass.
        setSelection(0);
        // The request runs every time the view is created, so a recreated view reloads the detail.
        getProject();

        tv_teacher.setOnClickListener(this);
        tv_project.setOnClickListener(this);
    }

    /**
     * These hold the last reply's teacher and course list, and both are null until it arrives; the
     * child pages ignore null input.
     */
    private LiveTeacherBean teacherBean;
    private List<LiveProjectBean> projectBeans;
    @Override
    public void onClick(View v) {
        if(v == tv_teacher){
            tv_project.setBackground(null);
            tv_teacher.setBackgroundResource(R.drawable.round_white_5);
            setSelection(0);
            // Re-sending the teacher covers a reply that came before the child's views were bound,
            // when setTeacher skipped them.
            teacherFragment.setTeacher(teacherBean);
        }
        if(v == tv_project){
            tv_teacher.setBackground(null);
            tv_project.setBackgroundResource(R.drawable.round_white_5);
            setSelection(1);
            // The teacher goes along with the list because starting a live session there uses its
            // account and password.
            projectsFragment.setProjects(projectBeans, teacherBean);
        }
    }

    /**
     * Each call opens a new transaction that hides both pages and then shows the chosen one: 0
     * shows the teacher page, 1 the project page, and any other index leaves both hidden.
     */
    private void setSelection(int index){
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);

        switch (index){
            case 0:
                // The page is null only if initView did not create it; in that case it is added
                // here without a tag.
                if(teacherFragment == null){
                    teacherFragment = new LiveTeacherFragment();
                    fragmentTransaction.add(R.id.content, teacherFragment);
                }else {
                    fragmentTransaction.show(teacherFragment);
                }
                break;

            case 1:
                if(projectsFragment == null){
                    projectsFragment = new LiveProjectsFragment();
                    fragmentTransaction.add(R.id.content, projectsFragment);
                }else {
                    fragmentTransaction.show(projectsFragment);
                }
                break;

            default:
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * Works on the caller's transaction, so the hides and the following show commit together.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction){
        if(teacherFragment != null){
            fragmentTransaction.hide(teacherFragment);
        }

        if(projectsFragment != null){
            fragmentTransaction.hide(projectsFragment);
        }
    }

    /**
     * Sends the stored uid and token with the category id, then parses the reply twice: first as
     * BaseRequestInfo to read ret, then as RequestInfo<ReqLiveInfoBean> for the data.
     */
    private void getProject(){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("live_cate", liveCate.id);
        RequestManager.getInstance(activity).requestAsyn("home/get_study_detail", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The answer may come after the screen is gone and its views are unbound
                if (!isAdded()) return;
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                // Only 200 and 401 are acted on; other codes and failed requests leave the screen
                // as initView drew it.
                if(info.ret.equals("200")){
                    RequestInfo<ReqLiveInfoBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ReqLiveInfoBean>>() {});
                    if(info1.data != null){
                        if(info1.data.info != null){
                            LiveInfoBean liveInfo = info1.data.info;
                            // Both times are shown with a month-and-day pattern.
                            tv_starttime.setText(UnixTimeUtils.TimeStamp2Date(liveInfo.start, "MM月dd日"));
                            tv_endtime.setText(UnixTimeUtils.TimeStamp2Date(liveInfo.end, "MM月dd日"));
                            Log.e("hllhllhll", "pic  " + liveInfo.picture);
                            Glide.with(activity).load(liveInfo.picture).into(iv_picture);
                        }
                        if(info1.data.teacher != null){
                            // Stored before it is handed over, so a later tab click can send it
                            // again.
                            teacherBean = info1.data.teacher;
                            teacherFragment.setTeacher(teacherBean);
                        }
                        if(info1.data.course != null){
                            projectBeans = info1.data.course;
                            // teacherBean here is this reply's teacher, or the earlier one if the
                            // reply had none.
                            projectsFragment.setProjects(projectBeans, teacherBean);
                        }
                    }
                }else if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity, ""+info.msg);
                    // The login flag is cleared before LoginActivity starts with from set to
                    // logout.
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
    public void onDestroy() {
        super.onDestroy();
        // Runs after super; the unbinder nulls the bound fields, which is why the reply callbacks
        // check isAdded first.
        unbinder.unbind();
    }

    /**
     * initView reads livecate and position from these arguments, so the fragment has to be built
     * here.
     */
    public static final LiveFragment newInstance(LiveCateBean liveCate, int position){
        LiveFragment fragment = new LiveFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("livecate", liveCate);
        bundle.putInt("position", position);

        fragment.setArguments(bundle);

        return fragment;
    }

}
