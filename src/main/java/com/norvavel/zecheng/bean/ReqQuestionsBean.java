/*
 * A paper's questions, plus the is_buy and free_number strings.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class ReqQuestionsBean implements Serializable {
    public List<QuestionsBean> data;
    public String is_buy;
    public String free_number;
}
