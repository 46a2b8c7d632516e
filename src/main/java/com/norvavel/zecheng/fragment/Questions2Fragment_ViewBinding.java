/*
 * Binds tv_name and rv_answer of Questions2Fragment by id and clears them on unbind. A missing or
 * mistyped view throws during binding, and a second unbind throws because the target is already
 * null.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class Questions2Fragment_ViewBinding implements Unbinder {
  private Questions2Fragment target;

  @UiThread
  public Questions2Fragment_ViewBinding(Questions2Fragment target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_answer_name, "field 'tv_name'", TextView.class);
    target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Questions2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rv_answer = null;
  }
}
