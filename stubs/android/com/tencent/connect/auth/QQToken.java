// Stand-in for Tencent's QQ sign-in SDK: see com.tencent.tauth.Tencent. The token of a signed-in
// user, with the gender that their profile shows.
package com.tencent.connect.auth;

public class QQToken {
    public String openId;
    public String accessToken;
    /**
     * QQ's token has no gender.
     */
    public String gender;
}
