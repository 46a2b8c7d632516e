/*
 * Shows the about screen: the installed app's version name, two contact numbers loaded from the
 * server, and a version check. onCreate registers the activity with AppApplication, binds the
 * views, and then initView fills in the version, starts getData and wires the version and phone
 * rows to onClick. Tapping the version row calls getVersion, which asks the server for the newest
 * release and opens showDialogVersion when its code differs from the installed one. Tapping the
 * phone row dials the number that tv_tel currently shows. Both requests send the stored uid and
 * token, and a ret of 401 logs the user out.
 */
package com.norvavel.zecheng.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.MoneyBean;
import com.norvavel.zecheng.bean.NewVersionBean;
import com.norvavel.zecheng.bean.VersionBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.MyDialog;

import java.util.HashMap;

public class AboutUsActivity extends BaseActivity {

    /**
     * Same object as this, kept so the anonymous callbacks can pass the activity as a Context.
     */
    private Activity activity;

    @BindView(R.id.layout_about_weixin)
    RelativeLayout layout_weixin;

    @BindView(R.id.layout_about_tel)
    RelativeLayout layout_tel;

    @BindView(R.id.layout_about_vsersionname)
    RelativeLayout layout_version;

    /**
     * Filled from the buy_phone value in getData, not from a field of the same name.
     */
    @BindView(R.id.tv_about_weixin)
    TextView tv_weixin;

    @BindView(R.id.tv_about_tel)
    TextView tv_tel;

    @BindView(R.id.tv_about_vsersionname)
    TextView tv_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        activity = this;
        // Added to AppApplication's activity list; the 401 branches below call
        // AppApplication.finishAll.
        AppApplication.addActivities(activity);
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // layout that was just set.
        ButterKnife.bind(activity);
        setOnTitle("关于我们");

        initView();
    }

    private void initView() {
        // Concatenating with an empty string turns whatever getAppVersionName returns into text,
        // even null.
        tv_version.setText(""+AppUtils.getAppVersionName(activity));

        getData();
        // Passing this works because the activity is a View.OnClickListener, so taps on both rows
        // arrive in onClick below.
        layout_version.setOnClickListener(this);
        layout_tel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first. The checks below then compare the clicked view by identity
        // against the bound rows.
        super.onClick(view);

        if(view==layout_version){
            getVersion();
        }

        if(view==layout_tel){
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number dialled is whatever tv_tel shows. That is the server's contact_phone once
            // getData succeeds, and the layout's initial text before that.
            Uri data = Uri.parse("tel:" + tv_tel.getText().toString());
            intent.setData(data);
            // ACTION_CALL starts only if CALL_PHONE is already granted. Otherwise a toast asks the
            // user to enable the permission and no call is placed.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showCenterShort(activity, "请先开启权限");

            }else{
                startActivity(intent);
            }
        }
    }

    /**
     * Posts uid and token to index/get_days and, on ret 200, fills both contact numbers from the
     * MoneyBean payload. The reply is parsed twice: first as BaseRequestInfo to read ret and msg,
     * then as RequestInfo<MoneyBean> for the typed data. The failure callback is empty, so on a
     * failed request the texts stay as they were.
     */
    private void getData() {

        HashMap<String,Object> map = new HashMap<>();
        map.put("uid",DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token",DBSharedPreferences.getPreferences().getResultString("token",""));

        String url = "index/get_days";
        RequestManager.getInstance(activity).requestAsyn(url, 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                BaseRequestInfo baseRequest = JSON.parseObject(result.toString(),new TypeReference<BaseRequestInfo>(){});
                if (baseRequest.ret.equals("200")) {

                    RequestInfo<MoneyBean> requestInfo = JSON.parseObject(result.toString(),new TypeReference<RequestInfo<MoneyBean>>(){});
                    if (requestInfo.data != null) {

                        tv_tel.setText(""+requestInfo.data.contact_phone);

                        tv_weixin.setText(""+requestInfo.data.buy_phone);
                    }
                }else if(baseRequest.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+baseRequest.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity,""+baseRequest.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Sends app_id 1 and the installed version code, together with uid and token, to
     * index/get_version. It uses the same two-step parse and the same 401 handling as getData.
     */
    private void getVersion() {

        HashMap<String,Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("app_id","1");
        map.put("version_code",AppUtils.getAppVersionCode(activity));

        String url = "index/get_version";
        RequestManager.getInstance(activity).requestAsyn(url, 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {

                BaseRequestInfo baseRequest = JSON.parseObject(result.toString(),new TypeReference<BaseRequestInfo>(){});
                if (baseRequest.ret.equals("200")) {

                    RequestInfo<NewVersionBean> requestInfo = JSON.parseObject(result.toString(),new TypeReference<RequestInfo<NewVersionBean>>(){});
                    if (requestInfo.data != null) {
                        if(requestInfo.data.version_info!=null){
                            // A server code equal to the installed one only shows an up-to-date
                            // toast. Any other value opens the update dialog, whether it is older
                            // or newer. If version_info is null, nothing happens.
                            if(requestInfo.data.version_info.version_code.equals(AppUtils.getAppVersionCode(activity))){
                                ToastUtils.showCenterShort(activity,"已是最新版本");
                            }else{
                                showDialogVersion(requestInfo.data.version_info);
                            }
                        }
                    }
                }else if(baseRequest.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+baseRequest.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity,""+baseRequest.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Builds a centred prompt from dialog_propmt that shows the new version_number, with the
     * confirm button relabelled as an update button. Cancel only dismisses the dialog.
     */
    private void showDialogVersion(VersionBean bean) {

        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_propmt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);
        Button btn_cancel = viewDialog.findViewById(R.id.btn_dialog_cancel);
        Button btn_confirm = viewDialog.findViewById(R.id.btn_dialog_comfirm);
        TextView tv_title = viewDialog.findViewById(R.id.tv_dialog_title);

        tv_title.setText("发现新版本"+bean.version_number+",是否更新？");
        btn_confirm.setText("更新");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the app-store package checked here is installed, its detail page for this app
                // opens. Otherwise a web page for this package opens through ACTION_VIEW. The
                // dialog is dismissed either way.
                if(AppUtils.checkApkExist(activity,"com.tencent.android.qqdownloader")){


                    AppUtils.launchAppDetail(getApplicationContext(),
                            "com.norvavel.zecheng",
                            "com.tencent.android.qqdownloader");
                }else {
                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.zecheng");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
