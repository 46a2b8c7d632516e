/*
 * Collects a name and an order number and submits them to personal/add_super_vip. cofirm is bound
 * to the confirm button and checks both fields before add sends the request with the stored uid
 * and token. A 200 reply returns result code 1 to the caller. A 202 reply opens IdentityActivity,
 * and if that screen returns result code 1, add sends the submission again using the fields'
 * current text.
 */
package com.norvavel.zecheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.db.DBSharedPreferences;
import com.norvavel.zecheng.http.BaseRequestInfo;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.AppUtils;
import com.norvavel.zecheng.utils.ToastUtils;

import java.util.HashMap;

public class AddVipActivity extends BaseActivity {

    private Activity activity;

    @BindView(R.id.et_nickname)
    EditText et_nickname;

    @BindView(R.id.et_ordernum)
    EditText et_ordernum;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvip);
        activity = this;
        AppApplication.addActivities(activity);
        ButterKnife.bind(activity);
        setOnTitle("添加超级VIP");
    }

    @OnClick(R.id.btn_confirm)
    public void cofirm(){
        // The fields are checked in order, so with both blank only the name prompt appears.
        // Nothing is sent until both pass checkBlankSpace.
        if(AppUtils.checkBlankSpace(et_nickname.getText().toString())){
            ToastUtils.showCenterShort(activity,"请输入您的姓名");
        }else if(AppUtils.checkBlankSpace(et_ordernum.getText().toString())){
            ToastUtils.showCenterShort(activity,"请输入您的订单号");
        }else {
            add();
        }
    }

    private void add() {

        // The button stays disabled while the request is in flight so repeated taps cannot send
        // duplicates. Both callbacks enable it again.
        btn_confirm.setEnabled(false);
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid",DBSharedPreferences.getPreferences().getResultString("uid",""));
        map.put("token",DBSharedPreferences.getPreferences().getResultString("token",""));
        map.put("name",et_nickname.getText().toString());
        // The order number is sent under the key mobile.
        map.put("mobile",et_ordernum.getText().toString());

        String url = "personal/add_super_vip";
        RequestManager.getInstance(activity).requestAsyn(url, 1, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                btn_confirm.setEnabled(true);
                BaseRequestInfo baseRequest = JSON.parseObject(result.toString(),new TypeReference<BaseRequestInfo>(){});
                // The server message is shown for every ret value, success included.
                ToastUtils.showCenterShort(activity,baseRequest.msg+"");
                if(baseRequest.ret.equals("200")){
                    // Result code 1 tells the caller that the addition succeeded before this
                    // screen closes.
                    setResult(1);
                    finish();
                }else if(baseRequest.ret.equals("202")){
                    // Uses request code 1. onActivityResult resends on result code 1 without
                    // checking the request code.
                    startActivityForResult(new Intent(activity,IdentityActivity.class),1);
                }else if(baseRequest.ret.equals("401")){
                    // On 401 the login flag is cleared, LoginActivity opens with from=logout, and
                    // every registered activity is finished.
                    DBSharedPreferences.getPreferences().saveResultBoolean("is_login",false);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("from","logout");
                    startActivity(intent);
                    AppApplication.finishAll();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                btn_confirm.setEnabled(true);
            }
        });
    }

    @Override
    public void setBack() {
        super.setBack();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 resends; any other result, such as backing out of IdentityActivity,
        // leaves the form as it is.
        if(resultCode==1){
            add();
        }
    }
}
