/*
 * Binds the thirteen annotated views of Questions1Fragment from an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field;
 * Utils.findRequiredViewAsType throws with a message naming the field if a view is missing or has
 * another type. unbind drops the fragment reference first, so a second call throws instead of
 * running again.
 */
package com.norvavel.zecheng.fragment;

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

public class Questions1Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is null after unbind.
   */
  private Questions1Fragment target;

  @UiThread
  public Questions1Fragment_ViewBinding(Questions1Fragment target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the lookup fails.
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
    Questions1Fragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views while the fragment object lives on, so code that
    // touches them afterwards must null-check, as setUi does.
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
