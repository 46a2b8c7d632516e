/*
 * The signed-in user as the server returns it: id, token, mobile, wx and qq, nickname, head,
 * true_name and the is_f and is_q strings.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    public String id;
    public String token;
    public String mobile;
    public String wx;
    public String qq;
    public String nickname;
    public String head;
    public String is_f;
    public String is_q;
    public String true_name;
}
