/*
 * Lets the user buy access to the question bank. On open, the screen fetches the price and the
 * user's profile flags, then lets the user pick one of two payment channels or redeem a coupon. A
 * buy tap goes ahead only when a channel is chosen, a non-zero price has loaded and the stored
 * "is_q" flag is not "1"; it then asks the server for a signed order for that channel. The WeChat
 * path hands a PayReq to the shared iwxapi and learns the outcome from a "wx_pay" broadcast. The
 * Alipay path runs PayTask on a worker thread and posts the result to mHandler. Every success
 * route, including a coupon redemption, stores "is_q" as "1" in DBSharedPreferences, and later buy
 * taps check that flag.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.MoneyBean;
import com.norvavel.zecheng.bean.PayResult;
import com.norvavel.zecheng.bean.UserInfoBean;
import com.norvavel.zecheng.bean.WXSignBean;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestInfo;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class BuyQuestionsActivity extends BaseActivity {

    /**
     * Holds this same instance so callbacks and inner classes can pass it where a Context or
     * Activity is needed.
     */
    private Activity activity;

    @BindView(R.id.tv_buy_money)
    TextView tv_money;
    @BindView(R.id.btn_choose_wx)
    ImageButton btn_wx;
    @BindView(R.id.btn_choose_alipay)
    ImageButton btn_alipay;
    @BindView(R.id.btn_buy)
    Button btn_buy;
    @BindView(R.id.btn_coupon)
    Button btn_coupon;

    /**
     * 1.微信
     * 2.支付宝
     */
    private int type;
    /**
     * Starts as "0", so a buy tap made before getMoney has answered returns silently at the price
     * check in onClick.
     */
    private String money = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        activity = this;
        // Adds the screen to the application's activity list, so AppApplication.finishAll() in any
        // 401 branch also closes it.
        AppApplication.addActivities(activity);
        // Binding must follow setContentView, because the generated binder searches the window's
        // decor view; initView runs after it because it uses the bound buttons.
        ButterKnife.bind(activity);
        setOnTitle("题库购买");
        initView();
    }

    private void initView() {
        // Both requests are asynchronous and independent; nothing waits for them, so the price
        // label and the stored flags fill in whenever each reply arrives.
        getMoney();
        getUserInfo();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wx_pay");
        // The receiver stays registered until onDestroy, so a WeChat result broadcast that arrives
        // while this screen exists is handled by myBroadcastReceiver.
        activity.registerReceiver(myBroadcastReceiver, intentFilter);

        // All four buttons go to onClick, which tells them apart by comparing view identity.
        btn_buy.setOnClickListener(this);
        btn_wx.setOnClickListener(this);
        btn_alipay.setOnClickListener(this);
        btn_coupon.setOnClickListener(this);
    }

    /**
     * The what code that marks a message in mHandler as an Alipay result posted from the payment
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == btn_buy) {
            // type stays 0 until one of the channel buttons is tapped, so a buy tap with no
            // channel chosen only shows a prompt.
            if (type != 1 && type != 2) {
                ToastUtils.showCenterShort(activity, "请选择支付方式");
                return;
            }
            // A blank price or "0" means no price has been received; the tap is ignored with no
            // message.
            if (AppUtils.checkBlankSpace(money) || money.equals("0")) {
                return;
            }
            // "is_q" is written by getUserInfo from the server and by each local success path; a
            // value of "1" blocks a second purchase.
            if (DBSharedPreferences.getPreferences().getResultString("is_q", "").equals("1")) {
                ToastUtils.showCenterShort(activity, "您已经购买");
                return;
            }
            if (type == 1) {
                getWXSign();
            } else if (type == 2) {
                getAlipay();
            }
        }
        if (view == btn_wx) {
            // Exactly one channel button is selected after either tap, and the selected state
            // drives how it looks.
            type = 1;
            btn_wx.setSelected(true);
            btn_alipay.setSelected(false);
        }
        if (view == btn_alipay) {
            type = 2;
            btn_alipay.setSelected(true);
            btn_wx.setSelected(false);
        }
        if (view == btn_coupon) {
            // Uses request code 1. CouponActivity returns result code 1 only after its result
            // screen does, and onActivityResult below turns that into a stored "is_q" of "1".
            startActivityForResult(new Intent(activity, CouponActivity.class), 1);
        }
    }

    /**
     * Posts uid and token from preferences to "index/get_days". The reply is parsed twice: first
     * as BaseRequestInfo to read ret and msg, then, when ret is "200", as RequestInfo<MoneyBean>
     * to read question_money. For example, question_money "98" sets money to "98" and shows "98"
     * in tv_money.
     */
    private void getMoney() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("index/get_days", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (baseRequestInfo.ret.equals("200")) {
                            RequestInfo<MoneyBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<MoneyBean>>() {
                            });
                            if (requestInfo.data != null) {
                                money = requestInfo.data.question_money;
                                tv_money.setText("" + money);
                            }
                        } else if (baseRequestInfo.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                        }
                    }

                    // A network failure changes nothing, so if this was the first load, money
                    // stays "0" and buy taps keep returning early.
                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    /**
     * Copies is_f, is_q and true_name from "personal/get_personal" into preferences. Unlike the
     * other requests here, a reply that is neither 200 nor 401 shows no message.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("personal/get_personal", 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                });
                if (baseRequestInfo.ret.equals("200")) {
                    RequestInfo<UserInfoBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<UserInfoBean>>() {
                    });
                    if (requestInfo.data != null) {
                        DBSharedPreferences.getPreferences().saveResultString("is_f", requestInfo.data.is_f);
                        DBSharedPreferences.getPreferences().saveResultString("is_q", requestInfo.data.is_q);
                        DBSharedPreferences.getPreferences().saveResultString("true_name", requestInfo.data.true_name);
                    }
                } else if (baseRequestInfo.ret.equals("401")) {
                    ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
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
     * Asks "wxpay/get_signature" for a server-signed order and copies its fields one-to-one into a
     * PayReq sent through AppApplication.iwxapi. The payment outcome comes back later as a
     * "wx_pay" broadcast, not through this callback.
     */
    private void getWXSign() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("wxpay/get_signature", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (baseRequestInfo.ret.equals("200")) {
                            RequestInfo<WXSignBean> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<WXSignBean>>() {
                            });
                            if (requestInfo.data != null) {
                                WXSignBean wxSignBean = requestInfo.data;
                                PayReq payReq = new PayReq();
                                payReq.appId = wxSignBean.appid;
                                payReq.partnerId = wxSignBean.partnerid;
                                payReq.prepayId = wxSignBean.prepayid;
                                // The bean's field pack carries the value for PayReq.packageValue.
                                payReq.packageValue = wxSignBean.pack;
                                payReq.nonceStr = wxSignBean.noncestr;
                                payReq.timeStamp = wxSignBean.timestamp;
                                payReq.sign = wxSignBean.sign;
                                AppApplication.iwxapi.sendReq(payReq);
                            }
                        } else if (baseRequestInfo.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    /**
     * Asks "alipay/get_signature" for the order string, which arrives as the data field. That
     * string goes to PayTask.payV2 with true on a new thread, because that call blocks until the
     * payment ends. The result map is then handed to mHandler.
     */
    private void getAlipay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        map.put("token", DBSharedPreferences.getPreferences().getResultString("token", ""));
        RequestManager.getInstance(activity).requestAsyn("alipay/get_signature", 1,
                map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        BaseRequestInfo baseRequestInfo = JSON.parseObject(result.toString(), new TypeReference<BaseRequestInfo>() {
                        });
                        if (baseRequestInfo.ret.equals("200")) {
                            final RequestInfo<String> requestInfo = JSON.parseObject(result.toString(), new TypeReference<RequestInfo<String>>() {
                            });
                            if (requestInfo.data != null) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(activity);
                                        Map<String, String> result = alipay.payV2(requestInfo.data, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // The worker thread must not touch the UI, so the result
                                        // is passed to mHandler. mHandler is built without a
                                        // Looper argument while the activity is created, so it
                                        // runs on the main thread.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                //必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else if (baseRequestInfo.ret.equals("401")) {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                            DBSharedPreferences.getPreferences().saveResultBoolean("is_login", false);
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("from", "logout");
                            startActivity(intent);
                            AppApplication.finishAll();
                        } else {
                            ToastUtils.showCenterShort(activity, "" + baseRequestInfo.msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
    }

    /**
     * Receives the Alipay result on the main thread, shows success or failure, and on success
     * stores "is_q" as "1".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw result map from payV2 so its status and result text can be
                    // read by name.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        ToastUtils.showCenterShort(activity, "支付成功");
                        // Only the status string decides success; resultInfo is read but never
                        // checked.
                        DBSharedPreferences.getPreferences().saveResultString("is_q", "1");
                    } else {
                        ToastUtils.showCenterShort(activity, "支付失败");
                    }
                }
            }
        }
    };

    /**
     * The title bar's back action simply closes this screen.
     */
    @Override
    public void setBack() {
        super.setBack();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 counts. The request code is not checked, and any other result code,
        // such as a plain back press from the coupon screen, leaves the flag alone.
        if (resultCode == 1) {
            DBSharedPreferences.getPreferences().saveResultString("is_q", "1");
        }
    }

    /**
     * Reads errcode from the broadcast, with -1 when the extra is absent. 0 counts as success and
     * sets "is_q" to "1", -2 counts as cancelled, and anything else, including a missing extra,
     * counts as an error.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wx_pay")) {
                int result = intent.getIntExtra("errcode", -1);
                if (result == 0) {
                    ToastUtils.showCenterShort(activity, "支付成功");
                    DBSharedPreferences.getPreferences().saveResultString("is_q", "1");
                } else if (result == -2) {
                    ToastUtils.showCenterShort(activity, "支付取消");
                } else {
                    ToastUtils.showCenterShort(activity, "支付错误");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the receiver is removed once this screen is
        // destroyed.
        unregisterReceiver(myBroadcastReceiver);
    }
}
