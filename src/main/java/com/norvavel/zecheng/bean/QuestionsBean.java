/*
 * One practice question: its topic, up to six options A to F, the correct answer, the user's
 * choice and an int is_collect value.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class QuestionsBean implements Serializable {
    public String id;
    public String topic;
    public String A;
    public String B;
    public String C;
    public String D;
    public String E;
    public String F;
    public String answer;
    /** the option the user chose, "" while unanswered */
    public String choose = "";
    public int is_collect;

    /**
     * An empty bean keeps choose at "", while the full constructor stores choose as given, so
     * passing null there leaves it null instead of "".
     */
    public QuestionsBean() {}

    public QuestionsBean(String id, String topic, String A, String B, String C, String D, String E, String F, String answer, String choose, int is_collect) {
        this.id = id;
        this.topic = topic;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.answer = answer;
        this.choose = choose;
        this.is_collect = is_collect;
    }
}
