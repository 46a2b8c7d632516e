package com.norvavel.zecheng.http;

/**
 * Receives either the parsed request result or a failure message string.
 */
public interface ReqCallBack<T> {
    /**
     * @param result 请求结果
     */
    void onReqSuccess(T result);

    /**
     * @param error 请求失败信息
     */
    void onReqFailed(String error);
}
