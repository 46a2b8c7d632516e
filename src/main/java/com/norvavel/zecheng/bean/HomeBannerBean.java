/*
 * One home-page banner entry, carrying only its ad_url string.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class HomeBannerBean implements Serializable {
    public String ad_url;
}
