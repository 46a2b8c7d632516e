package com.norvavel.zecheng.activity;

/**
 * Answer card of the random and the wrong-question practice ("type" 2 and 3): the same grid with
 * right and wrong totals as the saved-question card; a tapped cell returns its index.
 */
public class AnswerErrorCardActivity extends Answer3CardActivity {
}
