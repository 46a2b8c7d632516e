/*
 * Binds LiveProjectsFragment's single list field to the RecyclerView with id rv_liveprojects, and
 * nulls it again on unbind.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class LiveProjectsFragment_ViewBinding implements Unbinder {
  private LiveProjectsFragment target;

  @UiThread
  public LiveProjectsFragment_ViewBinding(LiveProjectsFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or it is not a RecyclerView. setProjects
    // relies on the null set by unbind to skip updates.
    target.rv_liveprojects = Utils.findRequiredViewAsType(source, R.id.rv_liveprojects, "field 'rv_liveprojects'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveProjectsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_liveprojects = null;
  }
}
