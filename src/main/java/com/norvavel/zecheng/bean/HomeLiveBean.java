/*
 * The home page's live lessons, split into now and back lists.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class HomeLiveBean implements Serializable {
    public List<LiveBean> now;
    public List<LiveBean> back;
}
