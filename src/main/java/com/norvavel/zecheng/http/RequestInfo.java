/*
 * Adds one data payload of type T; the code argument is stored in the inherited ret field.
 */
package com.norvavel.zecheng.http;

import java.io.Serializable;

public class RequestInfo<T> extends BaseRequestInfo implements Serializable {
    public T data;

    public RequestInfo() {
    }

    public RequestInfo(String code, String msg, T data) {
        super(code, msg);
        this.data = data;
    }
}
