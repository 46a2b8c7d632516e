/*
 * A reply carrying only an id string.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class NewId implements Serializable {
    public String id;
}
