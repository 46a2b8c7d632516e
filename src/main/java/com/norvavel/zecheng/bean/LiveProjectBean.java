/*
 * One course of a live lesson: name, is_back, back_url, forecast, room_id and student_pass, all as
 * text.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class LiveProjectBean implements Serializable {
    public String name;
    public String is_back;
    public String back_url;
    public String forecast;
    public String room_id;
    public String student_pass;
}
