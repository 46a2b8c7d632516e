/*
 * Binds the et_truename and et_IDCard input fields, a clean button and a confirm button of the
 * identity screen into the activity, and nulls all four on unbind; any missing view or wrong class
 * throws at once.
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

public class IdentityActivity_ViewBinding implements Unbinder {
    private IdentityActivity target;

    @UiThread
    public IdentityActivity_ViewBinding(IdentityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentityActivity_ViewBinding(IdentityActivity target, View source) {
        this.target = target;

        // btn_bangf_clean and btn_confirm are the same ids BangFCodeActivity looks up, so renaming
        // either id touches both screens' code.
        target.btn_clean = Utils.findRequiredViewAsType(source, R.id.btn_bangf_clean, "field 'btn_clean'", ImageButton.class);
        target.et_truename = Utils.findRequiredViewAsType(source, R.id.et_bangf_truename, "field 'et_truename'", EditText.class);
        target.et_IDCard = Utils.findRequiredViewAsType(source, R.id.et_bangf_IDCard, "field 'et_IDCard'", EditText.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityActivity target = this.target;
        // A second unbind throws, since target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_clean = null;
        target.et_truename = null;
        target.et_IDCard = null;
        target.btn_confirm = null;
    }
}
