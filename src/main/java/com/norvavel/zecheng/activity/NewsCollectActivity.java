/*
 * Shows the user's saved articles in a paged, pull-to-refresh list and lets the user open one or
 * delete a chosen set. getCollect fetches pages from personal/get_collection_article with the
 * stored uid and token. The page field, shared by the refresh, load-more and delete paths, names
 * the page the next request asks for. The right title button switches a manage mode that shows the
 * delete button and passes the mode to the adapter, which reports taps back through two listeners.
 * A 401 reply to either request clears the login flag, opens LoginActivity and asks AppApplication
 * to finish its tracked activities.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.NewsCollectAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.NewsCollectBean;
import com.norvavel.zecheng.bean.ReqNewsCollectBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsCollectActivity extends BaseActivity {

    private Activity activity;
    /*标记是否处于管理状态*/
    private boolean isEdit = false;

    @BindView(R.id.rv_collect)
    RecyclerView rv_collect;
    private NewsCollectAdapter collectAdapter;
    /**
     * This is the list the adapter was built with, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<NewsCollectBean> collects;

    /**
     * The page number sent by the next getCollect call starts at 1, is reset to 1 on refresh and
     * after a delete, and is raised by load-more.
     */
    private int page;
    /**
     * Holds total_page from the last successful reply as a string, which is compared with the
     * string form of the page that was sent.
     */
    private String totalpage;
    @BindView(R.id.sr_collect_news)
    RefreshLayout sr_collect_news;

    @BindView(R.id.btn_del)
    Button btn_del;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_collect);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        setOnTitle("收藏文章");
        initView();
    }

    private void initView() {

        // The screen always starts outside manage mode, so the else branch labels the right button
        // 管理 and hides the delete button.
        isEdit=false;
        /*初始化状态*/
        if (isEdit) {
            setOnRight("取消", ContextCompat.getColor(activity, R.color.news_content));
            btn_del.setVisibility(View.VISIBLE);
        } else {
            setOnRight("管理", ContextCompat.getColor(activity, R.color.news_content));
            btn_del.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_collect.setLayoutManager(layoutManager);
        collects = new ArrayList<>();
        // The adapter receives the open-article listener and the choice-toggle listener, and both
        // index collects with the position they are given.
        collectAdapter = new NewsCollectAdapter(activity, collects, myOnClickListener, chooseOnClickListener);
        rv_collect.setAdapter(collectAdapter);

        // The first load asks for page 1, which makes getCollect replace the list rather than
        // append to it.
        page = 1;
        /*获取收藏文章*/
        getCollect();

        sr_collect_news.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The reload starts after a 2000 ms delay, and finishRefresh runs as soon as the
                // request is sent, not when its reply arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        /*获取收藏文章*/
                        getCollect();
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });

        sr_collect_news.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Load-more uses the same 2000 ms delay, and finishLoadmore likewise does not wait
                // for the reply.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is raised before the request is sent; a failed request sets it
                        // back.
                        page++;
                        /*获取收藏文章*/
                        getCollect();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del();
            }
        });
    }

    /**
     * 删除收藏的文章
     */
    private void del() {
        // Gathers the ids of every entry marked isChoose; with none chosen, only a toast is shown
        // and no request is sent.
        List<String> article_ids = new ArrayList<>();
        for (int i = 0; i < collects.size(); i++) {
            if (collects.get(i).isChoose) {
                article_ids.add(collects.get(i).id);
            }
        }

        if (article_ids.size() == 0) {
            ToastUtils.showCenterShort(activity, "请选择需要删除的资讯");
        } else {
            // The button stays disabled until the delete request succeeds or fails, so taps made
            // during the request do nothing.
            btn_del.setEnabled(false);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
            map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
            // The ids go as one JSON array string; for example, ids 12 and 15 become ["12","15"].
            map.put("article_ids", JSON.toJSONString(article_ids));

            RequestManager.getInstance(activity).requestAsyn("personal/del_collection_article"
                    , 1, map, new ReqCallBack<Object>() {
                        @Override
                        public void onReqSuccess(Object result) {
                            btn_del.setEnabled(true);
                            // The server message is toasted whatever the code, and only 200 and
                            // 401 lead to further action.
                            BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                            });
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                            if (info.ret.equals("200")) {
                                // After a delete, the list is emptied and page 1 is fetched again,
                                // so the list is rebuilt from the first page rather than patched
                                // locally.
                                page = 1;
                                collects.clear();
                                collectAdapter.notifyDataSetChanged();
                                /*获取收藏文章*/
                                getCollect();
                            } else if (info.ret.equals("401")) {
                                DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.putExtra("from", "logout");
                                startActivity(intent);
                                AppApplication.finishAll();
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            btn_del.setEnabled(true);
                        }
                    });
        }
    }

    /*收藏文章的点击*/
    private MyOnClickListener myOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            // Opens NewsActivity with the article id, the title, the content as desc, and the
            // first picture as img. An empty img is sent when the picture list is null or empty.
            Intent intent = new Intent(activity, NewsActivity.class);
            intent.putExtra("article_id", collects.get(position).id);
            intent.putExtra("title", collects.get(position).title);
            intent.putExtra("desc", collects.get(position).content);
            if (collects.get(position).picture != null&&collects.get(position).picture.size()>0) {
                intent.putExtra("img", collects.get(position).picture.get(0));
            } else {
                intent.putExtra("img", "");
            }
            startActivity(intent);
        }
    };

    /*删除收藏文章的单选点击*/
    private MyOnClickListener chooseOnClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            NewsCollectBean bean = collects.get(position);
            // Toggles the choice in place, and set writes the same object back. The full refresh
            // redraws the marks that del later reads.
            bean.isChoose = !bean.isChoose;
            collects.set(position, bean);
            collectAdapter.notifyDataSetChanged();
        }
    };

    /*获取收藏文章*/
    private void getCollect() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("page", page);
        // sent keeps the page number this request asked for, because refresh, load-more or a
        // delete may change page before the reply arrives.
        final int sent = page;

        RequestManager.getInstance(activity).requestAsyn("personal/get_collection_article"
                , 1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (info.ret.equals("200")) {
                            RequestInfo<ReqNewsCollectBean> inf = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ReqNewsCollectBean>>() {
                            });
                            // A 200 reply with null data, or with a null item list, changes
                            // neither the list nor the load-more state; totalpage is still updated
                            // whenever data is present.
                            if (inf.data != null) {
                                totalpage = inf.data.total_page;
                                if (inf.data.data != null) {
                                    // Page 1 replaces the list and later pages append to it; for
                                    // example, sent 2 with 10 items grows a 10-item list to 20.
                                    if(sent==1){
                                        collects.clear();
                                    }
                                    collects.addAll(inf.data.data);
                                    collectAdapter.notifyDataSetChanged();
                                    // Load-more is turned off once the sent page equals
                                    // total_page; for example, total_page "3" with sent 3 ends
                                    // paging, while sent 2 keeps it on.
                                    if (totalpage.equals("" + sent)) {
                                        sr_collect_news.setLoadmoreFinished(true);
                                    } else {
                                        sr_collect_news.setLoadmoreFinished(false);
                                    }
                                }
                            }
                        } else if (info.ret.equals("401")) {
                            // Unlike del, this path toasts the server message only for a 401, not
                            // for a 200.
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Only a failed load-more whose page has not moved since is rolled back.
                        // For example, sent 3 with page still 3 drops page to 2, while a failed
                        // page 1, or a page already reset by refresh, stays as it is.
                        if (sent > 1 && page == sent) {
                            page -= 1;
                        }
                    }
                });
    }

    /*返回按钮点击*/
    @Override
    public void setBack() {
        super.setBack();
        // The title back button closes the screen.
        finish();
    }

    /*右上方按钮点击*/
    @Override
    public void setRight() {
        super.setRight();
        // Each tap flips manage mode, relabels the right button, shows or hides the delete button,
        // and then passes the new mode to the adapter.
        isEdit = !isEdit;
        if (isEdit) {
            setOnRight("取消", ContextCompat.getColor(activity, R.color.news_content));
            btn_del.setVisibility(View.VISIBLE);
        } else {
            setOnRight("管理", ContextCompat.getColor(activity, R.color.news_content));
            btn_del.setVisibility(View.GONE);
        }
        collectAdapter.setIsEdit(isEdit);
    }
}
