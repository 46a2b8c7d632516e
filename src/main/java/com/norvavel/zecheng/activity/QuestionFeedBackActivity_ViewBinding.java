/*
 * Looks up the feedback form's radio group, content and phone fields and submit button for
 * QuestionFeedBackActivity, and nulls them on unbind. The one-argument constructor searches the
 * activity's decor view, so the content view must already be set.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class QuestionFeedBackActivity_ViewBinding implements Unbinder {
  private QuestionFeedBackActivity target;

  @UiThread
  public QuestionFeedBackActivity_ViewBinding(QuestionFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionFeedBackActivity_ViewBinding(QuestionFeedBackActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the error message names
    // the field.
    target.rg_feedback = Utils.findRequiredViewAsType(source, R.id.rg_feedback, "field 'rg_feedback'", RadioGroup.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'et_content'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_feedback_tel, "field 'et_tel'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled here, a second unbind throws at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.rg_feedback = null;
    target.et_content = null;
    target.et_tel = null;
    target.btn_submit = null;
  }
}
