/*
 * Binds the sign screen's back button, today text, sign row with its icon and text, and the pager
 * into the activity, and nulls them on unbind.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class SignActivity_ViewBinding implements Unbinder {
    private SignActivity target;

    @UiThread
    public SignActivity_ViewBinding(SignActivity target) {
        // Uses the decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignActivity_ViewBinding(SignActivity target, View source) {
        this.target = target;

        // This back button uses the plain id btn_back, not btn_answer_back as the answer screen
        // does, so the two layouts' back buttons have separate ids.
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
        target.layout_sign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'layout_sign'", RelativeLayout.class);
        target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_sign, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignActivity target = this.target;
        // Throws on a second unbind; the first clears target before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the activity's view fields read null.
        target.btn_back = null;
        target.tv_today = null;
        target.layout_sign = null;
        target.iv_sign = null;
        target.tv_sign = null;
        target.viewPager = null;
    }
}
