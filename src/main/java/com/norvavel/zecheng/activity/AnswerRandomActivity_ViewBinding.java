/*
 * Binds the answer screen's views into the activity: the back button, title and menu of its
 * header, the comment and description texts, the current and total counters, the question pager,
 * and the collect, card and feedback rows with the collect icon. The constructor fills every field
 * or fails on the first view that is missing or of the wrong class; unbind nulls them all and
 * works only once.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class AnswerRandomActivity_ViewBinding implements Unbinder {
    private AnswerRandomActivity target;

    @UiThread
    public AnswerRandomActivity_ViewBinding(AnswerRandomActivity target) {
        // Uses the decor view, so it must run after the activity's layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerRandomActivity_ViewBinding(AnswerRandomActivity target, View source) {
        this.target = target;

        // The order of these lookups matters only for which missing view is reported first.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_answer_back, "field 'btn_back'", ImageButton.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tv_title'", TextView.class);
        target.layout_menu = Utils.findRequiredViewAsType(source, R.id.layout_answer_menu, "field 'layout_menu'", LinearLayout.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment, "field 'tv_comment'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_answer_desc, "field 'tv_desc'", TextView.class);
        target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_answer_current, "field 'tv_current'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_answer_total, "field 'tv_total'", TextView.class);
        // The pager must be the support-library ViewPager; a layout holding another pager class
        // makes this lookup throw.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_random, "field 'viewPager'", ViewPager.class);
        target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_answer_collect, "field 'layout_collect'", LinearLayout.class);
        target.layout_card = Utils.findRequiredViewAsType(source, R.id.layout_answer_card, "field 'layout_card'", LinearLayout.class);
        target.layout_feedback = Utils.findRequiredViewAsType(source, R.id.layout_answer_feedback, "field 'layout_feedback'", LinearLayout.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerRandomActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's fields read null, so code that touches them after unbind
        // gets null views.
        target.btn_back = null;
        target.tv_title = null;
        target.layout_menu = null;
        target.tv_comment = null;
        target.tv_desc = null;
        target.tv_current = null;
        target.tv_total = null;
        target.viewPager = null;
        target.layout_collect = null;
        target.layout_card = null;
        target.layout_feedback = null;
        target.iv_collect = null;
    }
}
