/*
 * Shows the signed-in user's profile page: it inflates the layout, binds its views with
 * ButterKnife, asks the server for the profile and fills the avatar, name, VIP and class rows from
 * the reply. The same fetch runs again when a launched screen returns result code 1 or when a
 * "bind_f" broadcast arrives, and each successful fetch replaces userInfo and the view contents.
 * Logging out, whether through the dialog or on a 401 reply, clears the saved login flag, opens
 * LoginActivity and calls AppApplication.finishAll. Requests send the uid and token read from
 * DBSharedPreferences, and a failed request leaves the page as it is.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.AboutUsActivity;
import com.norvavel.zecheng.activity.AddVipActivity;
import com.norvavel.zecheng.activity.BangFCodeActivity;
import com.norvavel.zecheng.activity.FeedbackActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.MyInfoActivity;
import com.norvavel.zecheng.activity.MyMessageActivity;
import com.norvavel.zecheng.activity.NewsCollectActivity;
import com.norvavel.zecheng.activity.RegisterActivity;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.UserInfoBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.MyDialog;

import java.util.HashMap;

/**
 * Acts as its own click listener, so one onClick serves every row and button wired in initView.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View viewParent;
    private Unbinder unbinder;
    /**
     * Captured once in onCreateView and used as the Context for intents, Glide, toasts and the
     * receiver, so the receiver is unregistered from the same object it was registered on.
     */
    private Activity activity;

    @BindView(R.id.iv_my_head)
    ImageView iv_head;
    @BindView(R.id.iv_my_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_my_nickname)
    TextView tv_nickname;//昵称
    @BindView(R.id.tv_my_id)
    TextView tv_id;//手机号
    @BindView(R.id.iv_my_vip)
    ImageView iv_vip;//皇冠
    @BindView(R.id.tv_my_class)
    TextView tv_class;//班级
    @BindView(R.id.tv_my_message)
    TextView tv_message;//消息
    @BindView(R.id.layout_my_collect)
    RelativeLayout layout_collect;//我的收藏
    @BindView(R.id.layout_my_pwd)
    RelativeLayout layout_pwd;//修改密码
    @BindView(R.id.layout_my_fcode)
    RelativeLayout layout_fcode;//绑定班级
    @BindView(R.id.tv_fcode_result)
    TextView tv_fcode_result;//绑定结果
    @BindView(R.id.layout_my_feedback)
    RelativeLayout layout_feedback;//意见反馈
    @BindView(R.id.layout_my_aboutus)
    RelativeLayout layout_aboutus;//关于我们
    @BindView(R.id.btn_logout)
    Button btn_logout;//退出登录
    @BindView(R.id.btn_my_edit)
    Button btn_edit;//编辑
    @BindView(R.id.layout_my_vip)
    LinearLayout layout_vip;//升级
    //用户信息
    private UserInfoBean userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        viewParent = inflater.inflate(R.layout.fragment_my, null);
        activity = getActivity();
        // Binding must come after inflation and before initView, which sets listeners on the bound
        // fields; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(MyFragment.this, viewParent);
        initView();
        return viewParent;
    }

    private void initView(){
        // The fetch is asynchronous, so the listeners below are live before the profile arrives,
        // which is why onClick checks userInfo.
        getUserInfo();
        //注册广播绑定班级
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bind_f");
        // Paired with unregisterReceiver in onDestroy on the same activity.
        activity.registerReceiver(myBroadcastReceiver, intentFilter);

        btn_edit.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_pwd.setOnClickListener(this);
        layout_fcode.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);
        layout_aboutus.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        layout_vip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch tests a different bound view, so one click runs at most one branch.
        // The edit and bind-class rows need the loaded profile; until it comes they do nothing.
        if(v == btn_edit && userInfo != null){//编辑资料
            Intent intent = new Intent(activity, MyInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userinfo", userInfo);
            intent.putExtras(bundle);
            // Request code 1; onActivityResult ignores the request code and refetches only when
            // the result code is 1.
            startActivityForResult(intent, 1);
        }
        if(v == tv_message){//我的消息
            startActivity(new Intent(activity, MyMessageActivity.class));
        }
        if(v == layout_collect){//我的收藏
            startActivity(new Intent(activity, NewsCollectActivity.class));
        }
        if(v == layout_pwd){//修改密码
            Intent intent = new Intent(activity, RegisterActivity.class);
            // Extra type is 2, and like the edit screen a result code of 1 brings a refetch.
            intent.putExtra("type", 2);
            startActivityForResult(intent,1);
        }
        if(v == layout_fcode && userInfo != null){//绑定班级
            // An is_f of "1" only shows a toast; any other value opens BangFCodeActivity, and this
            // page refreshes later if a bind_f broadcast arrives.
            if(userInfo.is_f.equals("1")){
                ToastUtils.showCenterShort(activity, "已绑定");
            }else {
                startActivity(new Intent(activity, BangFCodeActivity.class));
            }
        }
        if(v == layout_feedback){//意见反馈
            startActivity(new Intent(activity, FeedbackActivity.class));
        }
        if(v == layout_aboutus){//关于我们
            startActivity(new Intent(activity, AboutUsActivity.class));
        }
        if(v == btn_logout){//退出登录
            showDialogLogout();
        }
        if(v == layout_vip){//升级VIP
            // A result code of 1 refetches the profile, and the is_vip check then decides whether
            // this upgrade row stays visible.
            startActivityForResult(new Intent(activity, AddVipActivity.class), 1);
        }
    }

    //弹出退出登录对话框
    private void showDialogLogout(){
        // Inflated fresh on each tap, so every tap builds a new dialog with its own listeners.
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_propmt, null);
        // The buttons and title below are looked up in viewDialog itself, not in the fragment's
        // layout.
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);
        Button btn_cancel = viewDialog.findViewById(R.id.btn_dialog_cancel);
        Button btn_confirm = viewDialog.findViewById(R.id.btn_dialog_comfirm);
        TextView tv_title = viewDialog.findViewById(R.id.tv_dialog_title);
        tv_title.setText("确定退出当前账号吗?");
        btn_confirm.setText("退出");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request; the dialog closes at once and any navigation waits for
                // the server's reply.
                logout();
                dialog.dismiss();
            }
        });
    }

    //退出登录
    private void logout(){
        HashMap<String, Object> map = new HashMap<>();
        // Empty strings are sent when nothing is saved, leaving the server to reject the session.
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("index/logout", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The answer may come after the screen is gone and its views are unbound
                if (!isAdded()) return;
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                // ret is compared as a string: "200" and "401" both end the session the same way,
                // and any other value only shows msg.
                if(baseRequestInfo.ret.equals("200")){
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);//保存登录状态 false
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    // Called after startActivity, so the login screen is already requested from
                    // this activity.
                    AppApplication.finishAll();
                }else if(baseRequestInfo.ret.equals("401")){//登录失效
                    // The empty-string prefix shows the text "null" instead of throwing when msg
                    // is null.
                    ToastUtils.showCenterShort(activity, ""+baseRequestInfo.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);//保存登录状态 false
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity, ""+baseRequestInfo.msg);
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
        // Nulls every bound view field; a second unbind on the same binding would throw.
        unbinder.unbind();
        // Matches the registration made in initView.
        activity.unregisterReceiver(myBroadcastReceiver);
    }

    //获取用户信息
    private void getUserInfo(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("personal/get_personal", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (!isAdded()) return;
                // Parsed twice: first as BaseRequestInfo to read ret, then, only for "200", as
                // RequestInfo<UserInfoBean> to reach data.
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                if(baseRequestInfo.ret.equals("200")){
                    final RequestInfo<UserInfoBean> userDetail = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<UserInfoBean>>() {});
                    // Null data leaves the previous userInfo and views untouched.
                    if(userDetail.data != null){
                        userInfo = userDetail.data;
                        if(AppUtils.checkBlankSpace(userInfo.head)){//无头像时按性别显示默认头像
                            // An avatar sex of "2" picks woman_head and any other value man_head;
                            // all three branches centre-crop the bitmap and draw it as a circle in
                            // iv_head.
                            if(userInfo.sex.equals("2")){
                                Glide.with(activity).load(R.drawable.woman_head).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv_head){
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        // setResource is overridden so the loaded bitmap is
                                        // wrapped as a circular RoundedBitmapDrawable before it is
                                        // shown.
                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        iv_head.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                            }else {
                                Glide.with(activity).load(R.drawable.man_head).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv_head){
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        iv_head.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                            }
                        }else {
                            Glide.with(activity).load(userInfo.head).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv_head){
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    iv_head.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }
                        tv_nickname.setText(""+userInfo.nickname);
                        tv_id.setText(""+userInfo.mobile);
                        // Only "1" gets the man icon; every other value, including empty, gets the
                        // woman icon.
                        if(userInfo.sex.equals("1")){
                            iv_sex.setImageResource(R.drawable.man);
                        }else {
                            iv_sex.setImageResource(R.drawable.woman);
                        }
                        // The crown and the upgrade row are always set to opposite visibility.
                        if(userInfo.is_vip.equals("1")){//vip
                            iv_vip.setVisibility(View.VISIBLE);
                            layout_vip.setVisibility(View.GONE);
                        }else {//普通
                            iv_vip.setVisibility(View.GONE);
                            layout_vip.setVisibility(View.VISIBLE);
                        }
                        if(userInfo.is_f.equals("1")){
                            tv_fcode_result.setVisibility(View.VISIBLE);
                        }else {
                            tv_fcode_result.setVisibility(View.GONE);
                        }
                        // For example a cla of "3" shows "3班".
                        tv_class.setText(userInfo.cla+"班");
                        // Stored for other screens that read DBSharedPreferences; is_q and
                        // true_name are not shown on this page.
                        DBSharedPreferences.getPreferences().saveResultString("is_f", userInfo.is_f);
                        DBSharedPreferences.getPreferences().saveResultString("is_q", userInfo.is_q);
                        DBSharedPreferences.getPreferences().saveResultString("true_name", userInfo.true_name);//真实名称
                    }
                }else if(baseRequestInfo.ret.equals("401")){//登录失效
                    ToastUtils.showCenterShort(activity, ""+baseRequestInfo.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);//保存登录状态 false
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code qualifies; results other than 1 leave the page as it is.
        if(resultCode == 1){
            getUserInfo();
        }
    }

    //广播接收者
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds only "bind_f", so this test passes for every delivered intent.
            if(action.equals("bind_f")){//绑定班级
                getUserInfo();
            }
        }
    };
}
