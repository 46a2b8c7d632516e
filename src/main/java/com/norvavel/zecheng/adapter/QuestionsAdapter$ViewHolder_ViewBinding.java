/*
 * Connects a QuestionsAdapter.ViewHolder to the two TextViews of its row layout and later releases
 * them. The constructor assigns both fields from the source view by id; unbind nulls them and
 * drops the held target, so a second unbind throws.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class QuestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionsAdapter.ViewHolder target;

  @UiThread
  public QuestionsAdapter$ViewHolder_ViewBinding(QuestionsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from source; the quoted text names the field in that error.
    target.tv_icon = Utils.findRequiredViewAsType(source, R.id.tv_iten_answer_icon, "field 'tv_icon'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.iv_item_answer_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_icon = null;
    target.tv_content = null;
  }
}
