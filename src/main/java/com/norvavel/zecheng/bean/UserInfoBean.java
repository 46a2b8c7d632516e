/*
 * Serializable user record held in twelve public string fields. Flags such as is_f, is_q and
 * is_vip are strings rather than booleans, so any check on them must compare their text.
 */
package com.norvavel.zecheng.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    public String id;
    public String token;
    public String head;
    public String nickname;
    public String mobile;
    public String sex;
    public String is_f;
    public String is_q;
    public String is_vip;
    public String mobile_edit;
    /**
     * The JSON key class is a Java keyword, so fastjson uses this name override to bind it to cla,
     * both when parsing and when writing.
     */
    @JSONField(name = "class")
    public String cla;
    public String true_name;

    public UserInfoBean(){}

    public UserInfoBean(String id, String token, String head, String nickname, String mobile, String sex, String is_f, String is_q, String is_vip, String mobile_edit, String cla, String true_name) {
        this.id = id;
        this.token = token;
        this.head = head;
        this.nickname = nickname;
        this.mobile = mobile;
        this.sex = sex;
        this.is_f = is_f;
        this.is_q = is_q;
        this.is_vip = is_vip;
        this.mobile_edit = mobile_edit;
        this.cla = cla;
        this.true_name = true_name;
    }
}
