/*
 * Looks up the four result widgets by id, assigns them to BangFCodeResultActivity's fields, and
 * clears them again on unbind. ButterKnife.bind(activity) in onCreate builds it, passing the
 * activity alone.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class BangFCodeResultActivity_ViewBinding implements Unbinder {
  private BangFCodeResultActivity target;

  @UiThread
  public BangFCodeResultActivity_ViewBinding(BangFCodeResultActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BangFCodeResultActivity_ViewBinding(BangFCodeResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_bangf_result, "field 'iv_result'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'tv_msg'", TextView.class);
    target.btn_result = Utils.findRequiredViewAsType(source, R.id.btn_result, "field 'btn_result'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BangFCodeResultActivity target = this.target;
    // A second unbind fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_result = null;
    target.tv_result = null;
    target.tv_msg = null;
    target.btn_result = null;
  }
}
