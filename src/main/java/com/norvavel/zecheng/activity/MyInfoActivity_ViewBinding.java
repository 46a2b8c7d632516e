/*
 * Connects MyInfoActivity's annotated view fields to the views in its layout and later releases
 * them. The constructor looks up each id under a source view, which defaults to the window's decor
 * view, and fails if a view is missing or of the wrong type. unbind nulls every field and may run
 * only once.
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

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is absent or the view is not of the given
    // class.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_head, "field 'iv_head'", ImageView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_id, "field 'tv_id'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_sex, "field 'iv_sex'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_vip, "field 'iv_vip'", ImageView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_vip, "field 'tv_vip'", TextView.class);
    target.layout_myinfo_sex = Utils.findRequiredViewAsType(source, R.id.layout_myinfo_sex, "field 'layout_myinfo_sex'", RelativeLayout.class);
    target.layout_nickname = Utils.findRequiredViewAsType(source, R.id.layout_myinfo_nickname, "field 'layout_nickname'", RelativeLayout.class);
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_myinfo_head, "field 'layout_head'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.iv_head = null;
    target.tv_id = null;
    target.tv_nickname = null;
    target.iv_sex = null;
    target.iv_vip = null;
    target.tv_vip = null;
    target.layout_myinfo_sex = null;
    target.layout_nickname = null;
    target.layout_head = null;
  }
}
