/*
 * Shows the signed-in user's notifications as a paged list with pull-to-refresh and load-more.
 * initView attaches the adapter to the shared messages list, asks for page 1, and registers the
 * two gestures. Each gesture waits two seconds, adjusts page, then calls getMessage. getMessage
 * sends the stored uid and token with the current page. On reply it either replaces the list (page
 * 1) or appends to it, then tells the refresh layout whether more pages remain; a 401 reply signs
 * the user out and reopens login.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.MessageAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.MessageBean;
import com.norvavel.zecheng.bean.ReqMessageBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息通知
 */

public class MyMessageActivity extends BaseActivity{
    @BindView(R.id.rv_message)
    RecyclerView rv_message;
    @BindView(R.id.sr_message)
    RefreshLayout sr_message;

    private Activity activity;
    private MessageAdapter adapter;
    /**
     * Page count reported by the last successful reply; it is compared with the page that was sent
     * to decide whether load-more stays open.
     */
    private int total_page;
    /**
     * Page to request next: refresh sets it to 1, load-more advances it, and a failed load-more
     * may step it back.
     */
    private int page;
    /**
     * Backing list shared with the adapter, so it is changed in place and the adapter notified
     * instead of being replaced.
     */
    private List<MessageBean> messages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        setOnTitle("消息通知");
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_message.setLayoutManager(manager);
        messages = new ArrayList<>();
        adapter = new MessageAdapter(activity, messages);
        rv_message.setAdapter(adapter);
        page = 1;
        // The first page is requested before the listeners are registered, so the list fills
        // without any gesture.
        getMessage();
        sr_message.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getMessage();
                        // finishRefresh runs right after the request is sent, not when the reply
                        // arrives, so the spinner stops before the new data shows.
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        sr_message.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number advances before the request is sent; a failed request
                        // sets it back.
                        page += 1;
                        getMessage();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    private void getMessage() {
        final HashMap<String , Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("page", page);
        // The page is copied because page can change through another refresh or load-more before
        // this reply arrives; the callback must work from the page it actually asked for.
        final int sent = page;
        RequestManager.getInstance(activity).requestAsyn("personal/get_personal_msg", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                if(info.ret.equals("200")){
                    RequestInfo<ReqMessageBean> infos = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ReqMessageBean>>() {});
                    if(infos.data!=null){
                        total_page = infos.data.total_page;
                        if(infos.data.data!=null){
                            // Page 1 replaces the list so a refresh does not duplicate old items;
                            // later pages append. If the reply carries no item list, total_page is
                            // still updated but the list and the load-more state are left
                            // unchanged.
                            if(sent == 1){
                                messages.clear();
                            }
                            messages.addAll(infos.data.data);
                            adapter.notifyDataSetChanged();
                            // With total_page 3, load-more stays open after page 2 and is marked
                            // finished after page 3. A reported total of 0 also marks it finished
                            // after page 1.
                            if(sent<total_page){
                                sr_message.setLoadmoreFinished(false);
                            }else{
                                sr_message.setLoadmoreFinished(true);
                            }
                        }
                    }
                }else if(info.ret.equals("401")){
                    // On ret 401 the login flag is cleared, the login screen opens with
                    // from=logout, and finishAll is called. Any other ret code is ignored and
                    // leaves the list as it is.
                    ToastUtils.showCenterShort(activity, "" + info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            // On a network failure the list keeps what it already shows, and the next
            // load-more asks for the failed page again.
            @Override
            public void onReqFailed(String errorMsg) {
                // Rolls back only a load-more (sent > 1) whose page has not moved since it was
                // sent. If page 3 fails, page becomes 2; but if a refresh has already reset page
                // to 1, the value is left alone.
                if(sent > 1 && page == sent){
                    page -= 1;
                }
            }
        });

    }

    /**
     * Runs the base back handling, then closes this screen.
     */
    @Override
    public void setBack() {
        super.setBack();
        finish();
    }
}
