/*
 * A live category entry: an id and a study string.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class LiveCateBean implements Serializable {
    public String id;
    public String study;
}
