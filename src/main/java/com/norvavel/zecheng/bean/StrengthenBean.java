/*
 * Counts and percentages of right, wrong and undone questions, all as text.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class StrengthenBean implements Serializable {
    public String right;
    public String wrong;
    public String no_do;
    public String right_percent;
    public String wrong_percent;
    public String no_do_percent;
}
