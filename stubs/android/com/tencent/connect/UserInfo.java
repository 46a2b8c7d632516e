// Stand-in for Tencent's QQ sign-in SDK: see com.tencent.tauth.Tencent. With nobody signed in there
// is no user to describe.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "not signed in"));
    }
}
