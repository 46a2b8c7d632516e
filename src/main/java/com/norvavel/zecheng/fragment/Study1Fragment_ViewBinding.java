/*
 * Connects Study1Fragment's refreshLayout and recyclerView fields to the sr_study and rv_study
 * views and later clears them. The constructor finds each required view and casts it to the
 * field's type. unbind drops its target first and then nulls both fields, so a second unbind
 * throws IllegalStateException instead of clearing twice.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.norvavel.zecheng.R;

public class Study1Fragment_ViewBinding implements Unbinder {
  private Study1Fragment target;

  @UiThread
  public Study1Fragment_ViewBinding(Study1Fragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_study, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_study, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Study1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
