/*
 * Connects the @BindView fields of SearchQuestionsActivity to their views and clears them again.
 * The constructors look up each view by id in a source view, which defaults to the activity's
 * window decor view, and cast it to the field's type. ButterKnife.bind in the activity creates
 * this object. unbind nulls the stored target first and then every bound field, so a second call
 * fails.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class SearchQuestionsActivity_ViewBinding implements Unbinder {
  private SearchQuestionsActivity target;

  @UiThread
  public SearchQuestionsActivity_ViewBinding(SearchQuestionsActivity target) {
    // Uses the whole window as the lookup root, so this must run after setContentView has
    // installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuestionsActivity_ViewBinding(SearchQuestionsActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is missing or the view is not of the
    // given type, and it names the field in the message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_answer_name, "field 'tv_name'", TextView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    target.layout_solutions = Utils.findRequiredViewAsType(source, R.id.layout_answer_solutions, "field 'layout_solutions'", LinearLayout.class);
    target.tv_true_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer_true, "field 'tv_true_answer'", TextView.class);
    target.tv_my_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer_my, "field 'tv_my_answer'", TextView.class);
    target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_answer_key, "field 'tv_key'", TextView.class);
    target.tv_resolition = Utils.findRequiredViewAsType(source, R.id.tv_answer_resolution, "field 'tv_resolition'", TextView.class);
    target.tv_expand_a = Utils.findRequiredViewAsType(source, R.id.tv_answer_expand_a, "field 'tv_expand_a'", TextView.class);
    target.tv_expand_b = Utils.findRequiredViewAsType(source, R.id.tv_answer_expand_b, "field 'tv_expand_b'", TextView.class);
    target.tv_expand_c = Utils.findRequiredViewAsType(source, R.id.tv_answer_expand_c, "field 'tv_expand_c'", TextView.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_answer_note, "field 'et_note'", EditText.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_answer_comment, "field 'rv_comment'", RecyclerView.class);
    target.sv_questions1 = Utils.findRequiredViewAsType(source, R.id.sv_questions1, "field 'sv_questions1'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuestionsActivity target = this.target;
    // A null target means unbind already ran, so the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity stop holding its views after unbinding.
    target.tv_name = null;
    target.rv_answer = null;
    target.layout_solutions = null;
    target.tv_true_answer = null;
    target.tv_my_answer = null;
    target.tv_key = null;
    target.tv_resolition = null;
    target.tv_expand_a = null;
    target.tv_expand_b = null;
    target.tv_expand_c = null;
    target.et_note = null;
    target.rv_comment = null;
    target.sv_questions1 = null;
  }
}
