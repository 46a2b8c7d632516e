/*
 * Serializable holder of two public strings, ret and msg, which RequestInfo and RequestInfoList
 * extend with a data field.
 */
package com.norvavel.zecheng.http;

import java.io.Serializable;

public class BaseRequestInfo implements Serializable {

    public String ret;
    public String msg;

    public BaseRequestInfo() {
    }

    public BaseRequestInfo(String ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }
}
