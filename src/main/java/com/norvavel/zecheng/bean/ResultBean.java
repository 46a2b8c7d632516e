/*
 * Pairs a question id with the user's chosen option and the correct answer.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

/**
 * One answer of a handed-in paper, sent as JSON in the result parameter.
 */
public class ResultBean implements Serializable {
    public String id;
    public String choose;
    public String answer;

    /**
     * All three values are stored exactly as given, null included.
     */
    public ResultBean(String id, String choose, String answer) {
        this.id = id;
        this.choose = choose;
        this.answer = answer;
    }
}
