/*
 * Binds the eight view fields of ResultActivity to views looked up by id, and clears them on
 * unbind. The one-argument constructor uses the activity window's decor view as the lookup root,
 * while the two-argument form accepts any root view. findRequiredViewAsType fails when an id is
 * absent or its view has an unexpected class, so each id must exist in the inflated layout.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // The lookups search the hierarchy that already exists, so binding must happen after
    // setContentView.
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_result_score, "field 'tv_score'", TextView.class);
    target.tv_totalscore = Utils.findRequiredViewAsType(source, R.id.tv_result_totalscore, "field 'tv_totalscore'", TextView.class);
    target.tv_err = Utils.findRequiredViewAsType(source, R.id.tv_result_error, "field 'tv_err'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_result_right, "field 'tv_right'", TextView.class);
    target.tv_rightrate = Utils.findRequiredViewAsType(source, R.id.tv_result_rightrate, "field 'tv_rightrate'", TextView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_result_error, "field 'layout_error'", RelativeLayout.class);
    target.layout_all = Utils.findRequiredViewAsType(source, R.id.layout_result_all, "field 'layout_all'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // The stored target is dropped on the first call, so a second call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping references to its views after unbinding.
    target.iv_result = null;
    target.tv_score = null;
    target.tv_totalscore = null;
    target.tv_err = null;
    target.tv_right = null;
    target.tv_rightrate = null;
    target.layout_error = null;
    target.layout_all = null;
  }
}
