/*
 * Attaches a Questions2Adapter.ViewHolder to its row by finding the option-letter view and the
 * text view by id and assigning them to the holder; unbind clears both and leaves the binding
 * unusable.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class Questions2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Questions2Adapter.ViewHolder target;

  @UiThread
  public Questions2Adapter$ViewHolder_ViewBinding(Questions2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_icon = Utils.findRequiredViewAsType(source, R.id.tv_iten_answer_icon, "field 'tv_icon'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.iv_item_answer_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Questions2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here means a second unbind fails at the check above instead of clearing the
    // fields again.
    this.target = null;

    target.tv_icon = null;
    target.tv_content = null;
  }
}
