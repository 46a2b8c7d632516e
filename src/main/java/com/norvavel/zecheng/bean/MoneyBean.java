/*
 * Purchase details, all as text: days, contact and buy phones, question_money.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class MoneyBean implements Serializable {
    public String days;
    public String contact_phone;
    public String buy_phone;
    public String question_money;
}
