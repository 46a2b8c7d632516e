/*
 * Serializable record of seven string fields: id, list_id, title, description, questions, minutes
 * and create_at. Values that look numeric, such as questions and minutes, are kept as text, so
 * callers must parse them. The empty constructor leaves every field null until it is filled.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class TitleBean implements Serializable{
    public String id;
    public String list_id;
    public String title;
    public String description;
    public String questions;
    public String minutes;
    public String create_at;

    public TitleBean(){}

    public TitleBean(String id, String list_id, String title, String description, String questions, String minutes, String create_at) {
        this.id = id;
        this.list_id = list_id;
        this.title = title;
        this.description = description;
        this.questions = questions;
        this.minutes = minutes;
        this.create_at = create_at;
    }
}
