/*
 * Connects StrengthenActivity's annotated view fields to views in its layout and later releases
 * them. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given root, casts the view to the field's type and
 * assigns it, failing if a required view is absent. unbind clears every field and may run only
 * once.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.weight.RingView;

public class StrengthenActivity_ViewBinding implements Unbinder {
  private StrengthenActivity target;

  @UiThread
  public StrengthenActivity_ViewBinding(StrengthenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrengthenActivity_ViewBinding(StrengthenActivity target, View source) {
    this.target = target;

    // The quoted field description is the text used in the error when the id is missing or the
    // view has the wrong type.
    target.ringview = Utils.findRequiredViewAsType(source, R.id.ringview, "field 'ringview'", RingView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_notdo = Utils.findRequiredViewAsType(source, R.id.tv_notdo, "field 'tv_notdo'", TextView.class);
    target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'layout_collect'", RelativeLayout.class);
    target.layout_note = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layout_note'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrengthenActivity target = this.target;
    // A second unbind throws; target is cleared before the fields, so the binder no longer refers
    // to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringview = null;
    target.tv_right = null;
    target.tv_error = null;
    target.tv_notdo = null;
    target.layout_collect = null;
    target.layout_note = null;
  }
}
