/*
 * Serializable error pair made of an integer errcode and an errmsg string.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class WXErrCode implements Serializable{
    public int errcode;
    public String errmsg;

    public WXErrCode(){}

    public WXErrCode(int errcode, String errmsg) {
        this.errcode = errcode;
        this.errmsg = errmsg;
    }
}
