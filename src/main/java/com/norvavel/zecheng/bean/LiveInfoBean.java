/*
 * Start, end and picture strings of a live lesson's detail.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class LiveInfoBean implements Serializable {
    public String start;
    public String end;
    public String picture;
}
