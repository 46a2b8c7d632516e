/*
 * Attaches a LiveProjectsAdapter.ViewHolder to its row by finding the name and description text
 * views by id, and unbind releases them. After unbind, target is null, so the null check makes a
 * second unbind throw IllegalStateException instead of passing silently.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class LiveProjectsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveProjectsAdapter.ViewHolder target;

  @UiThread
  public LiveProjectsAdapter$ViewHolder_ViewBinding(LiveProjectsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the row layout as TextViews.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_item_project_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_item_project_desc, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveProjectsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_content = null;
  }
}
