/*
 * Shows the subject home screen: a rotating ad banner, one promo image and a three-column grid of
 * subject entries, each filled by its own asynchronous request. Every request goes through
 * RequestManager with the stored uid and token. onCreateView inflates and binds the views, then
 * initView sizes them and sends the banner, image and subject requests. Each success callback
 * returns at once if the fragment is no longer added, reads the status code, and on "200" fills
 * its view; on "401" it clears the login flag, opens the login screen and finishes all activities.
 * Grid taps are routed by position, and the `subjects` list is shared by the adapter and the tap
 * handler.
 */
package com.norvavel.zecheng.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.Glide;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.activity.AnswerErrorActivity;
import com.norvavel.zecheng.activity.AnswerRandomActivity;
import com.norvavel.zecheng.activity.BuyQuestionsActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.QuestionsSearchActivity;
import com.norvavel.zecheng.activity.StrengthenActivity;
import com.norvavel.zecheng.activity.SubjectActivity;
import com.norvavel.zecheng.activity.TitleActivity;
import com.norvavel.zecheng.adapter.SubjectCateAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.HomeBannerBean;
import com.norvavel.zecheng.bean.PictureBean;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.dao.MyOnClickListener;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestInfoList;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also handles clicks for the gift button and the search box; grid cells report taps through
 * onClickListener instead.
 */
