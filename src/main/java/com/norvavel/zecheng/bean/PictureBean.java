/*
 * A picture entry carrying only its ad_url string.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {
    public String ad_url;
}
