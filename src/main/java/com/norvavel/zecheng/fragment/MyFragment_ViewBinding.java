/*
 * Assigns sixteen view fields of MyFragment from its inflated layout and clears them on unbind.
 * MyFragment.onCreateView reaches this class through ButterKnife.bind and keeps the returned
 * Unbinder, which its onDestroy calls.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private MyFragment target;

    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        // The fields are written directly, which needs them to be non-private and in the same
        // package as this class.
        this.target = target;

        // Each lookup needs the id under source with the stated view type, otherwise ButterKnife
        // throws with the quoted field name in the message.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'iv_head'", ImageView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_my_sex, "field 'iv_sex'", ImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_my_id, "field 'tv_id'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_my_vip, "field 'iv_vip'", ImageView.class);
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_my_class, "field 'tv_class'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_my_message, "field 'tv_message'", TextView.class);
        target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_my_collect, "field 'layout_collect'", RelativeLayout.class);
        target.layout_pwd = Utils.findRequiredViewAsType(source, R.id.layout_my_pwd, "field 'layout_pwd'", RelativeLayout.class);
        target.layout_fcode = Utils.findRequiredViewAsType(source, R.id.layout_my_fcode, "field 'layout_fcode'", RelativeLayout.class);
        target.tv_fcode_result = Utils.findRequiredViewAsType(source, R.id.tv_fcode_result, "field 'tv_fcode_result'", TextView.class);
        target.layout_feedback = Utils.findRequiredViewAsType(source, R.id.layout_my_feedback, "field 'layout_feedback'", RelativeLayout.class);
        target.layout_aboutus = Utils.findRequiredViewAsType(source, R.id.layout_my_aboutus, "field 'layout_aboutus'", RelativeLayout.class);
        target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
        target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_my_edit, "field 'btn_edit'", Button.class);
        target.layout_vip = Utils.findRequiredViewAsType(source, R.id.layout_my_vip, "field 'layout_vip'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // Calling unbind twice fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any MyFragment code that reaches these fields gets null, which is why its
        // network callbacks check isAdded before touching the views.
        target.iv_head = null;
        target.iv_sex = null;
        target.tv_nickname = null;
        target.tv_id = null;
        target.iv_vip = null;
        target.tv_class = null;
        target.tv_message = null;
        target.layout_collect = null;
        target.layout_pwd = null;
        target.layout_fcode = null;
        target.tv_fcode_result = null;
        target.layout_feedback = null;
        target.layout_aboutus = null;
        target.btn_logout = null;
        target.btn_edit = null;
        target.layout_vip = null;
    }
}
