/*
 * One live lesson in a list: id, picture, subject, study, start and end.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {
    public String id;
    public String picture;
    public String subject;
    public String study;
    public String start;
    public String end;
}
