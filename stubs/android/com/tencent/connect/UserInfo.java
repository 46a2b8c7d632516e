// Stand-in for Tencent's QQ sign-in SDK: see com.tencent.tauth.Tencent. It describes the user that a
// token was given for; without a signed-in user there is none.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.openId == null || token.accessToken == null || token.gender == null) {
            listener.onError(new UiError(-1, "not signed in"));
            return;
        }
        try {
            // Only ret and gender are given; QQ's answer also holds the nickname and profile
            // pictures.
            listener.onComplete(new JSONObject().put("ret", 0).put("gender", token.gender));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
    }
}
