/*
 * Handles JPush broadcasts by branching on the intent action string. A registration broadcast
 * stores the registration id in shared preferences. A received notification can force a logout,
 * and an opened notification can launch the article screen. Both notification paths read the same
 * EXTRA JSON string, parse it with fastjson into JPushBean and switch on its type field. Type 3 is
 * acted on only when a notification is received, type 1 only when one is opened, and any other
 * type does nothing.
 */
package com.norvavel.zecheng.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.NewsActivity;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.JPushBean;
import com.norvavel.zecheng.bean.NewId;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Each action is compared with the constant on the left, so a null action falls through to
        // the final logging branch instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
            String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // The id is saved under the key RegistrationID.
            DBSharedPreferences.getPreferences().saveResultString("RegistrationID",registrationId);
            Log.i("极光",registrationId+"=====");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "extras : " + extras);
        // Blank or missing extras end the method with only the logging done.
        if(!AppUtils.checkBlankSpace(extras)) {
            JPushBean bean = JSON.parseObject(extras, new TypeReference<JPushBean>() {});
            if (!AppUtils.checkBlankSpace(bean.type + "")) {
                switch (bean.type)
                {
                    // For a forced logout the saved is_login flag is cleared first. Then
                    // LoginActivity is started with the extra from=logout.
                    // AppApplication.finishAll runs only after that start request.
                    case 3://您的账号在其他地方登录
                        ToastUtils.showCenterShort(context, "您的账号在其他地方登录");
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("from", "logout");
                        // A receiver's context is not an Activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        AppApplication.finishAll();
                        break;
                }
            }
        }

    }

    // 打开通知跳转到对应界面
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        if(!AppUtils.checkBlankSpace(extras)) {
            JPushBean bean = JSON.parseObject(extras, new TypeReference<JPushBean>() {});
            if (!AppUtils.checkBlankSpace(bean.type + "")) {
                switch (bean.type)
                {
                    case 1://最新消息
                        // The content field is itself JSON nested inside the extras. When it is
                        // blank nothing opens; otherwise it is parsed a second time into NewId.
                        if (AppUtils.checkBlankSpace(bean.content)) break;
                        NewId newId = JSON.parseObject(bean.content.toString(), new TypeReference<NewId>() {
                        });
                        Intent intent = new Intent(context, NewsActivity.class);
                        // The id from NewId reaches NewsActivity as the article_id extra, started
                        // in a new task for the same reason as the logout case.
                        intent.putExtra("article_id", newId.id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                }
            }
        }

    }


}
