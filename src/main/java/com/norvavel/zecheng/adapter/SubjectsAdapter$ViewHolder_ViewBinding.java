/*
 * Connects a SubjectsAdapter.ViewHolder to the icon ImageView and title TextView of its row, and
 * releases them on unbind. Both fields are filled from the source view by id and required type;
 * unbind nulls the held target, so calling it twice throws.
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

public class SubjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectsAdapter.ViewHolder target;

  @UiThread
  public SubjectsAdapter$ViewHolder_ViewBinding(SubjectsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing; the quoted text names the field.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_subjects_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_item_subjects_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_title = null;
  }
}
