/*
 * Lives for one WeChat callback: onCreate hands the intent to the shared IWXAPI, which routes it
 * to onReq or onResp. A successful sign-in starts two chained GETs through request, first for the
 * token and then for the profile. Every failure on that path ends in failed. Every path finishes
 * the screen, either at once or after the last answer arrives.
 */
package com.norvavel.zecheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvavel.zecheng.Manifest;
import com.norvavel.zecheng.R;
import com.norvavel.zecheng.application.AppApplication;
import com.norvavel.zecheng.bean.WXErrCode;
import com.norvavel.zecheng.bean.WXUserInfo;
import com.norvavel.zecheng.db.Constants;
import com.norvavel.zecheng.http.ReqCallBack;
import com.norvavel.zecheng.http.RequestManager;
import com.norvavel.zecheng.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

/**
 * WeChat answers the app here. A sign-in code is exchanged at WeChat's OAuth host (the wx_api_url
 * setting) for the user's openid and profile, which go to the login screen in a "login_weixin"
 * broadcast that only apps holding the app's own signature permission send or receive.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs AppApplication.onCreate to have set iwxapi; the intent's request or response then
        // comes back through onReq or onResp.
        AppApplication.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled, and the screen simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only sign-in answers are processed, and any other response closes the screen without a
        // message.
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                getAccessToken(((SendAuth.Resp) baseResp).code);
                // Returns without finishing, so the screen stays until the token and profile calls
                // end.
                return;
            }
            // A cancel by the user gets its own message, and every other error code shows the
            // general failure text.
            ToastUtils.showCenterShort(this, baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消微信登录" : "微信登录失败");
        }
        finish();
    }

    private void getAccessToken(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", Constants.WX_APP_ID);
        map.put("secret", Constants.WX_SECRET);
        map.put("code", code);
        // The query of the OAuth code-for-token exchange: app id, secret, the code just received
        // and the grant type.
        map.put("grant_type", "authorization_code");
        request("sns/oauth2/access_token", map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // The token reply carries the access_token and openid that the profile call needs.
                JSONObject token = JSON.parseObject(result.toString());
                HashMap<String, Object> map = new HashMap<>();
                map.put("access_token", token.getString("access_token"));
                map.put("openid", token.getString("openid"));
                request("sns/userinfo", map, new ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(Object result) {
                        WXUserInfo userInfo = JSON.parseObject(result.toString(), WXUserInfo.class);
                        // Only openid and sex leave this screen; the rest of the profile is
                        // dropped.
                        sendBroadcast(new Intent(Constants.LOGIN_WEIXIN).putExtra("openid", userInfo.openid).putExtra("sex", userInfo.sex), Manifest.permission.LOGIN_WEIXIN);
                        // Finished only after the broadcast is sent, so it ends the whole sign-in
                        // path.
                        finish();
                    }

                    @Override
                    public void onReqFailed(String error) {
                        failed();
                    }
                });
            }

            @Override
            public void onReqFailed(String error) {
                failed();
            }
        });
    }

    /** A GET to WeChat's OAuth host; an answer with an errcode is a failure. */
    private void request(String path, HashMap<String, Object> map, final ReqCallBack<Object> callBack) {
        // The path is appended to the wx_api_url string, not to server_url, and the map becomes
        // the GET query.
        RequestManager.getInstance(this).requestAsynUrl(getString(R.string.wx_api_url) + path, 0, map, new ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(Object result) {
                // Every reply, successful ones included, is parsed as WXErrCode first; only
                // errcode 0 forwards the raw body, and otherwise errmsg becomes the failure text.
                WXErrCode errCode = JSON.parseObject(result.toString(), WXErrCode.class);
                if (errCode.errcode == 0) {
                    callBack.onReqSuccess(result);
                } else {
                    callBack.onReqFailed(errCode.errmsg);
                }
            }

            @Override
            public void onReqFailed(String error) {
                callBack.onReqFailed(error);
            }
        });
    }

    private void failed() {
        // The error text from WeChat is not shown, so every failure shows the same message before
        // the screen closes.
        ToastUtils.showCenterShort(this, "微信登录失败");
        finish();
    }
}
