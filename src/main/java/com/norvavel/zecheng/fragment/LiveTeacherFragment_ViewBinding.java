/*
 * Connects a LiveTeacherFragment's four view fields to views found under a given layout root, and
 * nulls them again on unbind so the fragment stops holding those views.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class LiveTeacherFragment_ViewBinding implements Unbinder {
    /**
     * Set only from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private LiveTeacherFragment target;

    @UiThread
    public LiveTeacherFragment_ViewBinding(LiveTeacherFragment target, View source) {
        this.target = target;

        // Each lookup needs the id under source with the stated view type, otherwise ButterKnife
        // throws, and the quoted string names the field in that error.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_name'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'tv_desc'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_teacher_more, "field 'tv_more'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveTeacherFragment target = this.target;
        // A second unbind fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_name = null;
        target.tv_desc = null;
        target.tv_more = null;
    }
}
