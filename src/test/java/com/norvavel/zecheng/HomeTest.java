package com.norvavel.zecheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.zecheng.activity.LiveActivity;
import com.norvavel.zecheng.activity.MainActivity;
import com.norvavel.zecheng.activity.NewsActivity;
import com.norvavel.zecheng.activity.SignActivity;
import com.norvavel.zecheng.adapter.HomeNewsAdapter;
import com.norvavel.zecheng.adapter.SignAdapter;
import com.norvavel.zecheng.bean.NewsBean;
import com.norvavel.zecheng.fragment.HomeFragment;
import com.norvavel.zecheng.utils.SpecialCalendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {

    /**
     * Reads the item count of the RecyclerView with this id; a list whose adapter is still unset
     * makes this throw rather than return 0.
     */
    private static int count(MainActivity main, int id) {
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void homeFeed_bannerCountdownLiveGridsAndPagedHeadlines() throws Exception {
        // Posting home/sign_in before MainActivity starts keeps the daily dialog from showing, so
        // the feed can be checked without it in the way.
        signIn();
        post("home/sign_in", "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", ""));
        MainActivity main = start(MainActivity.class);
        settle();
        // The first page of news holds 4 rows, and paging below grows it to 6.
        assertEquals(4, count(main, R.id.rv_home_news));
        assertEquals(2, count(main, R.id.rv_home_playback));
        assertNull(ShadowDialog.getLatestDialog());
        // The expected countdown is worked out with ChronoUnit from today's date, so it matches on
        // whatever day the test runs.
        assertEquals("" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 6, 20)), text(main, R.id.tv_home_downtime));
        // The banner widget wraps a ViewPager as its first child; the page count and auto-turning
        // are read from that pager.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // After 3000 ms of idle time the banner must have moved on by itself from page 0 to page
        // 1.
        idleFor(3000);
        assertEquals(1, banner.getCurrentItem());
        assertEquals(1, count(main, R.id.rv_home_live));

        // Both the first live row and the "more" link under playback must open LiveActivity with
        // course id "5".
        clickItem(main.findViewById(R.id.rv_home_live), 0);
        assertEquals("5", nextStarted(LiveActivity.class).getStringExtra("id"));
        click(main.findViewById(R.id.tv_home_playback_more));
        assertEquals("5", nextStarted(LiveActivity.class).getStringExtra("id"));

        View refresh = main.findViewById(R.id.sr_home);
        ((NestedScrollView) ((ViewGroup) refresh).getChildAt(0)).scrollTo(0, 100000);
        // The first load-more is pulled offline for home/now_news, so the list must neither grow
        // nor break; the next pull loads the second page (4 to 6) and a third pull adds nothing,
        // keeping 6.
        pullOffline(refresh, -200, "home/now_news");
        pull(refresh, -200);
        idleFor(2000);
        waitFor(() -> count(main, R.id.rv_home_news) == 6);
        pull(refresh, -200);
        idleFor(2000);
        assertEquals(6, count(main, R.id.rv_home_news));
        ((NestedScrollView) ((ViewGroup) refresh).getChildAt(0)).scrollTo(0, 0);
        // Back at the top, a downward pull refreshes and resets the news to its first 4 rows.
        pull(refresh, 200);
        idleFor(2000);
        waitFor(() -> count(main, R.id.rv_home_news) == 4);
        // a refresh whose live answer is lost shows no emptied row to tap
        pullOffline(refresh, 200, "home/get_live");
        idleFor(100);
        // Every row still attached is clicked, and none may crash after the lost live answer.
        RecyclerView live = main.findViewById(R.id.rv_home_live);
        for (int i = 0; i < live.getChildCount(); i++) click(live.getChildAt(i));

        // Row 1 must hand its article id, title and summary to NewsActivity as extras.
        clickItem(main.findViewById(R.id.rv_home_news), 1);
        Intent news = nextStarted(NewsActivity.class);
        assertEquals("102", news.getStringExtra("article_id"));
        assertEquals("如何制定三个月复习计划", news.getStringExtra("title"));
        assertEquals("把复习分成基础、强化和冲刺三个阶段。", news.getStringExtra("desc"));
    }

    @Test
    public void recreatedHome_keepsTheTabsItHad() throws Exception {
        signIn();
        post("home/sign_in", "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", ""));
        // setup() runs create, start and resume; recreate() then destroys and rebuilds the
        // activity, and the fragment manager brings back the fragments it saved.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        controller.recreate();
        settle();
        List<Fragment> homes = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) homes.add(fragment);
        }
        // Exactly one visible HomeFragment rules out a restored fragment plus a newly added one on
        // top of it.
        assertEquals(1, homes.size());
        assertTrue(homes.get(0).isVisible());
    }

    @Test
    public void newsRowsReused_keepNoPictureOfTheirLastItem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<NewsBean> news = new ArrayList<>();
        // Four beans carry 3, 2, 1 and 0 copies of the same image URL, so rebinding a row to the
        // next bean always leaves one image slot with no picture.
        for (int pictures : new int[]{3, 2, 1, 0}) {
            NewsBean bean = new NewsBean();
            // Text fields are set to non-null values so that binding reaches the images.
            bean.title = bean.content = bean.video = "";
            bean.picture = new ArrayList<>(Collections.nCopies(pictures, app.getString(R.string.server_url) + "img/1296DB.png"));
            news.add(bean);
        }
        HomeNewsAdapter adapter = new HomeNewsAdapter(host, news, null);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        // Rows are made for view types 3 and 2 and reused by hand, so no RecyclerView recycling is
        // involved.
        RecyclerView.ViewHolder three = adapter.createViewHolder(list, 3), one = adapter.createViewHolder(list, 2);
        // Putting both rows in the activity's content view attaches them to a window before they
        // are bound.
        LinearLayout rows = new LinearLayout(host);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.addView(three.itemView);
        rows.addView(one.itemView);
        host.setContentView(rows);
        ImageView third = three.itemView.findViewById(R.id.iv_item_home_news_img3), single = one.itemView.findViewById(R.id.iv_item_home_news_img);
        adapter.bindViewHolder(three, 0);
        adapter.bindViewHolder(one, 2);
        idleFor(100);
        // Waiting until both slots hold a drawable makes the later null checks mean "cleared on
        // rebind", not "not loaded yet".
        waitFor(() -> third.getDrawable() != null && single.getDrawable() != null);
        // Rebinding row "three" to the 2-picture bean and row "one" to the 0-picture bean must
        // empty the slots that the new items do not use.
        adapter.bindViewHolder(three, 1);
        adapter.bindViewHolder(one, 3);
        assertNull(third.getDrawable());
        assertNull(single.getDrawable());
    }

    @Test
    public void screensLeftBeforeTheirAnswers_dropThem() throws Exception {
        signIn();
        post("home/sign_in", "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", ""));
        // In each block the latch is counted down only after destroy(), so whatever held() keeps
        // back reaches a screen that is already gone; settle() must then finish without error.
        CountDownLatch gate = new CountDownLatch(1);
        try (AutoCloseable held = held(gate, "")) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // With "" as the path, the first block opens three more tabs before the main screen is
            // torn down.
            for (int tab : new int[]{R.id.btn_main_subject, R.id.btn_main_study, R.id.btn_main_my}) click(main.get().findViewById(tab));
            main.pause().stop().destroy();
            gate.countDown();
            settle();
        }
        CountDownLatch pages = new CountDownLatch(1);
        try (AutoCloseable held = held(pages, "study/get_cate_article")) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            click(main.get().findViewById(R.id.btn_main_study));
            // The study pager getting an adapter shows its first answer was handled, while
            // study/get_cate_article is still held.
            waitFor(() -> ((ViewPager) main.get().findViewById(R.id.vp_study)).getAdapter() != null);
            main.pause().stop().destroy();
            pages.countDown();
            settle();
        }
        CountDownLatch detail = new CountDownLatch(1);
        try (AutoCloseable held = held(detail, "home/get_study_detail")) {
            // The same check for LiveActivity with course "6", with home/get_study_detail held
            // back.
            ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class, new Intent(app, LiveActivity.class).putExtra("id", "6")).setup();
            waitFor(() -> ((ViewPager) live.get().findViewById(R.id.vp_live)).getAdapter() != null);
            live.pause().stop().destroy();
            detail.countDown();
            settle();
        }
    }

    @Test
    public void dailySignIn_quoteDialogThenSignOnceInCalendar() throws Exception {
        signIn();
        start(MainActivity.class);
        // No home/sign_in post was made this time, so MainActivity must pop up the daily dialog by
        // itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tv_dialog_sign)).getText().length() > 0);
        assertEquals("已连续签到0天", ((TextView) dialog.findViewById(R.id.tv_dialog_sign)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_famousor)).getText().length() > 0);
        click(dialog.findViewById(R.id.btn_dialog_sign));
        // The sign button's intent is started by hand, because Robolectric only records the start.
        SignActivity sign = start(SignActivity.class, nextStarted(SignActivity.class));

        ViewPager pager = sign.findViewById(R.id.vp_sign);
        // 13 pages with the current item at 12 means the last page is this month, with the 12
        // pages before it as earlier months.
        assertEquals(13, pager.getAdapter().getCount());
        assertEquals(12, pager.getCurrentItem());
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(sign, R.id.tv_today));
        assertEquals("今日未签到，赶紧点我签到吧~", text(sign, R.id.tv_sign));
        click(sign.findViewById(R.id.layout_sign));
        waitFor(() -> text(sign, R.id.tv_sign).equals("今日已签到，继续加油吧~"));
        // After signing in the calendar, a second home/sign_in for the same user must answer ret
        // "201".
        assertEquals("201", post("home/sign_in", "uid", prefs().getResultString("uid", ""), "token", prefs().getResultString("token", "")).getString("ret"));

        // Page 11 is the month before, and its header must show that month's first day.
        pager.setCurrentItem(11);
        idleFor(100);
        LocalDate last = today.minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月1日", text(sign, R.id.tv_today));
    }

    @Test
    public void signCalendar_showsTheLastDayOfASixWeekMonth() {
        // August 2026 starts on a Saturday: 6 blank cells and 31 days
        SpecialCalendar calendar = new SpecialCalendar();
        // The month is passed as 7 here and as 8 to getDaysOfMonth below, and both calls describe
        // the month in the existing comment.
        int week = calendar.getWeekdayOfMonth(2026, 7);
        assertEquals(6, week);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new SignAdapter(app, calendar.getDaysOfMonth(calendar.isLeapYear(2026), 8), week, 1, 2026, 7);
        RecyclerView grid = new RecyclerView(app);
        grid.setLayoutManager(new android.support.v7.widget.GridLayoutManager(app, 7));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        // Position 36 is 6 blank cells plus 31 days minus one, so it is the last day. 37 cells
        // need a sixth row of the 7-wide grid, because 5 rows hold only 35.
        adapter.bindViewHolder(holder, 36);
        assertTrue(adapter.getItemCount() >= 37);
        assertEquals("31", ((TextView) holder.itemView.findViewById(R.id.tv_item_day)).getText().toString());
    }
}
