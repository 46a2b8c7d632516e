/*
 * A sign-in reply: the days count and a Famous entry holding a quote's content and name.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    public String days;
    public Famous data;

    public static class Famous implements Serializable {
        public String content;
        public String name;
    }
}
