/*
 * One page of news items, with the page count as text.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class HomeNewsBean implements Serializable {
    public String total_page;
    public List<NewsBean> data;
}
