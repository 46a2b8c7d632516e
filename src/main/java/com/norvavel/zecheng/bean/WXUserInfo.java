/*
 * Serializable profile of five strings: nickname, openid, headimgurl, unionid and sex. Like every
 * other field, sex is stored as text.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class WXUserInfo implements Serializable{

    public String nickname;//昵称
    public String openid;//openid
    public String headimgurl;//头像
    public String unionid;
    public String sex;
    public WXUserInfo(){}

    public WXUserInfo(String nickname, String openid, String headimgurl, String unionid, String sex) {
        this.nickname = nickname;
        this.openid = openid;
        this.headimgurl = headimgurl;
        this.unionid = unionid;
        this.sex = sex;
    }
}
