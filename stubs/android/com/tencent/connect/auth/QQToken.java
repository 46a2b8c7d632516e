// Stand-in for Tencent's QQ sign-in SDK: see com.tencent.tauth.Tencent.
package com.tencent.connect.auth;

public class QQToken {
}
