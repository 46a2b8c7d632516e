/*
 * One page of collected news items, with the page count as text.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class ReqNewsCollectBean implements Serializable {
    public String total_page;
    public List<NewsCollectBean> data;
}
