/*
 * Serializable wrapper around a single head string field.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable{
    public String head;

    public UpdateBean(){}

    public UpdateBean(String head) {
        this.head = head;
    }
}
