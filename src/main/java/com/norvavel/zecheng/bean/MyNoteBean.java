/*
 * A question together with the user's note on it.
 */
package com.norvavel.zecheng.bean;

import java.io.Serializable;

public class MyNoteBean extends QuestionsBean implements Serializable {
    /** the note's text */
    public String content;
}
