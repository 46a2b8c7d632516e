/*
 * A question's solution reply: the solution itself, the user's note and the comments on the
 * question.
 */
package com.norvavel.zecheng.bean;

import java.util.List;

import java.io.Serializable;

public class ReqSolutionsBean implements Serializable {
    public SoulutionsBean data;
    /** the user's note on the question: only its content is sent */
    public MyNoteBean note;
    public List<CommentBean> comment;
}
