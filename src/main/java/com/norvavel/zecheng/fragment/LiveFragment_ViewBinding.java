/*
 * Connects LiveFragment's six view fields to the views with matching ids in an inflated layout,
 * and clears them again. ButterKnife.bind creates it with the fragment and the root view, and the
 * fragment keeps it as its Unbinder.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout without one of these views fails at bind time.
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_live_picture, "field 'iv_picture'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'tv_name'", TextView.class);
    target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_live_starttime, "field 'tv_starttime'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_live_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_live_teacher, "field 'tv_teacher'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_live_project, "field 'tv_project'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_picture = null;
    target.tv_name = null;
    target.tv_starttime = null;
    target.tv_endtime = null;
    target.tv_teacher = null;
    target.tv_project = null;
  }
}
