package com.norvavel.zecheng.http;

/**
 * Adds upload/download progress reporting, as total size and current amount.
 */
public interface ReqProgressCallBack<T> extends ReqCallBack<T> {

    /**
     * 文件上传/下载的进度
     * @param total 总计大小
     * @param current 当前进度
     */
    void onProgress(long total, long current);
}
