/*
 * Finds the about screen's three rows and their three text views by id in a given view tree and
 * stores them straight into the activity's fields, then nulls those fields on unbind. Because this
 * class writes the fields directly, they must stay reachable from the package.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set;
        // otherwise the lookups find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class, naming the field
        // in its message.
        target.layout_weixin = Utils.findRequiredViewAsType(source, R.id.layout_about_weixin, "field 'layout_weixin'", RelativeLayout.class);
        target.layout_tel = Utils.findRequiredViewAsType(source, R.id.layout_about_tel, "field 'layout_tel'", RelativeLayout.class);
        target.layout_version = Utils.findRequiredViewAsType(source, R.id.layout_about_vsersionname, "field 'layout_version'", RelativeLayout.class);
        target.tv_weixin = Utils.findRequiredViewAsType(source, R.id.tv_about_weixin, "field 'tv_weixin'", TextView.class);
        target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_about_tel, "field 'tv_tel'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_about_vsersionname, "field 'tv_version'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_weixin = null;
        target.layout_tel = null;
        target.layout_version = null;
        target.tv_weixin = null;
        target.tv_tel = null;
        target.tv_version = null;
    }
}
