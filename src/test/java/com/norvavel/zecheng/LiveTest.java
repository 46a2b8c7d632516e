/*
 * Robolectric tests of LiveActivity, the course screen with one pager tab per course. Each tab has
 * a teacher page and a lesson list, and the tests cover the category picker and the gate on
 * lessons that leads into the binding screens. open() starts the screen for a course id and waits
 * until the pager has its adapter, which shows the course list has been answered. tab() and
 * lessons() then reach into a tab's fragment view. The gate test sets is_f to "0" beforehand,
 * binds a code, and then records the broadcasts that open the live room.
 */
package com.norvavel.zecheng;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gensee.fastsdk.GenseeLive;
import com.norvavel.zecheng.activity.AllLiveCateActivity;
import com.norvavel.zecheng.activity.BangFCodeActivity;
import com.norvavel.zecheng.activity.BangFCodeResultActivity;
import com.norvavel.zecheng.activity.LiveActivity;
import com.norvavel.zecheng.activity.PlaybackActivity;
import com.norvavel.zecheng.adapter.LiveVPAdapter;
import com.norvavel.zecheng.fragment.LiveFragment;
import com.norvavel.zecheng.fragment.LiveTeacherFragment;
import com.norvavel.zecheng.utils.UnixTimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends AppTest {

    /**
     * Goes through LiveVPAdapter.getItem to the tab's fragment and returns its view, which is null
     * until that fragment has been created.
     */
    private static View tab(LiveActivity live, int i) {
        ViewPager pager = live.findViewById(R.id.vp_live);
        return ((LiveVPAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static RecyclerView lessons(LiveActivity live, int i) {
        return tab(live, i).findViewById(R.id.rv_liveprojects);
    }

    private LiveActivity open(String id) {
        LiveActivity live = start(LiveActivity.class, new Intent(app, LiveActivity.class).putExtra("id", id));
        waitFor(() -> ((ViewPager) live.findViewById(R.id.vp_live)).getAdapter() != null);
        return live;
    }

    @Test
    public void recreatedLiveScreen_keepsOneTeacherPagePerCourse() throws Exception {
        signIn();
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, new Intent(app, LiveActivity.class).putExtra("id", "6")).setup();
        waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.vp_live)).getAdapter() != null);
        settle();
        controller.recreate();
        settle();
        int courses = 0;
        for (Fragment course : controller.get().getSupportFragmentManager().getFragments()) {
            if (!(course instanceof LiveFragment)) continue;
            courses++;
            int teachers = 0;
            // Every restored course fragment must hold exactly one teacher page among its child
            // fragments, not one for each time it was created.
            for (Fragment page : course.getChildFragmentManager().getFragments()) if (page instanceof LiveTeacherFragment) teachers++;
            assertEquals(1, teachers);
        }
        assertTrue(courses > 0);
    }

    @Test
    public void liveCourses_tabsTeacherAndLessonsAndCategoryPicker() throws Exception {
        signIn();
        LiveActivity live = open("6");
        ViewPager pager = live.findViewById(R.id.vp_live);
        // Course "6" yields two tabs, with the second one selected at the start.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("会计冲刺班", pager.getAdapter().getPageTitle(1));
        assertEquals(1, pager.getCurrentItem());
        View page = tab(live, 1);
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_teacher_name)).getText().toString().equals("李老师"));
        // The expected start time goes through the same UnixTimeUtils call as the app, so the time
        // zone cannot change the result.
        assertEquals(UnixTimeUtils.TimeStamp2Date("1769904000", "MM月dd日"), ((TextView) page.findViewById(R.id.tv_live_starttime)).getText().toString());
        assertEquals("注册会计师", ((TextView) page.findViewById(R.id.tv_teacher_desc)).getText().toString());
        // Switching to the lesson list hides the teacher details (isShown is false), and switching
        // back shows them again.
        click(page.findViewById(R.id.tv_live_project));
        assertEquals(1, lessons(live, 1).getAdapter().getItemCount());
        View teacher = page.findViewById(R.id.tv_teacher_name);
        assertTrue(!teacher.isShown());
        click(page.findViewById(R.id.tv_live_teacher));
        assertTrue(teacher.isShown());

        click(live.findViewById(R.id.btn_live_more));
        Intent intent = nextStarted(AllLiveCateActivity.class);
        AllLiveCateActivity all = start(AllLiveCateActivity.class, intent);
        click(((ViewGroup) all.findViewById(R.id.flowlayout_all)).getChildAt(0));
        // The picker's result is handed back by hand through receiveResult; choosing the first
        // category must move the pager to tab 0.
        shadowOf(live).receiveResult(intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void lessons_fCodeGateThenBindingOpensReplayAndLiveRoom() throws Exception {
        signIn();
        // is_f "0" makes lessons gated, and true_name becomes the nickname later used in the room
        // broadcast.
        prefs().saveResultString("is_f", "0");
        prefs().saveResultString("true_name", "张三");
        LiveActivity live = open("5");
        RecyclerView list = lessons(live, 0);
        Object page = ((LiveVPAdapter) ((ViewPager) live.findViewById(R.id.vp_live)).getAdapter()).getItem(0);
        // projectsFragment and its hint are private, so they are read by reflection; the gate
        // needs the hint before a click means anything.
        Object projects = ReflectionHelpers.getField(page, "projectsFragment");
        // the gate's hint comes with its own answer (index/get_days), apart from the lessons
        waitFor(() -> list.getAdapter().getItemCount() == 3 && ReflectionHelpers.getField(projects, "hint") != null);
        // Lessons 0 and 1 must open the gate dialog whose hint carries the expected number text,
        // and each dialog is closed again afterwards.
        for (int lesson : new int[]{0, 1}) {
            clickItem(list, lesson);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_hint)).getText().toString().contains("4001234567"));
            click(dialog.findViewById(R.id.btn_dialog_close));
        }
        // Lesson 2 gives a toast instead of opening the gate.
        clickItem(list, 2);
        assertEquals("直播还未开始哦~", toast());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bangf));
        BangFCodeActivity bind = start(BangFCodeActivity.class, nextStarted(BangFCodeActivity.class));
        // Confirming with an empty field only shows a toast and starts nothing.
        click(bind.findViewById(R.id.btn_confirm));
        assertEquals("请输入F码", toast());
        ((EditText) bind.findViewById(R.id.et_bangf_code)).setText("NOPE");
        click(bind.findViewById(R.id.btn_confirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = nextStarted(BangFCodeResultActivity.class);
        assertEquals("201", result.getStringExtra("result"));
        assertEquals("抱歉，绑定失败", text(start(BangFCodeResultActivity.class, result), R.id.tv_result));

        List<Intent> broadcasts = new ArrayList<>();
        // The receiver is registered for both actions, so broadcasts keeps the order in which they
        // arrive: index 0 for the binding, then index 1 for the room.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        app.registerReceiver(receiver, new IntentFilter("bind_f"));
        app.registerReceiver(receiver, new IntentFilter(GenseeLive.ACTION_START_LIVE));
        ((EditText) bind.findViewById(R.id.et_bangf_code)).setText("F2027B2");
        click(bind.findViewById(R.id.btn_confirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent success = nextStarted(BangFCodeResultActivity.class);
        BangFCodeResultActivity done = start(BangFCodeResultActivity.class, success);
        assertEquals("恭喜您，绑定成功", text(done, R.id.tv_result));
        idleFor(10);
        assertEquals("bind_f", broadcasts.get(0).getAction());
        assertEquals("1", prefs().getResultString("is_f", ""));
        assertEquals("1", server.user(prefs().getResultString("uid", "")).getString("is_f"));
        // Returning the result screen's result to the binding screen must finish it.
        click(done.findViewById(R.id.btn_result));
        shadowOf(bind).receiveResult(success, shadowOf(done).getResultCode(), null);
        assertTrue(bind.isFinishing());

        // Once bound, lesson 0 opens PlaybackActivity with the replay URL built from the server
        // base URL.
        clickItem(list, 0);
        Intent replay = nextStarted(PlaybackActivity.class);
        assertEquals(app.getString(R.string.server_url) + "replay/5-1", replay.getStringExtra("url"));
        PlaybackActivity playback = start(PlaybackActivity.class, replay);
        click(playback.findViewById(R.id.iv_base_back));
        assertTrue(playback.isFinishing());

        // Lesson 1 sends the GenseeLive start broadcast, whose extras carry the room login details
        // and the saved true_name as nickname.
        clickItem(list, 1);
        idleFor(10);
        Intent room = broadcasts.get(1);
        assertEquals("live.demo-school.example", room.getStringExtra("domain"));
        assertEquals("50002", room.getStringExtra("number"));
        assertEquals("teacher5", room.getStringExtra("loginAccount"));
        assertEquals("t5pass", room.getStringExtra("loginPwd"));
        assertEquals("张三", room.getStringExtra("nickName"));
        assertEquals("s5002", room.getStringExtra("joinPwd"));
    }
}
