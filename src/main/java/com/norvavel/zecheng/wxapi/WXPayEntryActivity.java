/*
 * Receives WeChat's callback intent and passes it to the shared AppApplication.iwxapi, so the SDK
 * calls back onReq or onResp. Pay results are forwarded as a broadcast, and the activity finishes
 * in every case so it never stays open.
 */
package com.norvavel.zecheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.db.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's pay result arrives here and goes to the paying screen in a "wx_pay" broadcast with its
 * errcode: 0 paid, -2 cancelled, anything else an error.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type send nothing, but the activity still finishes below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent(Constants.WX_PAY).putExtra("errcode", baseResp.errCode));
        }
        finish();
    }
}
