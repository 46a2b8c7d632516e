/*
 * Hosts four tab fragments switched by a RadioGroup and checks the server for a newer app version
 * on start. setSelection builds one transaction that hides every created tab and then adds or
 * shows the chosen one, so tabs are created on first use and then kept. getVersion posts uid,
 * token and the app's version code to index/get_version; a differing server version code opens a
 * prompt whose cancel button is removed when the update is forced. A 401 reply clears is_login and
 * restarts at LoginActivity, as the login screen does.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.NewVersionBean;
import com.norvavel.zecheng.bean.VersionBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.fragment.HomeFragment;
import com.norvavel.zecheng.fragment.MyFragment;
import com.norvavel.zecheng.fragment.StudyFragment;
import com.norvavel.zecheng.fragment.SubjectFragment;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;
import com.norvavel.zecheng.weight.MyDialog;

import java.util.HashMap;

public class MainActivity extends FragmentActivity {

    private HomeFragment homeFragment;
    private SubjectFragment subjectFragment;
    private StudyFragment studyFragment;
    private MyFragment myFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every setSelection call; each transaction is committed once and not reused.
     */
    private FragmentTransaction fragmentTransaction;

    @BindView(R.id.radio_main)
    RadioGroup radio_main;

    private Activity activity;
    /**
     * Reset by getVersion and set before showDialogVersion, which reads it to build the dialog and
     * its buttons.
     */
    private boolean is_forced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        // Registers with AppApplication so finishAll can close this screen on a 401 reply.
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        initView();
        getVersion();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        // A recreated screen gets back the tabs it had added, under their positions
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("0");
        subjectFragment = (SubjectFragment) fragmentManager.findFragmentByTag("1");
        studyFragment = (StudyFragment) fragmentManager.findFragmentByTag("2");
        myFragment = (MyFragment) fragmentManager.findFragmentByTag("3");
        // Home is shown before the listener is attached, so the first tab does not depend on a
        // check event; on recreation home is found by tag and shown rather than added twice.
        setSelection(0);
        radio_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to a position that doubles as the fragment tag "0" to "3".
                switch (checkedId) {
                    case R.id.btn_main_home:
                        setSelection(0);
                        break;
                    case R.id.btn_main_subject:
                        setSelection(1);
                        break;
                    case R.id.btn_main_study:
                        setSelection(2);
                        break;
                    case R.id.btn_main_my:
                        setSelection(3);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setSelection(int position) {
        // Each switch is one transaction: for example, moving from home to My hides home, adds a
        // new MyFragment under tag "3" on first use, and commits both changes together.
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0:
                Eyes.setStatusBarLightMode(activity, android.R.color.white);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.layout_container, homeFragment, "0");
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                Eyes.setStatusBarLightMode(activity, android.R.color.white);
                if (subjectFragment == null) {
                    subjectFragment = new SubjectFragment();
                    fragmentTransaction.add(R.id.layout_container, subjectFragment, "1");
                } else {
                    fragmentTransaction.show(subjectFragment);
                }
                break;
            case 2:
                Eyes.setStatusBarLightMode(activity, android.R.color.white);
                if (studyFragment == null) {
                    studyFragment = new StudyFragment();
                    fragmentTransaction.add(R.id.layout_container, studyFragment, "2");
                } else {
                    fragmentTransaction.show(studyFragment);
                }
                break;
            case 3:
                // Only the My tab uses the dark status bar mode with R.color.my_bg; the other
                // three use light mode on white.
                Eyes.setStatusBarDarkMode(activity, R.color.my_bg);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.layout_container, myFragment, "3");
                } else {
                    fragmentTransaction.show(myFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides only tabs already created; a null field was never added, so there is nothing to hide.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (subjectFragment != null) {
            fragmentTransaction.hide(subjectFragment);
        }
        if (studyFragment != null) {
            fragmentTransaction.hide(studyFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }


    private void getVersion() {
        // Cleared on each check so a forced flag from an earlier reply cannot carry over.
        is_forced = false;

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("app_id", "1");
        map.put("version_code", AppUtils.getAppVersionCode(activity));
        RequestManager.getInstance(activity).requestAsyn("index/get_version", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (info.ret.equals("200")) {
                    RequestInfo<NewVersionBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<NewVersionBean>>() {
                    });
                    if (info1.data != null && info1.data.version_info != null) {
                        // This is an equality test, so any differing version code, higher or
                        // lower, opens the prompt.
                        if (!info1.data.version_info.version_code.equals(AppUtils.getAppVersionCode(activity))) {
                            // Only "1" makes the update forced; any other value leaves it
                            // optional.
                            if (info1.data.version_info.is_forced.equals("1")) {
                                is_forced = true;
                            }
                            showDialogVersion(info1.data.version_info);
                        }
                    }
                } else if (info.ret.equals("401")) {
                    // Same 401 handling as the login screen: clear is_login, return to
                    // LoginActivity with from set to "logout", then close all tracked activities.
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else {
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    private void showDialogVersion(VersionBean version_info) {
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_propmt, null);
        // MyDialog.myCenterDialog receives !is_forced, which is false for a forced update.
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog, !is_forced);
        Button btn_cancel = viewDialog.findViewById(R.id.btn_dialog_cancel);
        Button btn_confirm = viewDialog.findViewById(R.id.btn_dialog_comfirm);
        TextView tv_title = viewDialog.findViewById(R.id.tv_dialog_title);
        ImageView iv_line = viewDialog.findViewById(R.id.iv_line);

        tv_title.setText("发现新版本" + version_info.version_number + ",是否更新？");
        // A forced update removes the cancel button and its divider, leaving only the update
        // button.
        if (is_forced) {
            btn_cancel.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
        }
        btn_confirm.setText("更新");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefer the app market if installed, otherwise open the download page in a browser
                if (AppUtils.checkApkExist(MainActivity.this.activity, "com.tencent.android.qqdownloader")) {
                    AppUtils.launchAppDetail(MainActivity.this.activity.getApplicationContext(), "com.norvavel.zecheng", "com.tencent.android.qqdownloader");
                } else {
                    Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.zecheng");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                // For a forced update the dialog stays open after the tap, so update remains the
                // only choice.
                if (!is_forced) {
                    dialog.dismiss();
                }
            }
        });
    }
}
