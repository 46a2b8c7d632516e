/*
 * A study page: subject categories, news items and the page count.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class StudyBean implements Serializable {
    public List<SubjectBean> cate;
    public List<NewsBean> data;
    public String total_page;
}
