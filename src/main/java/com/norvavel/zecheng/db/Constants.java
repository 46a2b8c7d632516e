/*
 * Static string constants: three values for WX and QQ ids and secret, and three action keys,
 * LOGIN_WEIXIN, WX_PAY and BIND_F.
 */
package com.norvavel.zecheng.db;

public class Constants {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";


    public static final String LOGIN_WEIXIN = "login_weixin";
    public static final String WX_PAY = "wx_pay";
    public static final String BIND_F = "bind_f";
}
