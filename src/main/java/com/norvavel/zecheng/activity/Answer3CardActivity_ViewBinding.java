/*
 * Binds the views Answer3CardActivity needs, namely the back button, the right and wrong count
 * texts and the card grid, into its fields from a root view, and nulls them again on unbind.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class Answer3CardActivity_ViewBinding implements Unbinder {
  private Answer3CardActivity target;

  @UiThread
  public Answer3CardActivity_ViewBinding(Answer3CardActivity target) {
    // With no root given, the lookups search the window's decor view, so the content view must be
    // set first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Answer3CardActivity_ViewBinding(Answer3CardActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // all four ids are required.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'btn_back'", ImageButton.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_card_right, "field 'tv_right'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_card_error, "field 'tv_error'", TextView.class);
    target.rv_card = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rv_card'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Answer3CardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.btn_back = null;
    target.tv_right = null;
    target.tv_error = null;
    target.rv_card = null;
  }
}
