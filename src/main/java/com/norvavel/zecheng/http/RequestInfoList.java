/*
 * Like RequestInfo but data is a List of T; the code argument is passed to the superclass and
 * stored as ret.
 */
package com.norvavel.zecheng.http;

import java.io.Serializable;
import java.util.List;

public class RequestInfoList<T> extends BaseRequestInfo implements Serializable {
    public List<T> data;

    public RequestInfoList() {
    }

    public RequestInfoList(String code, String msg, List<T> data) {
        super(code, msg);
        this.data = data;
    }

}
