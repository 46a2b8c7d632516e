/*
 * One news item: id, title, content, a list of picture strings and a video string.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class NewsBean implements Serializable {
    public String id;
    public String title;
    public String content;
    public List<String> picture;
    public String video;
}
