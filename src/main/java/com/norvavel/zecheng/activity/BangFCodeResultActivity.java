/*
 * Shows the outcome of an earlier F-code binding or coupon request, chosen by the "type" and
 * "result" extras of the launching Intent. onCreate sets the title from type and then calls
 * initView, which picks the icon, texts and button label by whether result equals "200". A
 * successful binding also sends a "bind_f" broadcast and stores "is_f" as "1". The button returns
 * result code 1 to the caller only on success and then closes the screen, while the back arrow
 * closes it with no result set.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.db.DBSharedPreferences;

public class BangFCodeResultActivity extends BaseActivity{

    private Activity activity;
    @BindView(R.id.iv_bangf_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_result_msg)
    TextView tv_msg;
    @BindView(R.id.btn_result)
    Button btn_result;

    /**
     * Read in initView and again in onClick, so it must be set before the button can be pressed.
     */
    private String ret;
    /**
     * Missing extra defaults to 0, so any caller that does not pass type=1 gets the binding texts.
     */
    private int type;   //1:使用优惠券   0：绑定F码结果

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangf_result);
        activity = this;
        AppApplication.addActivities(activity);
        // Must follow setContentView, because the bound views only exist once the layout has been
        // inflated into BaseActivity's container.
        ButterKnife.bind(activity);

        type = getIntent().getIntExtra("type",0);
        if (type==1){
            setOnTitle("使用优惠券结果");
        }else {
            setOnTitle("绑定结果");
        }

        initView();
    }

    private void initView() {
        ret = getIntent().getStringExtra("result");
        // The caller must pass a non-null "result" extra, since equals is called on it directly.
        if (ret.equals("200")){
            iv_result.setImageResource(R.drawable.bang_suc);
            if (type==1){
                tv_result.setText("恭喜您，使用优惠码成功");
            }else {
                Intent intent = new Intent();
                intent.setAction("bind_f");
                sendBroadcast(intent);
                tv_result.setText("恭喜您，绑定成功");
                // Only a bound F code opens the live lessons; a coupon buys the question bank.
                DBSharedPreferences.getPreferences().saveResultString("is_f","1");
            }
            tv_msg.setText("");
            btn_result.setText("完成");
        }else {
            iv_result.setImageResource(R.drawable.bang_fail);
            if (type==1){
                tv_result.setText("抱歉，使用优惠码失败");
                tv_msg.setText(""+getIntent().getStringExtra("msg"));
                btn_result.setText("重新使用");
            }else {
                tv_result.setText("抱歉，绑定失败");
                tv_msg.setText("F信息错误请检查你的F码，如有问题请联系的购买方。");
                btn_result.setText("重新验证");
            }
        }
        // The listener is this activity, so clicks reach the onClick below, which also forwards to
        // BaseActivity.
        btn_result.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Calling super first keeps the title bar's back and right buttons working.
        super.onClick(view);

        if (view == btn_result){
            if (ret.equals("200")){
                // On failure no result is set, so the caller receives Activity.RESULT_CANCELED (0)
                // and can tell the two outcomes apart.
                setResult(1);
            }
            finish();
        }
    }

    @Override
    public void setBack() {
        super.setBack();
        // Closes without calling setResult, so leaving by the back arrow reads as RESULT_CANCELED
        // even after a success.
        finish();
    }
}
