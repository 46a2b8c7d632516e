/*
 * Serializable value object pairing a subject id with its name, both kept as strings.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class SubjectBean implements Serializable{
    public String id;
    public String name;
    public SubjectBean(){}

    public SubjectBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
