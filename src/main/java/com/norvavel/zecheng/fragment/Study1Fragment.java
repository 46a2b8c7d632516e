/*
 * Shows a paged list of study articles for one tab and opens an article when an item is tapped.
 * The position argument picks the source: position 0 loads study/get_home without a category, and
 * any other position loads study/get_cate_article for the cate argument's id. Both loaders share
 * the page counter, the news list and the adapter: page 1 replaces the list, later pages append,
 * and the answer's total_page decides whether load-more stays enabled. Pull-to-refresh and
 * load-more wait two seconds, set or advance page, start a request and close their indicator
 * without waiting for the answer.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.NewsActivity;
import com.norvavel.zecheng.adapter.HomeNewsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.NewsBean;
import com.norvavel.zecheng.bean.StudyBean;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Study1Fragment extends BaseFragment {
    private View viewParent;
    private Activity activity;
    private Unbinder unbinder;
    @BindView(R.id.rv_study)
    RecyclerView recyclerView;//内容
    @BindView(R.id.sr_study)
    RefreshLayout refreshLayout;
    /**
     * The same list object is handed to HomeNewsAdapter and read by the click listener; it is
     * changed in place, and each change is followed by notifyDataSetChanged.
     */
    private List<NewsBean> news;
    private HomeNewsAdapter newsAdapter;
    private int positon;//位置，推荐用不同的接口
    /**
     * Page number of the latest request, starting at 1; refresh resets it, load-more advances it,
     * and a failed later page steps it back.
     */
    private int page;
    /**
     * Read only by getNews; the position-0 tab also receives a cate, but getRecommend never sends
     * it.
     */
    private SubjectBean cate;
    /**
     * Kept as the server's string and compared as text with the requested page number.
     */
    private String total_page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewParent = inflater.inflate(R.layout.fragment_study1, null);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, viewParent);
        initView();
        return viewParent;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        news = new ArrayList<>();
        newsAdapter = new HomeNewsAdapter(activity, news, onItemClickListener);
        recyclerView.setAdapter(newsAdapter);

        // getArguments must be non-null here, which StudyFragment ensures by setting position and
        // cate on every tab it creates.
        positon = getArguments().getInt("position");
        cate = (SubjectBean) getArguments().getSerializable("cate");
        page = 1;
        if (positon == 0) {
            getRecommend();
        } else {
            getNews();
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The 2000 ms delay runs before the request is even sent, and finishRefresh is
                // called right after the request starts rather than when its answer arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset to 1 so the answer clears the list instead of appending. A pending
                        // later page that then fails is no longer rolled back, because page no
                        // longer matches it.
                        page = 1;
                        if (positon == 0) {
                            getRecommend();
                        } else {
                            getNews();
                        }
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page is advanced before the request, so the request asks for the next
                        // page; a failed request sets it back.
                        page++;
                        if (positon == 0) {
                            getRecommend();
                        } else {
                            getNews();
                        }
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * position is the adapter row and indexes straight into news, so it must match the list as
     * last notified. The article id, title and content go to NewsActivity, along with the first
     * picture entry or an empty string when there is none.
     */
    private MyOnClickListener onItemClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            Intent intent = new Intent(activity, NewsActivity.class);
            intent.putExtra("article_id", news.get(position).id);
            intent.putExtra("title", news.get(position).title);
            intent.putExtra("desc", news.get(position).content);
            if (news.get(position).picture != null && news.get(position).picture.size() > 0) {
                intent.putExtra("img", news.get(position).picture.get(0));
            } else {
                intent.putExtra("img", "");
            }
            startActivity(intent);
        }
    };

    /**
     * Loads category articles for the tab's cate; cate must be non-null here, which holds for
     * every tab StudyFragment builds.
     */
    private void getNews() {
        String url = "study/get_cate_article";
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("cate", cate.id);
        map.put("page", page);
        // sent freezes the page this request asked for, because refresh or load-more can change
        // page before the answer comes; all answer handling and rollback use sent.
        final int sent = page;
        RequestManager.getInstance(activity).requestAsyn(url, 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The answer may come after the screen is gone and its views are unbound
                if (!isAdded()) return;
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfo<StudyBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<StudyBean>>() {
                    });
                    if (requestInfo.data != null && requestInfo.data.data != null) {
                        // Only a page-1 answer clears the list, so a refresh replaces the items
                        // while later pages append after them.
                        if (sent == 1) {
                            news.clear();
                        }
                        news.addAll(requestInfo.data.data);
                        newsAdapter.notifyDataSetChanged();
                        total_page = requestInfo.data.total_page;
                        // Load-more turns off when the page just received is the last one. With
                        // total_page "3", an answer for page 3 compares "3" with "3" and disables
                        // it, while an answer for page 2 keeps it on. total_page must be non-null
                        // in a 200 answer that has data.
                        if (total_page.equals(sent + "")) {
                            refreshLayout.setLoadmoreFinished(true);
                        } else {
                            refreshLayout.setLoadmoreFinished(false);
                        }
                    }
                } else {
                    // Among non-200 codes only 401 is acted on, by logging the user out to
                    // LoginActivity; other codes leave the list and page as they are.
                    if (baseRequestInfo.ret.equals("401")) {
                        ToastUtils.showCenterShort(activity, baseRequestInfo.msg + "");
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("from", "logout");
                        startActivity(intent);
                        AppApplication.finishAll();
                    }
                }
            }

            // The refresh indicators are already finished by then; a failed later page is asked
            // for again by the next load-more.
            @Override
            public void onReqFailed(String errorMsg) {
                // Page 1 is never stepped back, and neither is a page that a refresh or another
                // load-more has since moved away from. Example: load-more sends page 3 and it
                // fails while page is still 3, so page becomes 2.
                if (sent > 1 && page == sent) {
                    page -= 1;
                }
            }
        });
    }

    /**
     * Same handling as getNews, but it asks study/get_home without a category and serves position
     * 0; StudyFragment calls the same endpoint to get its tab list.
     */
    private void getRecommend() {
        String url = "study/get_home";
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("page", page);
        final int sent = page;
        RequestManager.getInstance(activity).requestAsyn(url, 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // Same guard as in getNews: a late answer for a detached fragment is dropped
                // before any view is touched.
                if (!isAdded()) return;
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfo<StudyBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<StudyBean>>() {
                    });
                    if (requestInfo.data != null && requestInfo.data.data != null) {
                        if (sent == 1) {
                            news.clear();
                        }
                        news.addAll(requestInfo.data.data);
                        newsAdapter.notifyDataSetChanged();
                        total_page = requestInfo.data.total_page;
                        if (total_page.equals(sent + "")) {
                            refreshLayout.setLoadmoreFinished(true);
                        } else {
                            refreshLayout.setLoadmoreFinished(false);
                        }

                    }
                } else {
                    if (baseRequestInfo.ret.equals("401")) {
                        ToastUtils.showCenterShort(activity, baseRequestInfo.msg + "");
                        DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("from", "logout");
                        startActivity(intent);
                        AppApplication.finishAll();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Same rollback rule as in getNews, applied to the page this request sent.
                if (sent > 1 && page == sent) {
                    page -= 1;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears refreshLayout and recyclerView through the binder saved in onCreateView.
        unbinder.unbind();
    }
}
