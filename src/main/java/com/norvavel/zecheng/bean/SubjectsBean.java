/*
 * Serializable value object with string id, cate and title fields; the empty constructor leaves
 * all three null until they are set one by one.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class SubjectsBean implements Serializable{
    public String id;
    public String cate;
    public String title;
    public SubjectsBean(){}

    public SubjectsBean(String id, String cate, String title) {
        this.id = id;
        this.cate = cate;
        this.title = title;
    }
}
