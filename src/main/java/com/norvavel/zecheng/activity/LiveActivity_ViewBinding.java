/*
 * Binds the tab strip, the pager and the more button of the live screen into the activity and
 * nulls them on unbind; the constructor fails if any of the three is missing or of another class.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity target;

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target) {
        // Needs the activity's layout set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveActivity_ViewBinding(LiveActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_live, "field 'tabLayout'", TabLayout.class);
        // The tabs and the pager are only stored here; nothing in this class links them.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_live, "field 'viewPager'", ViewPager.class);
        target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_live_more, "field 'btn_more'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveActivity target = this.target;
        // Throws when unbind runs twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.btn_more = null;
    }
}
