/*
 * Connects a SubjectCateAdapter.ViewHolder to the image, title and clickable layout of its row,
 * and releases all three on unbind. The constructor fills each field from the source view by id
 * and required type; unbind nulls the held target before clearing the fields, so a second call
 * throws instead of running again.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class SubjectCateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubjectCateAdapter.ViewHolder target;

  @UiThread
  public SubjectCateAdapter$ViewHolder_ViewBinding(SubjectCateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_item_subject_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_item_subject_title, "field 'tv_title'", TextView.class);
    // The adapter attaches its click listener to this layout, so the row layout must contain it.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_item_subject, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectCateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.layout = null;
  }
}
