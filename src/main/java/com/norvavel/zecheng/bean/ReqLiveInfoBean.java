/*
 * The live detail reply: lesson info, its teacher and the list of courses.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class ReqLiveInfoBean implements Serializable {
    public LiveInfoBean info;
    public LiveTeacherBean teacher;
    public List<LiveProjectBean> course;
}
