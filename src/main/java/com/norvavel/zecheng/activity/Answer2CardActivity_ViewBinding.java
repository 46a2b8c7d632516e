/*
 * Binds the views Answer2CardActivity needs, namely the back button, the topic text, the card grid
 * and the submit button, into its fields from a root view, and clears those fields again on
 * unbind.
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

public class Answer2CardActivity_ViewBinding implements Unbinder {
  private Answer2CardActivity target;

  @UiThread
  public Answer2CardActivity_ViewBinding(Answer2CardActivity target) {
    // With no root given, the lookups search the window's decor view, so the activity's content
    // view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Answer2CardActivity_ViewBinding(Answer2CardActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type, so the layout must contain all four ids.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'btn_back'", ImageButton.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_card_topic, "field 'tv_topic'", TextView.class);
    target.rv_card = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rv_card'", RecyclerView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_card_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Answer2CardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of running twice.
    this.target = null;

    target.btn_back = null;
    target.tv_topic = null;
    target.rv_card = null;
    target.btn_submit = null;
  }
}
