/*
 * One user comment: nickname, text and creation time, as sent.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    public String nickname;
    public String content;
    public String create_at;
}
