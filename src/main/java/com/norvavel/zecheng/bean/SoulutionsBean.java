/*
 * A question's full solution: options A to F, the answer, sites, analysis and the three expand
 * texts, all as strings.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class SoulutionsBean implements Serializable {
    public String A;
    public String B;
    public String C;
    public String D;
    public String E;
    public String F;
    public String answer;
    public String sites;
    public String analysis;
    public String expand_a;
    public String expand_b;
    public String expand_c;
}
