/*
 * Binds the register screen's et_mobile, et_code, et_pwd and et_repwd fields and its get-code and
 * register buttons into the activity, and nulls them on unbind.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches the decor view, so the layout must already be set, or the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Lookups run top to bottom; the first view that is missing or of another class stops the
        // constructor with an exception naming its field.
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'et_mobile'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_code'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_pwd'", EditText.class);
        target.et_repwd = Utils.findRequiredViewAsType(source, R.id.et_register_repwd, "field 'et_repwd'", EditText.class);
        target.btn_getcode = Utils.findRequiredViewAsType(source, R.id.btn_register_getcode, "field 'btn_getcode'", Button.class);
        target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than null them
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_mobile = null;
        target.et_code = null;
        target.et_pwd = null;
        target.et_repwd = null;
        target.btn_getcode = null;
        target.btn_register = null;
    }
}
