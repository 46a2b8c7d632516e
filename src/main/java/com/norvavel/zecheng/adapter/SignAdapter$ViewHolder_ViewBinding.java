/*
 * Connects a SignAdapter.ViewHolder to the day TextView and sign-in ImageView of its cell layout,
 * then releases them on unbind. Each view is looked up by id and type from the source view; unbind
 * clears the held target first, so calling it twice throws.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class SignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignAdapter.ViewHolder target;

  @UiThread
  public SignAdapter$ViewHolder_ViewBinding(SignAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_item_day, "field 'tv_day'", TextView.class);
    // Fails when the id is absent; the quoted text names the field.
    target.iv_item_sign = Utils.findRequiredViewAsType(source, R.id.iv_item_sign, "field 'iv_item_sign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_day = null;
    target.iv_item_sign = null;
  }
}
