/*
 * Serializable holder for a submission result: total_score, right, wrong and right_percent. All
 * four are strings, so any arithmetic on them needs parsing first.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class SubmitBean implements Serializable{
    public String total_score;
    public String right;
    public String wrong;
    public String right_percent;

    public SubmitBean(){}

    public SubmitBean(String total_score, String right, String wrong, String right_percent) {
        this.total_score = total_score;
        this.right = right;
        this.wrong = wrong;
        this.right_percent = right_percent;
    }
}
