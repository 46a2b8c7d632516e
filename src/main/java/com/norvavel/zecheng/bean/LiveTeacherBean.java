/*
 * A live lesson's teacher: head, name, description, more, and the account and password strings.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class LiveTeacherBean implements Serializable {
    public String head;
    public String name;
    public String description;
    public String more;
    public String account;
    public String password;
}
