/*
 * Binds the login screen's account and password fields, the login button, the btn_weixin and
 * btn_qq buttons and the forgot-password and register buttons into the activity, and nulls them
 * all on unbind. Every view must exist with the class named here; the first mismatch throws with
 * the field's name in the message.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches the decor view, so the layout must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'et_account'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_pwd'", EditText.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        // btn_weixin and btn_qq are ImageButtons while the forgot-password and register buttons
        // are plain Buttons; swapping one kind for the other in the layout breaks the lookup.
        target.btn_weixin = Utils.findRequiredViewAsType(source, R.id.btn_login_weixin, "field 'btn_weixin'", ImageButton.class);
        target.btn_qq = Utils.findRequiredViewAsType(source, R.id.btn_login_qq, "field 'btn_qq'", ImageButton.class);
        target.btn_forget_pwd = Utils.findRequiredViewAsType(source, R.id.btn_login_forget_password, "field 'btn_forget_pwd'", Button.class);
        target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_login_register, "field 'btn_register'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_account = null;
        target.et_pwd = null;
        target.btn_login = null;
        target.btn_weixin = null;
        target.btn_qq = null;
        target.btn_forget_pwd = null;
        target.btn_register = null;
    }
}
