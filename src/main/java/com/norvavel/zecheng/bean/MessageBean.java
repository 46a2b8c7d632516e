/*
 * One message: title, content and creation time.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public String title;
    public String content;
    public String create_at;
}
