/*
 * Serializable holder of three string fields, comment, view and collection, with an empty
 * constructor so the fields can be filled one at a time.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class ViewsBean implements Serializable{
    public String comment;
    public String view;
    public String collection;
    
    public ViewsBean(){}

    public ViewsBean(String comment, String view, String collection) {
        this.comment = comment;
        this.view = view;
        this.collection = collection;
    }
}
