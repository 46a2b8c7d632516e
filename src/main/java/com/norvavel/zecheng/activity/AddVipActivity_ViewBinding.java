/*
 * Binds AddVipActivity's two text fields and confirm button to views in its layout and routes
 * confirm taps to cofirm; unbind reverses every step.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class AddVipActivity_ViewBinding implements Unbinder {
  private AddVipActivity target;

  /**
   * Keeps the confirm button so unbind can remove its click listener after the target's field has
   * been cleared.
   */
  private View view2131230798;

  @UiThread
  public AddVipActivity_ViewBinding(AddVipActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVipActivity_ViewBinding(final AddVipActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.et_ordernum = Utils.findRequiredViewAsType(source, R.id.et_ordernum, "field 'et_ordernum'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'cofirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131230798 = view;
    // The debouncing listener ignores rapid repeat taps before it calls cofirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cofirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVipActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.et_ordernum = null;
    target.btn_confirm = null;

    view2131230798.setOnClickListener(null);
    view2131230798 = null;
  }
}
