/*
 * Builds the home screen: a daily sign-in check that may pop up a dialog, a day counter, an
 * auto-turning image banner, two-column grids of current and past live items, and a paged news
 * list. Each part is filled by its own request, and the request's callback writes into lists that
 * the fragment owns and its adapters read. onCreateView binds the views, and initView then lays
 * them out, wires the adapters and fires every request once. Every response handler returns early
 * once the fragment is detached. It treats ret "200" as data and "401" as a lost session that
 * sends the user to login. Pull-down reloads banner, live grids and news page one; pull-up fetches
 * the next news page.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.LiveActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.NewsActivity;
import com.norvavel.zecheng.activity.SignActivity;
import com.norvavel.zecheng.adapter.HomeLiveAdapter;
import com.norvavel.zecheng.adapter.HomeNewsAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.HomeBannerBean;
import com.norvavel.zecheng.bean.HomeLiveBean;
import com.norvavel.zecheng.bean.HomeNewsBean;
import com.norvavel.zecheng.bean.LiveBean;
import com.norvavel.zecheng.bean.MoneyBean;
import com.norvavel.zecheng.bean.NewsBean;
import com.norvavel.zecheng.bean.SignBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.MyDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Host activity cached in onCreateView; request callbacks, adapters, the dialog, Glide and
     * every Intent use it as their context.
     */
    private Activity activity;
    /**
     * Root view inflated in onCreateView and handed back to the framework.
     */
    private View viewParent;
    /**
     * Handle returned by ButterKnife.bind; onDestroy releases it, which sets the bound view fields
     * back to null.
     */
    private Unbinder unbinder;

    /**
     * Shows the day count returned by index/get_days.
     */
    @BindView(R.id.tv_home_downtime)
    TextView tv_downtime;
    @BindView(R.id.btn_home_sign)
    ImageButton btn_sign;

    /**
     * Its height is set in initView to two fifths of the screen width.
     */
    @BindView(R.id.banner_home)
    ConvenientBanner banner_home;
    /**
     * The same list object is passed to the banner, so getBanner clears and refills it rather than
     * assigning a new one.
     */
    private List<HomeBannerBean> banners;

    @BindView(R.id.tv_home_live_more)
    TextView tv_live_more;

    @BindView(R.id.tv_home_playback_more)
    TextView tv_playback_more;

    @BindView(R.id.rv_home_live)
    RecyclerView rv_live;
    /**
     * Built with mode 1 for the current-live grid; the playback grid uses the same adapter class
     * with mode 2.
     */
    private HomeLiveAdapter liveAdapter;
    /**
     * Filled from the "now" field of home/get_live; the adapter reads this very list, so it is
     * only cleared or appended to, never reassigned.
     */
    private List<LiveBean> lives;

    @BindView(R.id.rv_home_playback)
    RecyclerView rv_playback;
    private HomeLiveAdapter playbackAdapter;
    /**
     * Filled from the "back" field of the same home/get_live response.
     */
    private List<LiveBean> playbacks;

    //头条
    @BindView(R.id.rv_home_news)
    RecyclerView rv_news;
    private HomeNewsAdapter newsAdapter;
    /**
     * News rows in page order; a page-1 response empties it before adding.
     */
    private List<NewsBean> news;

    /**
     * Pull down to refresh everything, pull up to load the next news page.
     */
    @BindView(R.id.sr_home)
    RefreshLayout refreshLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; the framework attaches the returned view itself.
        viewParent = inflater.inflate(R.layout.fragment_home, null);
        activity = getActivity();
        // Binding must happen before initView, which reads every bound field.
        unbinder = ButterKnife.bind(this, viewParent);
        initView();
        return viewParent;
    }

    /**
     * Sets up each section's layout and adapter, then starts its request, so every list exists
     * before any callback can write into it.
     */
    private void initView() {
        //获取签到信息
        getSignInfo();

        //banner
        ViewGroup.LayoutParams layoutParams = banner_home.getLayoutParams();
        // Multiplication runs before the integer division, e.g. a 1080 px wide screen gives 1080 *
        // 2 / 5 = 432 px.
        layoutParams.height = AppUtils.getScreenWidthPx(activity) * 2/5;
        banner_home.setLayoutParams(layoutParams);
        banners = new ArrayList<>();
        getBanner();

        RelativeLayout.LayoutParams layoutParamsLive = new
                RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rv_live.setLayoutParams(layoutParamsLive);
        // Two columns; nested scrolling is off so the grid does not scroll on its own inside the
        // page.
        rv_live.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_live.setNestedScrollingEnabled(false);
        lives = new ArrayList<>();
        // The adapter keeps the lives list itself, so later addAll calls plus notifyDataSetChanged
        // show up in the grid.
        liveAdapter = new HomeLiveAdapter(activity, 1, lives, liveItemOnclickListener);
        rv_live.setAdapter(liveAdapter);

        RelativeLayout.LayoutParams layoutParamsplayback = new
                RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rv_playback.setLayoutParams(layoutParamsplayback);
        rv_playback.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_playback.setNestedScrollingEnabled(false);
        playbacks = new ArrayList<>();
        playbackAdapter = new HomeLiveAdapter(activity, 2, playbacks, playbackItemOnclickListener);
        rv_playback.setAdapter(playbackAdapter);
//获取倒计时和直播信息
        getDowntime();
        getLive();
        //头条
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_news.setLayoutManager(layoutManager);
        rv_news.setNestedScrollingEnabled(false);
        news = new ArrayList<>();
        newsAdapter = new HomeNewsAdapter(activity, news, newsItemOnclickListener);
        rv_news.setAdapter(newsAdapter);

        // getNews reads page when it builds its request, so it must be set first.
        page = 1;
        getNews();

        // Waits two seconds, then asks for the next news page; the spinner is closed as soon as
        // the request is sent, not when its answer arrives.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A failed page sets it back, so the next load-more asks for it again.
                        page++;
                        getNews();

                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        // After the same two-second delay, reloads banner, live grids and the first news page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getLive only appends, so both live lists are emptied, and their grids
                        // told, before it runs again. The news list is not cleared here; getNews
                        // clears it when the page-1 response comes back. getBanner replaces the
                        // banners itself.
                        lives.clear();
                        playbacks.clear();
                        liveAdapter.notifyDataSetChanged();
                        playbackAdapter.notifyDataSetChanged();
                        getBanner();
                        getLive();
                        // Resetting page to 1 before getNews makes that request's answer clear the
                        // old news list.
                        page = 1;
                        getNews();
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });

        // One handler serves all three views; onClick tells them apart by identity.
        btn_sign.setOnClickListener(this);
        tv_playback_more.setOnClickListener(this);
        tv_live_more.setOnClickListener(this);
    }

    /**
     * The two "more" links open LiveActivity with the id of the first item in their list; with an
     * empty list the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v == btn_sign){
            startActivity(new Intent(activity, SignActivity.class));
        }
        if(v == tv_playback_more){
            Intent intent = new Intent(activity, LiveActivity.class);
            if(playbacks != null && playbacks.size() > 0){
                intent.putExtra("id", playbacks.get(0).id);
                startActivity(intent);
            }
        }
        if(v == tv_live_more){
            Intent intent = new Intent(activity, LiveActivity.class);
            if(lives != null && lives.size() > 0){
                intent.putExtra("id", lives.get(0).id);
                startActivity(intent);
            }
        }
    }

    /**
     * 获取倒计时
     */
    private void getDowntime() {
        // Every request in this class sends the stored uid and token, each defaulting to an empty
        // string when nothing is saved.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));

        RequestManager.getInstance(activity).requestAsyn("index/get_days",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        // The answer may come after the screen is gone and its views are unbound
                        if (!isAdded()) return;
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                        // ret is compared as a string; only getDowntime toasts the server message
                        // for codes other than "200" and "401".
                        if(info.ret.equals("200")){
                            RequestInfo<MoneyBean> info1 = JSON.parseObject(result.toString(),
                                    new TypeReference<RequestInfo<MoneyBean>>(){});
                            if(info1.data != null){
                                // days is turned into text by concatenation with an empty string.
                                tv_downtime.setText("" + info1.data.days);
                            }
                        }else if(info.ret.equals("401")){   //未登录
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                            // Lost session: marks the user logged out, opens LoginActivity with
                            // from=logout, then calls AppApplication.finishAll; every handler here
                            // repeats these steps.
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        }else {
                            ToastUtils.showCenterShort(activity, "" + info.msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    /**
     * 获取直播数据
     */
    private void getLive() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));

        RequestManager.getInstance(activity).requestAsyn("home/get_live",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        if (!isAdded()) return;
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                        if(info.ret.equals("200")){
                            RequestInfo<HomeLiveBean> info1 = JSON.parseObject(result.toString(),
                                    new TypeReference<RequestInfo<HomeLiveBean>>(){});
                            // Either field may be absent; each one present is appended and its own
                            // grid is told to redraw.
                            if(info1.data != null){
                                if(info1.data.now != null){
                                    lives.addAll(info1.data.now);
                                    liveAdapter.notifyDataSetChanged();
                                }
                                if(info1.data.back != null){
                                    playbacks.addAll(info1.data.back);
                                    playbackAdapter.notifyDataSetChanged();
                                }
                            }
                        }else if(info.ret.equals("401")){   //未登录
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

                    }
                });
    }

    /**
     * Last total_page string the server sent, compared with the page number in getNews.
     */
    private String total_page;
    /**
     * Number of the news page last requested: 1 after init or refresh, raised by load-more,
     * lowered by a failed request.
     */
    private int page;
    /**
     * 获取头条信息
     */
    private void getNews() {
        // Requests the news page held in page; the answer is appended, or replaces the list when
        // it is page 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        map.put("page", page);
        // Captured so a late answer is applied to the page it asked for. For example, after
        // loading page 2 and then refreshing, page is 1 again, but the page-2 answer still carries
        // sent 2 and so does not clear the list.
        final int sent = page;

        RequestManager.getInstance(activity).requestAsyn("home/now_news",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        if (!isAdded()) return;
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                        if(info.ret.equals("200")){
                            RequestInfo<HomeNewsBean> info1 = JSON.parseObject(result.toString(),
                                    new TypeReference<RequestInfo<HomeNewsBean>>(){});
                            if(info1.data != null){
                                total_page = info1.data.total_page;
                                if(info1.data.data != null){
                                    // Only a page-1 answer empties the list, so refresh replaces
                                    // rows while later pages add to them.
                                    if (sent == 1) {
                                        news.clear();
                                    }
                                    news.addAll(info1.data.data);
                                    newsAdapter.notifyDataSetChanged();
                                    // Load-more is switched off only when the server's total_page
                                    // string equals the page asked for as text. For example,
                                    // total_page "3" and page 3 compare "3" with "3". Any other
                                    // pair turns it back on, so a refresh back to page 1 enables
                                    // it again. A total_page of "0" never matches page 1.
                                    if(total_page.equals("" + sent)){
                                        refreshLayout.setLoadmoreFinished(true);
                                    }else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                }
                            }
                        }else if(info.ret.equals("401")){   //未登录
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
                        // Rolls back only when this request is still the latest and above page 1.
                        // For example, page 3 failing while page is still 3 sets page to 2. Page 1
                        // is never lowered, and if another request has already moved page, it is
                        // left alone.
                        if (sent > 1 && page == sent) {
                            page -= 1;
                        }
                    }
                });
    }

    /**
     * 获取签到信息
     */
    private void getSignInfo() {
        // Asks for the list of sign-in timestamps; if none falls on today, getSign fetches the
        // dialog content.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));

        RequestManager.getInstance(activity).requestAsyn("home/sign_in_days",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        if (!isAdded()) return;
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                        if(info.ret.equals("200")){
                            RequestInfoList<String> info1 = JSON.parseObject(result.toString(),
                                    new TypeReference<RequestInfoList<String>>(){});
                            // Stays false unless some entry's day number matches today.
                            boolean isSign = false;
                            if(info1.data != null){
                                List<String> sign = new ArrayList<>();
                                sign.addAll(info1.data);
                                // Only the day of the month is compared, so an entry on the 5th of
                                // another month matches on the 5th of this one.
                                int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                for(int i = 0; i < sign.size(); i++) {
                                    try {
                                        // An entry that throws ParseException is skipped and
                                        // counts as not today.
                                        int day = AppUtils.stampToDay(sign.get(i));
                                        if(day == mDay){
                                            isSign = true;
                                        }
                                    } catch (ParseException e) {

                                    }
                                }
                                // An empty list also leads here; a null data field skips the
                                // dialog entirely.
                                if(!isSign){    //未签到
                                    getSign();
                                }
                            }
                        }else if(info.ret.equals("401")){   //未登录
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

                    }
                });
    }

    /**
     * Fetches the quote and streak for the sign-in dialog; only a "200" answer with data opens it.
     */
    private void getSign() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));

        RequestManager.getInstance(activity).requestAsyn("home/sign_famous",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        if (!isAdded()) return;
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                        if(info.ret.equals("200")){
                            RequestInfo<SignBean> info1 = JSON.parseObject(result.toString(),
                                    new TypeReference<RequestInfo<SignBean>>(){});
                            if(info1.data != null){
                                showDialogSign(info1.data);
                            }
                        }else if(info.ret.equals("401")){   //未登录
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

                    }
                });
    }

    /**
     * 显示签到dialog
     */
    private void showDialogSign(SignBean data) {
        // Inflated without a parent because the dialog hosts it.
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_sign, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);

        TextView tv_dialog_famous = viewDialog.findViewById(R.id.tv_dialog_famous);
        TextView tv_dialog_famousor = viewDialog.findViewById(R.id.tv_dialog_famousor);
        TextView tv_dialog_sign = viewDialog.findViewById(R.id.tv_dialog_sign);
        TextView tv_day = viewDialog.findViewById(R.id.tv_dialog_day);
        Button btn_sign = viewDialog.findViewById(R.id.btn_dialog_sign);

        Calendar calendar = Calendar.getInstance();
        // Shows today's day of the month, independent of the server data.
        tv_day.setText("" + calendar.get(Calendar.DAY_OF_MONTH));

        // Without a nested quote object, the quote and author views keep the layout's text.
        if(data.data != null){
            tv_dialog_famous.setText("" + data.data.content);
            tv_dialog_famousor.setText("" + data.data.name);
        }
        // The streak text is filled even when the quote is missing.
        tv_dialog_sign.setText("已连续签到" + data.days + "天");

        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before opening the sign-in screen.
                dialog.dismiss();
                startActivity(new Intent(activity, SignActivity.class));
            }
        });
    }

    /**
     * 获取banner数据
     */
    private void getBanner() {
        // Fetches banner entries, and on success replaces the banner's pages and starts them
        // turning.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));

        RequestManager.getInstance(activity).requestAsyn("home/get_ads",
                1, map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        if (!isAdded()) return;
                        BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {});
                        if(info.ret.equals("200")){
                            RequestInfoList<HomeBannerBean> infoList = JSON.parseObject(result.toString(),
                                    new TypeReference<RequestInfoList<HomeBannerBean>>(){});
                            if(infoList.data != null){
                                // Cleared and refilled in place, so the list handed to the banner
                                // stays the same object across refreshes.
                                banners.clear();
                                banners.addAll(infoList.data);

                                // Each call rebuilds the pages with a fresh holder per page, turns
                                // every 3000 ms, uses two indicator drawables for normal and
                                // selected dots, and centres the dots.
                                banner_home.setPages(new CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new LocalImageHolderView();
                                    }
                                }, banners).startTurning(3000).setPageIndicator(new int[]{R.drawable.dot_banner_home, R.drawable.dot_banner_home_sel}).
                                        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                            }
                        }else if(info.ret.equals("401")){   //未登录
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

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; calling unbind a second time would throw.
        unbinder.unbind();
    }

    /**
     * One holder per banner page; createView makes the ImageView that UpdateUI later loads into,
     * so createView must run first.
     */
    public class LocalImageHolderView implements Holder<HomeBannerBean> {
        private ImageView imageView;

        public LocalImageHolderView() {

        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBannerBean data) {
            // Loads the entry's ad_url, centre-cropped, into this page's ImageView.
            Glide.with(activity).load(data.ad_url).centerCrop().into(imageView);
        }
    }

    //点击item
    private MyOnClickListener liveItemOnclickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            // position indexes lives directly, so it relies on the adapter showing that same list
            // in the same order.
            Intent intent = new Intent(activity, LiveActivity.class);
            intent.putExtra("id", lives.get(position).id);
            startActivity(intent);
        }
    };

    private MyOnClickListener playbackItemOnclickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            // Same as the live grid, but reading the playbacks list.
            Intent intent = new Intent(activity, LiveActivity.class);
            intent.putExtra("id", playbacks.get(position).id);
            startActivity(intent);
        }
    };

    private MyOnClickListener newsItemOnclickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            // Passes id, title and content (as desc) plus the first picture, if any, to the
            // article screen.
            Intent intent = new Intent(activity, NewsActivity.class);
            intent.putExtra("article_id", news.get(position).id);
            intent.putExtra("title", news.get(position).title);
            intent.putExtra("desc", news.get(position).content);
            // A null or empty picture list sends an empty string as img.
            if(news.get(position).picture != null && news.get(position).picture.size() > 0){
                intent.putExtra("img", news.get(position).picture.get(0));
            }else {
                intent.putExtra("img", "");
            }

            startActivity(intent);
        }
    };
}
