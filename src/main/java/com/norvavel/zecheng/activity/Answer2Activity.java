/*
 * Runs a timed practice paper: it loads the paper's questions from the server, shows one
 * Questions2Fragment per question in a ViewPager, and counts down the paper's time limit,
 * submitting the answers on its own when time runs out. Fragments report answers back through
 * setQuestions, which updates the shared questions list that submit later sends. Pages from
 * free_number onward are gated behind a buy dialog until is_buy becomes "1". That happens after a
 * WeChat or Alipay payment succeeds or a screen returns result code 1. The answer card, collect
 * and feedback buttons all act on the shared current index.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.adapter.FragmentVPAdapter;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.MoneyBean;
import com.norvavel.zecheng.bean.PayResult;
import com.norvavel.zecheng.bean.QuestionsBean;
import com.norvavel.zecheng.bean.ReqQuestionsBean;
import com.norvavel.zecheng.bean.ResultBean;
import com.norvavel.zecheng.bean.SubjectBean;
import com.norvavel.zecheng.bean.SubjectsBean;
import com.norvavel.zecheng.bean.SubmitBean;
import com.norvavel.zecheng.bean.TitleBean;
import com.norvavel.zecheng.bean.WXSignBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.fragment.Questions2Fragment;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;
import com.norvavel.zecheng.weight.Eyes;
import com.norvavel.zecheng.weight.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements setQuestionsDao so each question fragment can push its answered QuestionsBean back
 * into this activity's list.
 */
