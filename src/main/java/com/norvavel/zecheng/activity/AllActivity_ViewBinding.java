/*
 * Binds AllActivity's close button and flow layout from its layout and clears both fields on
 * unbind.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.weight.FlowLayout;

public class AllActivity_ViewBinding implements Unbinder {
  private AllActivity target;

  @UiThread
  public AllActivity_ViewBinding(AllActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllActivity_ViewBinding(AllActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or belongs to a view of another type.
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_all_finish, "field 'btn_finish'", ImageButton.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_all, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_finish = null;
    target.flowLayout = null;
  }
}
