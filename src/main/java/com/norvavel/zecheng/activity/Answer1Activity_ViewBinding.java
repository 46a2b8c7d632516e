/*
 * Binds Answer1Activity's view fields to views looked up by resource id, and clears them again.
 * The one-argument constructor searches the activity's window decor view. The two-argument one
 * searches any given root and assigns twelve fields: a ViewPager, text views, layouts, an image
 * button and an image view. unbind drops the activity reference first and then nulls every field
 * it set, so a second call throws.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class Answer1Activity_ViewBinding implements Unbinder {
  private Answer1Activity target;

  @UiThread
  public Answer1Activity_ViewBinding(Answer1Activity target) {
    // The decor view is the window's root, so the views are found here only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Answer1Activity_ViewBinding(Answer1Activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_answer_back, "field 'btn_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tv_title'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment, "field 'tv_comment'", TextView.class);
    target.layout_menu = Utils.findRequiredViewAsType(source, R.id.layout_answer_menu, "field 'layout_menu'", LinearLayout.class);
    target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_answer_collect, "field 'layout_collect'", LinearLayout.class);
    target.layout_card = Utils.findRequiredViewAsType(source, R.id.layout_answer_card, "field 'layout_card'", LinearLayout.class);
    target.layout_feedback = Utils.findRequiredViewAsType(source, R.id.layout_answer_feedback, "field 'layout_feedback'", LinearLayout.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_answer_current, "field 'tv_current'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_answer_total, "field 'tv_total'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_answer_desc, "field 'tv_desc'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_1, "field 'viewPager'", ViewPager.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Answer1Activity target = this.target;
    // A null target marks a binding that has already been cleared, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_comment = null;
    target.layout_menu = null;
    target.layout_collect = null;
    target.layout_card = null;
    target.layout_feedback = null;
    target.tv_current = null;
    target.tv_total = null;
    target.tv_desc = null;
    target.viewPager = null;
    target.iv_collect = null;
  }
}
