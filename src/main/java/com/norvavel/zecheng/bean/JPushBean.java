/*
 * A push message: an integer type and its content string.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class JPushBean implements Serializable {
    public int type;
    public String content;
}
