/*
 * Binds Answer1CardActivity's six view fields (back button, topic, right and error counters, grid
 * and submit button) to views found by id, and clears them in unbind. The one-argument constructor
 * searches the activity's decor view, so the content view must be set first; the two-argument one
 * searches any given root.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class Answer1CardActivity_ViewBinding implements Unbinder {
  private Answer1CardActivity target;

  @UiThread
  public Answer1CardActivity_ViewBinding(Answer1CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Answer1CardActivity_ViewBinding(Answer1CardActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the quoted field.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'btn_back'", ImageButton.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_card_topic, "field 'tv_topic'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_card_right, "field 'tv_right'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_card_error, "field 'tv_error'", TextView.class);
    target.rv_card = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rv_card'", RecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_card_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Answer1CardActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_topic = null;
    target.tv_right = null;
    target.tv_error = null;
    target.rv_card = null;
    target.btn_submit = null;
  }
}
