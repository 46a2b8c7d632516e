// Stand-in for Tencent's QQ sign-in SDK (com.tencent.tauth), a sign-in service that no registry here
// serves. It signs nobody in unless a test's own call gives it an account (setAccount); a login uses
// that account up, and without one ends as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static String[] account;
    private final QQToken token = new QQToken();

    /** A QQ user signed in on this device, with their openid and gender ("男" or "女"). */
    public static void setAccount(String openid, String gender) {
        account = new String[]{openid, gender};
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String[] given = account;
        account = null;
        if (given == null) {
            listener.onCancel();
            return 0;
        }
        token.gender = given[1];
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", given[0])
                    .put("access_token", UUID.randomUUID().toString()).put("expires_in", "7776000"));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
        return 0;
    }

    /**
     * Always false, and the listener is not called; QQ's handleResultData hands it the login
     * result that an activity receives.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    /**
     * expiresIn is ignored here.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return token;
    }
}
