/*
 * One page of messages; total_page here is an int.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class ReqMessageBean implements Serializable {
    public int total_page;
    public List<MessageBean> data;
}
