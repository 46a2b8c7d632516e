/*
 * Binds AnswerActivity's view fields to views in its layout under ButterKnife's Unbinder contract,
 * and clears them again. The one-argument constructor searches the activity window's decor view.
 * The two-argument one looks up each id in source and assigns the result to the matching field.
 * unbind may run only once, because it nulls the stored target first and a second call then throws
 * IllegalStateException.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class AnswerActivity_ViewBinding implements Unbinder {
    private AnswerActivity target;

    @UiThread
    public AnswerActivity_ViewBinding(AnswerActivity target) {
        // Delegates with the window's decor view as the root, so every id is searched across the
        // whole activity window; the window must already hold the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type; for example, btn_answer_back must be an ImageButton.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_answer_back, "field 'btn_back'", ImageButton.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tv_title'", TextView.class);
        target.tv_last = Utils.findRequiredViewAsType(source, R.id.tv_answer_last, "field 'tv_last'", TextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_answer_next, "field 'tv_next'", TextView.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_answer_comment, "field 'et_comment'", EditText.class);
        target.layout_menu = Utils.findRequiredViewAsType(source, R.id.layout_answer_menu, "field 'layout_menu'", LinearLayout.class);
        target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_answer_collect, "field 'layout_collect'", LinearLayout.class);
        target.layout_card = Utils.findRequiredViewAsType(source, R.id.layout_answer_card, "field 'layout_card'", LinearLayout.class);
        target.layout_feedback = Utils.findRequiredViewAsType(source, R.id.layout_answer_feedback, "field 'layout_feedback'", LinearLayout.class);
        target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_answer_time, "field 'layout_time'", LinearLayout.class);
        target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_answer_current, "field 'tv_current'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_answer_total, "field 'tv_total'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_answer_desc, "field 'tv_desc'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_answer_name, "field 'tv_name'", TextView.class);
        target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
        // Ids and field names cross here: R.id.layout_answer goes to layout_answer_solutions and
        // R.id.btn_answer goes to btn_solution, while R.id.layout_answer_solutions goes to
        // layout_solutions.
        target.layout_answer_solutions = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layout_answer_solutions'", LinearLayout.class);
        target.btn_solution = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'btn_solution'", Button.class);
        target.layout_solutions = Utils.findRequiredViewAsType(source, R.id.layout_answer_solutions, "field 'layout_solutions'", LinearLayout.class);
        target.tv_true_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer_true, "field 'tv_true_answer'", TextView.class);
        target.tv_my_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer_my, "field 'tv_my_answer'", TextView.class);
        target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_answer_key, "field 'tv_key'", TextView.class);
        target.tv_resolition = Utils.findRequiredViewAsType(source, R.id.tv_answer_resolution, "field 'tv_resolition'", TextView.class);
        target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_answer_note, "field 'tv_note'", TextView.class);
        target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_answer_comment, "field 'rv_comment'", RecyclerView.class);
    }

    /**
     * Subclasses that override unbind must call this version so these fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before any view is cleared, so a
        // repeated unbind sees null and throws instead of clearing twice.
        AnswerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is reset to null, which drops the activity's
        // references to its views; the activity must not use them after this point.
        target.btn_back = null;
        target.tv_title = null;
        target.tv_last = null;
        target.tv_next = null;
        target.et_comment = null;
        target.layout_menu = null;
        target.layout_collect = null;
        target.layout_card = null;
        target.layout_feedback = null;
        target.layout_time = null;
        target.tv_current = null;
        target.tv_total = null;
        target.tv_desc = null;
        target.tv_name = null;
        target.rv_answer = null;
        target.layout_answer_solutions = null;
        target.btn_solution = null;
        target.layout_solutions = null;
        target.tv_true_answer = null;
        target.tv_my_answer = null;
        target.tv_key = null;
        target.tv_resolition = null;
        target.tv_note = null;
        target.rv_comment = null;
    }
}