public class Answer2Activity extends FragmentActivity implements View.OnClickListener,Questions2Fragment.setQuestionsDao{
    private Activity activity;
    @BindView(R.id.btn_answer_back)
    ImageButton btn_back;
    @BindView(R.id.tv_answer_title)
    TextView tv_title;
    @BindView(R.id.tv_answer_time)
    TextView tv_time;
    @BindView(R.id.tv_answer_total)
    TextView tv_total;
    @BindView(R.id.tv_answer_current)
    TextView tv_current;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.layout_answer_card)
    LinearLayout layout_card;
    @BindView(R.id.layout_answer_collect)
    LinearLayout layout_collect;
    @BindView(R.id.layout_answer_feedback)
    LinearLayout layout_feedback;
    @BindView(R.id.vp_2)
    ViewPager viewPager;
    @BindView(R.id.tv_answer_desc)
    TextView tv_desc;

    /**
     * Built only once the question request succeeds; until then the pager has no adapter.
     */
    private FragmentVPAdapter vpAdapter;

    /**
     * Kept in server order, so index i here matches fragment i in fragments and page i in the
     * ViewPager; setQuestions, collect and submit all rely on that.
     */
    private List<QuestionsBean> questions;
    private List<Fragment> fragments;
    private SubjectBean subjectBean;
    private SubjectsBean subjectsBean;
    private TitleBean titleBean;
    /**
     * Zero-based index of the page being shown; it is displayed to the user as current+1.
     */
    private int current = 0;
    /**
     * "1" means the paper is bought and every page is open. It is set from the question response
     * and again after a successful payment or coupon, and stays null until the question request
     * returns.
     */
    private String is_buy;
    /**
     * Price text shown in the buy dialog; it reads "0" until the index/get_days response replaces
     * it.
     */
    private String money = "0";
    /**
     * Number of pages open without buying; page index current is blocked when free_number -
     * current <= 0. It stays 0 if the server value does not parse.
     */
    private int free_number;

    /**
     * Becomes true when the first answer arrives through setQuestions, and decides whether leaving
     * submits the paper or simply finishes.
     */
    private boolean isAnswer = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer2);
        activity =this;
        // Registered in both application-wide lists so that finishAll on a 401 and finishQuestions
        // after submission both close this screen.
        AppApplication.addActivities(activity);
        AppApplication.addQustionsActivities(activity);
        ButterKnife.bind(activity);

        //设置状态栏浅色模式，背景为白色
        Eyes.setStatusBarLightMode(activity, android.R.color.white);

        // The caller must supply all three extras, because initView and the later requests read
        // subjectsBean, titleBean and subjectBean directly.
        subjectBean = (SubjectBean) getIntent().getSerializableExtra("projects");
        subjectsBean = (SubjectsBean) getIntent().getSerializableExtra("subjects");
        titleBean = (TitleBean) getIntent().getSerializableExtra("title");
        initView();
    }

    private void initView(){
        try {
            // Converts minutes to milliseconds, e.g. "30" gives 30*60*1000 = 1,800,000 ms. If
            // minutes does not parse, the catch leaves downTimer null, so there is no countdown
            // and no automatic submission.
            int countm = Integer.parseInt(titleBean.minutes)*60*1000;
            // Ticks once per second to refresh tv_time.
            downTimer = new GetcodeCountDownTimer(countm, 1000);
            downTimer.start();
        }catch (Exception e){

        }

        tv_title.setText(""+subjectsBean.title);
        tv_desc.setText(""+titleBean.description);
        // Both lists start empty. getQustions fills them asynchronously and getMoney runs
        // alongside it, so the two responses may arrive in either order.
        questions = new ArrayList<>();
        fragments = new ArrayList<>();
        current = 0;
        getQustions();
        getMoney();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Paywall check: with free_number 5, pages 0 to 4 pass (5-4 = 1), but page 5 gives
                // 0, so the buy dialog opens and the pager is sent back to page 4. That
                // setCurrentItem fires this listener again for page 4, which then passes the
                // check.
                current = position;
                tv_current.setText(""+(current+1));
                if((free_number-current)<=0&&!is_buy.equals("1")){
                    showDialogBuy();
                    // On page 0 there is no earlier page, so the pager is simply reset to 0.
                    if(current >0){
                        current = current - 1;
                    }
                    viewPager.setCurrentItem(current);

                }

                // Runs after any rollback, so the collect icon matches the page that is actually
                // kept.
                if(questions.get(current).is_collect==1) {
                    iv_collect.setImageResource(R.drawable.answer_collect_sel);
                }else {
                    iv_collect.setImageResource(R.drawable.answer_collect);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //注册receiver
        IntentFilter intentFilter = new IntentFilter();
        // WeChat payment results arrive as this broadcast rather than as a callback; the receiver
        // is unregistered in onDestroy.
        intentFilter.addAction("wx_pay");
        activity.registerReceiver(myBroadcastReceiver, intentFilter);

        btn_back.setOnClickListener(this);
        layout_collect.setOnClickListener(this);
        layout_card.setOnClickListener(this);
        layout_feedback.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // These are separate ifs, not else-ifs, but each view matches at most one branch.
        if(view == btn_back){
            showDialogBack();
        }
        if(view == layout_collect){
            // Guarded because the question list stays empty until getQustions succeeds.
            if(questions.size()>0) {
                // is_collect 0 means not collected; any other value counts as collected, so the
                // tap removes it.
                if (questions.get(current).is_collect == 0) {
                    collect();
                } else {
                    cancelCollect();
                }
            }
        }
        if(view == layout_card){
            // This screen returns result code 2 with the chosen question index, which
            // onActivityResult handles without checking the request code.
            Intent intent = new Intent(activity,Answer2CardActivity.class);
            Bundle bundle = new Bundle();
            // Passes the whole list with its current answers, so the card can show which questions
            // have been answered.
            bundle.putSerializable("questions",(Serializable)questions);
            intent.putExtra("topic",subjectBean.name);
            intent.putExtra("sub_id",titleBean.id);
            intent.putExtras(bundle);
            startActivityForResult(intent,2);
        }
        if(view == layout_feedback && questions.size()>0){
            Intent intent = new Intent(activity,QuestionFeedBackActivity.class);
            intent.putExtra("question_id",questions.get(current).id);
            startActivity(intent);
        }

    }

    /**
     * Buy dialog offering WeChat, Alipay or a coupon. Each choice starts its flow and then
     * dismisses the dialog, and a success is recorded elsewhere by setting is_buy.
     */
    private void showDialogBuy(){
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_buy, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);
        TextView tv_money = viewDialog.findViewById(R.id.tv_dialog_money);
        LinearLayout layout_wechat = viewDialog.findViewById(R.id.layout_dialog_wechat);
        LinearLayout layout_alipay = viewDialog.findViewById(R.id.layout_dialog_alipay);
        Button btn_coupon = viewDialog.findViewById(R.id.btn_dialog_coupon);
        ImageButton btn_close = viewDialog.findViewById(R.id.btn_dialog_close);
        // Uses whatever money holds at that moment, so it shows "0" if index/get_days has not
        // answered yet.
        tv_money.setText(""+money);
        layout_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWXSign();
                dialog.dismiss();
            }
        });
        layout_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAlipay();
                dialog.dismiss();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If CouponActivity returns result code 1, onActivityResult marks the paper as
                // bought.
                startActivityForResult(new Intent(activity,CouponActivity.class),1);
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server for a signed WeChat order, copies its fields into a PayReq and hands it to
     * the shared WeChat API. The outcome comes back later through the "wx_pay" broadcast, not
     * here.
     */
    private void getWXSign(){
        HashMap<String, Object> map = new HashMap<>() ;
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid","") );
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));

        RequestManager.getInstance(activity).requestAsyn("wxpay/get_signature", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The response is parsed twice: first as BaseRequestInfo to read ret and msg, then
                // with the typed data payload only when ret is "200". Every request below follows
                // the same pattern.
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                if(info.ret.equals("200")) {
                    RequestInfo<WXSignBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<WXSignBean>>(){});
                    if(info1.data!=null){
                        WXSignBean wxSignBean = info1.data;
                        PayReq request = new PayReq();
                        request.appId = wxSignBean.appid;
                        request.partnerId = wxSignBean.partnerid;
                        request.prepayId= wxSignBean.prepayid;
                        request.packageValue = wxSignBean.pack;
                        request.nonceStr= wxSignBean.noncestr;
                        request.timeStamp= wxSignBean.timestamp;
                        request.sign= wxSignBean.sign;
                        AppApplication.iwxapi.sendReq(request);
                    }
                }else if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity,""+info.msg);
                }
            }

            // A network failure here changes nothing and shows no message; the dialog has already
            // been dismissed.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Marks Alipay result messages sent from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the activity on the main thread, so handleMessage also runs there and may
     * update views and is_buy.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SDK_PAY_FLAG:{
                    // msg.obj is the map that PayTask.payV2 returned on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showCenterShort(activity,"支付成功");
                        // Opens all pages for the rest of this screen. The purchase state is read
                        // from the server only when the questions are loaded again.
                        is_buy = "1";
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showCenterShort(activity,"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Fetches a signed Alipay order string from the server and runs the Alipay SDK with it on a
     * background thread.
     */
    private void getAlipay(){
        HashMap<String, Object> map = new HashMap<>() ;
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid","") );
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));

        RequestManager.getInstance(activity).requestAsyn("alipay/get_signature", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                if(info.ret.equals("200")) {
                    RequestInfo<String> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<String>>(){});
                    if(info1.data!=null){
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                // payV2 blocks until the user leaves the payment screen, so it
                                // runs on its own thread; the result map goes to mHandler and is
                                // handled on the main thread.
                                Map<String, String> result = alipay.payV2(info1.data, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }else if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity,""+info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }
    /**
     * Handles WeChat's errcode: 0 is success and opens the paper, and -2 is a user cancel.
     * Anything else, including the -1 default when the extra is missing, is shown as an error.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wx_pay")) {
                int code = intent.getIntExtra("errcode", -1);
                if (code == 0) {
                    ToastUtils.showCenterShort(activity,"支付成功");
                    is_buy = "1";
                } else if (code == -2) {
                    ToastUtils.showCenterShort(activity,"支付取消");
                } else {
                    ToastUtils.showCenterShort(activity,"支付错误");
                }

            }
        }
    };

    /**
     * Confirmation shown for both the header back button and the hardware back key.
     */
    private void showDialogBack(){
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_propmt, null);
        final Dialog dialog = MyDialog.myCenterDialog(activity, viewDialog);
        Button btn_cancel = viewDialog.findViewById(R.id.btn_dialog_cancel);
        Button btn_confirm = viewDialog.findViewById(R.id.btn_dialog_comfirm);

        TextView tv_dialog_title = viewDialog.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("计时练习中，确定退出吗?");
        btn_confirm.setText("退出");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // With at least one answer recorded, the paper is submitted and the result screen
                // replaces this one; with none, the screen just closes.
                if(isAnswer){
                    submit();
                }else {
                    finish();
                }
            }
        });
    }
    /**
     * Loads the paper's questions and its purchase state. This is the only place where questions,
     * fragments, the adapter, is_buy and free_number are filled from the server.
     */
    private void getQustions(){
        HashMap<String, Object> map = new HashMap<>() ;
        map.put("paper_id", titleBean.id);
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid","") );
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));

        RequestManager.getInstance(activity).requestAsyn("bank/get_questions", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                if(info.ret.equals("200")) {
                    RequestInfo<ReqQuestionsBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<ReqQuestionsBean>>(){});
                    if(info1.data!=null){

                        if(info1.data.data!=null){
                            questions.addAll(info1.data.data);
                            tv_total.setText(""+questions.size());
                            tv_current.setText(""+(current+1));

                            for(int i =0;i< questions.size();i++) {
                                // Each fragment gets its question and index i, the position it
                                // later reports back through setQuestions.
                                fragments.add(Questions2Fragment.newInstance(questions.get(i),i));
                            }

                            //设置ViewPager
                            vpAdapter = new FragmentVPAdapter(getSupportFragmentManager(), fragments);
                            viewPager.setAdapter(vpAdapter);
                            if(questions.size()>0) {
                                if (questions.get(current).is_collect == 1) {
                                    iv_collect.setImageResource(R.drawable.answer_collect_sel);
                                } else {
                                    iv_collect.setImageResource(R.drawable.answer_collect);
                                }
                            }

                        }
                        // Set even when the question list itself is null, so the purchase state
                        // still arrives.
                        is_buy = info1.data.is_buy;
                        try {
                            // A missing or non-numeric value keeps the earlier free_number, which
                            // is 0 on the first load. With 0, every page the user moves to asks
                            // for payment unless is_buy is "1".
                            free_number = Integer.parseInt(info1.data.free_number);
                        }catch (Exception e){

                        }
                    }

                }else if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity,""+info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtils.showCenterShort(activity, "加载失败");
            }
        });
    }

    /**
     * Fetches the price shown in the buy dialog; only question_money is used from the response.
     */
    private void getMoney(){
        HashMap<String, Object> map = new HashMap<>() ;
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid","") );
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        RequestManager.getInstance(activity).requestAsyn("index/get_days", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                if(info.ret.equals("200")) {
                    RequestInfo<MoneyBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<MoneyBean>>(){});
                    if(info1.data!=null){
                        money = info1.data.question_money;
                    }
                }else if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity,""+info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Adds the current question to the user's collection.
     */
    private void collect(){
        // Stays disabled until the request finishes, whether it succeeds or fails, so repeated
        // taps cannot send duplicate requests.
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>() ;
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid","") );
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("question_id", questions.get(current).id);
        // Captured so the response updates the question that was showing when tapped, even if the
        // user has swiped away since; the icon changes only if that question is still on screen.
        final int position = current;

        RequestManager.getInstance(activity).requestAsyn("bank/question_collect", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                layout_collect.setEnabled(true);
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});

                if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else if(info.ret.equals("200")) {
                    ToastUtils.showCenterShort(activity,"收藏成功");
                    QuestionsBean questionsBean = questions.get(position);
                    questionsBean.is_collect = 1;
                    if (position == current) {
                        iv_collect.setImageResource(R.drawable.answer_collect_sel);
                    }
                    // The same object was already changed in place above, so this set leaves the
                    // list entry unchanged.
                    questions.set(position,questionsBean);
                }else {
                    ToastUtils.showCenterShort(activity,""+info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                layout_collect.setEnabled(true);

            }
        });
    }

    /**
     * Mirror of collect that removes the current question from the collection, with the same
     * disabling and captured position.
     */
    private void cancelCollect(){
        layout_collect.setEnabled(false);
        HashMap<String, Object> map = new HashMap<>() ;
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid","") );
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("question_id", questions.get(current).id);
        final int position = current;

        RequestManager.getInstance(activity).requestAsyn("bank/del_collection_question", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                layout_collect.setEnabled(true);
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else if(info.ret.equals("200")) {
                    ToastUtils.showCenterShort(activity,"取消成功");
                    QuestionsBean questionsBean = questions.get(position);
                    questionsBean.is_collect = 0;
                    if (position == current) {
                        iv_collect.setImageResource(R.drawable.answer_collect);
                    }
                    questions.set(position,questionsBean);
                }else {
                    ToastUtils.showCenterShort(activity,""+info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                layout_collect.setEnabled(true);

            }
        });
    }


    /**
     * Null when titleBean.minutes does not parse, which is why onDestroy checks it.
     */
    private GetcodeCountDownTimer downTimer;

    private class GetcodeCountDownTimer extends CountDownTimer {

        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Shows whole minutes and leftover seconds without zero padding, so 125,000 ms
            // displays as "2:5".
            long fen = millisUntilFinished/1000/60;
            long miao = millisUntilFinished/1000%60;
            tv_time.setText(fen+":"+miao);
        }


        @Override
        public void onFinish() {
            //倒计时结束，自动交卷
            ToastUtils.showCenterShort(activity,"答题时间到!");
            // Submits whether or not isAnswer is set, so a paper with no answers is sent too.
            submit();

        }
    }

    /**
     * Sends every question with its chosen and correct answer as one JSON string, then opens
     * ResultActivity with the server's result and the full question list.
     */
    private void submit(){
        List<ResultBean> results = new ArrayList<>();
        for(int i =0;i< questions.size();i++) {
            // One entry per question in list order, including questions that were never answered.
            results.add(new ResultBean(""+questions.get(i).id,""+questions.get(i).choose,""+questions.get(i).answer));
        }

        HashMap<String, Object> map = new HashMap<>() ;
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid","") );
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("paper_id", titleBean.id);
        map.put("result", JSON.toJSONString(results));

        RequestManager.getInstance(activity).requestAsyn("bank/question_three", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo info = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>(){});
                if(info.ret.equals("200")) {
                    RequestInfo<SubmitBean> info1 = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<SubmitBean>>(){});
                    if(info1.data!=null){
                        SubmitBean submitBean = info1.data;
                        Intent intent = new Intent(activity,ResultActivity.class);
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("result",submitBean);
                        bundle.putSerializable("questions",(Serializable)questions);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Closes the question-flow activities registered in onCreate, this one
                        // included, leaving ResultActivity on top.
                        AppApplication.finishQuestions();
                    }
                }else if(info.ret.equals("401")){
                    ToastUtils.showCenterShort(activity,""+info.msg);
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }else {
                    ToastUtils.showCenterShort(activity,""+info.msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtils.showCenterShort(activity, "提交失败");
            }
        });
    }

    @Override
    public void setQuestions(int position,QuestionsBean question) {
        questions.set(position,question);
        isAnswer = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the exit confirmation instead of closing; returning true consumes the
        // event.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showDialogBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode ==1){
            is_buy = "1";
        }
        if(resultCode==2){
            // Index chosen on the answer card; data must be non-null whenever resultCode is 2.
            int mcurrent = data.getIntExtra("current",0);

            // Applies the same paywall rule as onPageSelected. If the page is blocked, the pager
            // stays on the current page instead of jumping.
            if((free_number-mcurrent)<=0&&!is_buy.equals("1")){
                showDialogBuy();
                viewPager.setCurrentItem(current);
            }else {

                current = mcurrent;
                tv_current.setText(""+(current+1));
                viewPager.setCurrentItem(current);

                if(questions.get(current).is_collect==1) {
                    iv_collect.setImageResource(R.drawable.answer_collect_sel);
                }else {
                    iv_collect.setImageResource(R.drawable.answer_collect);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止计时，避免退出后仍自动交卷
        if(downTimer != null){
            downTimer.cancel();
        }
        //注销receiver
        unregisterReceiver(myBroadcastReceiver);
    }
}
