/*
 * Binds the six input and button fields of BangMobileActivity by id and wires the code and bind
 * buttons to getCode and bind. The two clickable views are also kept in their own fields, so
 * unbind can remove their listeners as well as null every field. ButterKnife.bind in onCreate
 * creates it.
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

public class BangMobileActivity_ViewBinding implements Unbinder {
  private BangMobileActivity target;

  /**
   * Kept only so unbind can detach the getCode listener.
   */
  private View view2131230826;

  /**
   * Kept only so unbind can detach the bind listener.
   */
  private View view2131230825;

  @UiThread
  public BangMobileActivity_ViewBinding(BangMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BangMobileActivity_ViewBinding(final BangMobileActivity target, View source) {
    this.target = target;

    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'et_mobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_code'", EditText.class);
    View view;
    // The raw view is fetched first because it is needed both for the typed field and as the
    // listener target.
    view = Utils.findRequiredView(source, R.id.btn_register_getcode, "field 'btn_getcode' and method 'getCode'");
    target.btn_getcode = Utils.castView(view, R.id.btn_register_getcode, "field 'btn_getcode'", Button.class);
    view2131230826 = view;
    // ButterKnife's debouncing listener swallows repeated taps in quick succession, so one burst
    // calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // Same pattern as above, routing the bind button to bind().
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_bind' and method 'bind'");
    target.btn_bind = Utils.castView(view, R.id.btn_register, "field 'btn_bind'", Button.class);
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_pwd'", EditText.class);
    target.et_repwd = Utils.findRequiredViewAsType(source, R.id.et_register_repwd, "field 'et_repwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BangMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_code = null;
    target.btn_getcode = null;
    target.btn_bind = null;
    target.et_pwd = null;
    target.et_repwd = null;

    // Listeners are removed before the fields are nulled so the views no longer hold the activity
    // through the anonymous classes.
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
