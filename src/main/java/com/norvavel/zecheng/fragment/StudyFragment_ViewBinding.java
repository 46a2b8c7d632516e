/*
 * Connects StudyFragment's btn_more, tabLayout and viewPager fields to the btn_study_more,
 * tab_study and vp_study views and clears them again. The constructor finds each required view and
 * casts it to the field's type, so a missing view or a wrong type fails at bind time. unbind nulls
 * its own target before the fields, so calling it twice throws IllegalStateException.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    this.target = target;

    target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_study_more, "field 'btn_more'", ImageButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_study, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_study, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_more = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
