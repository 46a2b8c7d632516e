/*
 * Starts app-wide services on launch: the preferences store and the WeChat API handle. It also
 * keeps two static lists of open screens so a whole group can be closed at once. Screens register
 * themselves through the add methods, and finishAll or finishQuestions then finishes every screen
 * in that list and empties it.
 */
package com.norvavel.zecheng.application;

import android.app.Activity;
import android.app.Application;

import com.norvavel.zecheng.db.Constants;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application has started; WXEntryActivity reads it.
     */
    public static IWXAPI iwxapi;

    // every open screen, and the screens of one practice run
    private static List<Activity> activities = new ArrayList<>();
    private static List<Activity> questionsActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        DBSharedPreferences.getPreferences().init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        iwxapi.registerApp(Constants.WX_APP_ID);
    }

    public static void addActivities(Activity activity) {
        activities.add(activity);
    }

    public static void addQustionsActivities(Activity activity) {
        questionsActivities.add(activity);
    }

    public static void finishAll() {
        finish(activities);
    }

    public static void finishQuestions() {
        finish(questionsActivities);
    }

    private static void finish(List<Activity> list) {
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after finishing so the list keeps no closed screens; a screen added to both
        // lists is finished by either call.
        list.clear();
    }
}