public class SubjectFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.banner_subject)
    ConvenientBanner banner_subject;
    @BindView(R.id.rv_subject)
    RecyclerView rv_subject;
    @BindView(R.id.iv_subject_img)
    ImageView iv_img;
    @BindView(R.id.btn_subject_gift)
    ImageButton btn_gift;
    @BindView(R.id.tv_subject_search)
    TextView tv_search;

    /**
     * Cached in onCreateView and used as the context by every later callback, including Glide
     * loads and intents.
     */
    private Activity activity;
    private View viewParent;// 总布局
    private Unbinder unbinder;
    private List<HomeBannerBean> banners;
    private SubjectCateAdapter adapter;
    private List<SubjectBean> subjects;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent the root's layout attributes are not resolved against the container;
        // the fragment manager attaches the returned view itself.
        viewParent = inflater.inflate(R.layout.fragment_subject, null);
        activity = getActivity();
        // Binding must come before initView, because initView reads the bound view fields at once.
        // The unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, viewParent);
        initView();
        return viewParent;
    }

    private void initView() {
        //设置banner高度
        ViewGroup.LayoutParams params1 = banner_subject.getLayoutParams();
        // Multiplying before dividing keeps integer precision: on a 1080 px wide screen the banner
        // gets 1080 * 2 / 5 = 432 px.
        params1.height = AppUtils.getScreenWidthPx(activity) * 2 / 5;
        banner_subject.setLayoutParams(params1);

        //轮播图初始化
        banners = new ArrayList<>();
        // The list must exist before the request is sent, because the success callback clears and
        // refills this same instance.
        getBanner();
        //设置图片高度
        ViewGroup.LayoutParams params2 = iv_img.getLayoutParams();
        // Example: 1080 * 7 / 30 = 252 px tall for a 1080 px wide screen.
        params2.height = AppUtils.getScreenWidthPx(activity) * 7 / 30;
        iv_img.setLayoutParams(params2);
        getImg();
        //网格布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rv_subject.setLayoutParams(layoutParams);
        rv_subject.setLayoutManager(new GridLayoutManager(activity, 3));
        rv_subject.setNestedScrollingEnabled(false);
        subjects = new ArrayList<>();
        // The adapter keeps this exact list instance. getSubject appends to it in place and
        // notifies the adapter, so assigning a new list to `subjects` would leave the grid showing
        // the old one.
        adapter = new SubjectCateAdapter(activity, subjects, onClickListener);
        rv_subject.setAdapter(adapter);
        getSubject();

        //监听事件
        btn_gift.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Two separate checks; only one can match, since the two listeners are attached to
        // different views.
        if (v == btn_gift) {
            //我的礼品(助力有礼)
            startActivity(new Intent(activity, BuyQuestionsActivity.class));
        }
        if (v == tv_search) {
            //搜索
            startActivity(new Intent(activity, QuestionsSearchActivity.class));
        }

    }

    /**
     * 网络请求 获取科目
     */
    private void getSubject() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        // The response is parsed twice: once as a bare envelope to read ret and msg, then again
        // with the typed list when ret is "200".
        RequestManager.getInstance(activity).requestAsyn("bank/get_project", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The answer may come after the screen is gone and its views are unbound
                if (!isAdded()) return;
                //解析
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {//请求成功
                    RequestInfoList<SubjectBean> requestInfoList = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<SubjectBean>>() {
                    });
                    // With null data the grid stays empty. Items are appended, which is fine
                    // because initView creates a fresh list for each new view.
                    if (requestInfoList.data != null) {
                        // 获取数据
                        subjects.addAll(requestInfoList.data);
                        // 更新UI
                        adapter.notifyDataSetChanged();
                    }
                } else if (baseRequestInfo.ret.equals("401")) {//token失效处理
                    // String concatenation turns a null msg into the text "null" instead of
                    // passing null to the toast.
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                    // The flag is cleared before the login screen starts. The intent is launched
                    // before finishAll so that one screen remains after the others close.
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            // Failures are ignored, so the grid simply stays empty.
            @Override
            public void onReqFailed(String errorMsg) {//请求失败
            }
        });
    }

    /**
     * 网络请求 获取图片
     */
    private void getImg() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("bank/get_one_picture", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (!isAdded()) return;
                //解析
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // The picture payload is a single object rather than a list, so it is parsed with
                // RequestInfo.
                if (baseRequestInfo.ret.equals("200")) {//请求成功
                    RequestInfo<PictureBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<PictureBean>>() {
                    });
                    if (requestInfo.data != null) {
                        PictureBean pictureBean = requestInfo.data;
                        // Glide is tied to the cached activity; if data is null, the image view
                        // keeps whatever the layout set.
                        Glide.with(activity).load(pictureBean.ad_url)
                                .into(iv_img);
                    }
                } else if (baseRequestInfo.ret.equals("401")) {//token失效处理
                    // Same session-expired handling as in getSubject.
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            // A failed request leaves the promo image unloaded, with no message.
            @Override
            public void onReqFailed(String errorMsg) {//请求失败
            }
        });
    }

    /**
     * 网络请求 获取轮播图
     */
    private void getBanner() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("home/get_ads", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (!isAdded()) return;
                //解析
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {//请求成功
                    RequestInfoList<HomeBannerBean> requestInfoList = JSON.parseObject(result.toString(), new TypeReference<RequestInfoList<HomeBannerBean>>() {
                    });
                    if (requestInfoList.data != null) {
                        //获取数据
                        banners.clear();
                        banners.addAll(requestInfoList.data);
                        //设置页面
                        banner_subject.setPages(new CBViewHolderCreator() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, banners)
                                //设置轮播时间
                                .startTurning(3000)
                                //设置指示器图标
                                .setPageIndicator(new int[]{R.drawable.dot_banner_home, R.drawable.dot_banner_home_sel})
                                //设置指示器的方向
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                } else if (baseRequestInfo.ret.equals("401")) {//token失效处理
                    // Same session-expired handling as in getSubject.
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            // A failed request leaves the banner with no pages, silently.
            @Override
            public void onReqFailed(String errorMsg) {//请求失败
            }
        });
    }


    //自定义 Holder，需要实现 Holder
    public class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<HomeBannerBean> {
        /**
         * Created in createView and reused by UpdateUI, so one holder draws exactly one page's
         * image.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 用代码创建图片控件
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBannerBean data) {
            // Loads through the fragment's activity rather than the context passed in, cropping to
            // fill the page.
            Glide.with(activity).load(data.ad_url).centerCrop().into(imageView);
        }
    }

    /**
     * Actions follow grid position, not subject data. Positions 0 to 2 read
     * subjects.get(position), so the list must already hold at least position + 1 items. Positions
     * 3 to 5 do not touch the list. Example: a tap on position 2 opens SubjectActivity with
     * subjects.get(2) and type 3.
     */
    private MyOnClickListener onClickListener = new MyOnClickListener() {
        @Override
        public void onClickListener(View view, int position) {
            //点击事件
            if (position == 0) {
                //章节练习
                Intent intent = new Intent(activity, SubjectActivity.class);
                Bundle bundle = new Bundle();
                // The subject item is passed under "projects".
                bundle.putSerializable("projects", subjects.get(position));
                intent.putExtras(bundle);
                // Type values do not follow position order: position 0 sends 1, position 1 sends
                // 2, position 2 sends 3.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            if (position == 2) {
                //考前押题
                Intent intent = new Intent(activity, SubjectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("projects", subjects.get(position));
                intent.putExtras(bundle);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
            if (position == 1) {
                //历年真题
                Intent intent = new Intent(activity, TitleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("projects", subjects.get(position));
                intent.putExtras(bundle);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
            if (position == 3) {
                //随机练习
                startActivity(new Intent(activity, AnswerRandomActivity.class));
            }
            if (position == 4) {
                //错题练习
                startActivity(new Intent(activity, AnswerErrorActivity.class));
            }
            // No screen opens right away; StrengthenActivity starts only after getData gets a
            // "200" answer.
            if (position == 5) {
                //强化练习
                getData();
            }
        }
    };

    /**
     * 网络请求 获取强化练习题目
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("bank/question_practice", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                if (!isAdded()) return;
                //解析
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                // Only the envelope is parsed here; the whole response text is passed on as the
                // "result" extra.
                if (baseRequestInfo.ret.equals("200")) {//请求成功
                    Intent intent = new Intent(activity, StrengthenActivity.class);
                    intent.putExtra("result", result.toString());
                    startActivity(intent);
                } else if (baseRequestInfo.ret.equals("401")) {//token失效处理
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                } else {
                    // Any other status code just shows the server's message.
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                }
            }

            // This is the only request whose failure is shown to the user, since it follows a
            // direct tap.
            @Override
            public void onReqFailed(String errorMsg) {//请求失败
                ToastUtils.showCenterShort(activity, "加载失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the five bound view fields. Calling unbind a second time throws.
        unbinder.unbind();
    }
}
