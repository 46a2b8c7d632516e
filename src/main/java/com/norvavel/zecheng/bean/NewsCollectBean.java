/*
 * A collected news item, adding a local selection flag to NewsBean.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class NewsCollectBean extends NewsBean implements Serializable {
    /** ticked in the collection's edit mode; not sent by the server */
    public boolean isChoose;
}
