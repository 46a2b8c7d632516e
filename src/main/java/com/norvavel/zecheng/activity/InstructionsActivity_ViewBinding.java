/*
 * Binds InstructionsActivity's start button and title TextView from the view tree into its fields
 * by id. findRequiredViewAsType fails if a view is missing or has the wrong type, and unbind sets
 * both fields back to null.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class InstructionsActivity_ViewBinding implements Unbinder {
    private InstructionsActivity target;

    @UiThread
    public InstructionsActivity_ViewBinding(InstructionsActivity target) {
        // Without an explicit source view, the window's decor view is used as the root for the id
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstructionsActivity_ViewBinding(InstructionsActivity target, View source) {
        this.target = target;

        target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", Button.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_instrustion_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstructionsActivity target = this.target;
        // Clearing target makes a second unbind throw instead of running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_start = null;
        target.tv_title = null;
    }
}
