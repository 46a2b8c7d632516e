/*
 * Robolectric tests for the study tab's article lists and for collected articles. list() reaches
 * the RecyclerView inside one tab's page, and the tests page through it: the first page holds four
 * articles, a pull up at the bottom adds the fifth, a further pull adds nothing, and a pull down
 * from the top reloads the first page. The collected-articles test does the same paging, including
 * a failed load-more, then uses edit mode to delete one article and checks the server.
 */
package com.norvavel.zecheng;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvavel.zecheng.activity.AllActivity;
import com.norvavel.zecheng.activity.MainActivity;
import com.norvavel.zecheng.activity.NewsActivity;
import com.norvavel.zecheng.activity.NewsCollectActivity;
import com.norvavel.zecheng.adapter.StudyVPAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyTest extends AppTest {

    private static RecyclerView list(ViewPager pager, int tab) {
        // getView is null until that tab's view exists, so this is read after the pager has an
        // adapter.
        return ((StudyVPAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_study);
    }

    @Test
    public void studyTab_recommendedAndCategoryArticlesPagedAndPicker() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_main_study));
        ViewPager pager = main.findViewById(R.id.vp_study);
        waitFor(() -> pager.getAdapter() != null);
        PagerAdapter tabs = pager.getAdapter();
        assertEquals(4, tabs.getCount());
        assertEquals("推荐", tabs.getPageTitle(0));
        assertEquals("备考指导", tabs.getPageTitle(2));
        // The recommended tab gets four articles and the guidance tab three, loaded independently.
        waitFor(() -> list(pager, 0).getAdapter().getItemCount() == 4 && list(pager, 2).getAdapter().getItemCount() == 3);

        View refresh = main.findViewById(R.id.sr_study);
        // Scrolling to the bottom makes the negative pull a load-more rather than a refresh.
        list(pager, 0).scrollBy(0, 100000);
        pull(refresh, -200);
        idleFor(2000);
        waitFor(() -> list(pager, 0).getAdapter().getItemCount() == 5);
        // A second load-more finds nothing and keeps five rows.
        pull(refresh, -200);
        idleFor(2000);
        assertEquals(5, list(pager, 0).getAdapter().getItemCount());
        list(pager, 0).scrollBy(0, -100000);
        // From the top, a positive pull refreshes and drops back to the first page of four.
        pull(refresh, 200);
        idleFor(2000);
        waitFor(() -> list(pager, 0).getAdapter().getItemCount() == 4);
        clickItem(list(pager, 2), 0);
        // The guidance tab's first row opens article 102.
        assertEquals("102", nextStarted(NewsActivity.class).getStringExtra("article_id"));

        click(main.findViewById(R.id.btn_study_more));
        Intent intent = nextStarted(AllActivity.class);
        AllActivity all = start(AllActivity.class, intent);
        ViewGroup tags = all.findViewById(R.id.flowlayout_all);
        // The picker shows one tag per tab, four in all.
        assertEquals(4, tags.getChildCount());
        click(all.findViewById(R.id.btn_all_finish));
        assertTrue(all.isFinishing());
        all = start(AllActivity.class, intent);
        // Tapping tag 3 finishes with result code 2 and the chosen index, and the main screen
        // moves the pager to tab 3.
        click(((ViewGroup) all.findViewById(R.id.flowlayout_all)).getChildAt(3));
        assertEquals(2, shadowOf(all).getResultCode());
        shadowOf(main).receiveResult(intent, 2, shadowOf(all).getResultIntent());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void collectedArticles_pagedEditModeAndDelete() throws Exception {
        signIn();
        String uid = prefs().getResultString("uid", ""), token = prefs().getResultString("token", "");
        // Five articles are collected so the list needs a second page.
        for (String id : new String[]{"101", "102", "103", "104", "105"}) {
            post("study/do_collections", "uid", uid, "token", token, "article_id", id);
        }
        NewsCollectActivity collect = start(NewsCollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.rv_collect);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.scrollBy(0, 100000);
        pullOffline(collect.findViewById(R.id.sr_collect_news), -200, "personal/get_collection_article");
        pull(collect.findViewById(R.id.sr_collect_news), -200);
        idleFor(2000);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        clickItem(list, 0);
        // The first row is article 105, the last one collected, so the list runs newest first.
        assertEquals("105", nextStarted(NewsActivity.class).getStringExtra("article_id"));

        View delete = collect.findViewById(R.id.btn_del);
        // The right button switches edit mode, showing the delete button and changing its label.
        click(collect.findViewById(R.id.btn_base_right));
        assertEquals("取消", text(collect, R.id.btn_base_right));
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        assertEquals("请选择需要删除的资讯", toast());
        // A holder is created and bound by hand at position 1, article 104 in this newest-first
        // list, to reach its tick view.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 1);
        View tick = row.itemView.findViewById(R.id.iv_item_choose);
        assertEquals(View.VISIBLE, tick.getVisibility());
        click(tick);
        click(delete);
        waitFor(() -> "删除成功".equals(toast()) && list.getAdapter().getItemCount() == 4);
        // The deleted article is gone from the server's collection, not only from the list.
        assertFalse(post("personal/get_collection_article", "uid", uid, "token", token).toJSONString().contains("\"104\""));
        click(collect.findViewById(R.id.btn_base_right));
        assertEquals("管理", text(collect, R.id.btn_base_right));
        assertEquals(View.GONE, delete.getVisibility());
    }
}
