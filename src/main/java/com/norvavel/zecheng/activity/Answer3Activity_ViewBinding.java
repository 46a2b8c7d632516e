/*
 * Looks up the eleven views Answer3Activity uses (header, bottom menu items, counters, pager and
 * collect icon) and stores them in its package-visible fields. unbind later nulls them all again.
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

public class Answer3Activity_ViewBinding implements Unbinder {
  private Answer3Activity target;

  @UiThread
  public Answer3Activity_ViewBinding(Answer3Activity target) {
    // With no root given, the lookups search the window's decor view, so this runs only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Answer3Activity_ViewBinding(Answer3Activity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type, so all eleven ids are required.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_answer_back, "field 'btn_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tv_title'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment, "field 'tv_comment'", TextView.class);
    target.layout_menu = Utils.findRequiredViewAsType(source, R.id.layout_answer_menu, "field 'layout_menu'", LinearLayout.class);
    target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_answer_collect, "field 'layout_collect'", LinearLayout.class);
    target.layout_card = Utils.findRequiredViewAsType(source, R.id.layout_answer_card, "field 'layout_card'", LinearLayout.class);
    target.layout_feedback = Utils.findRequiredViewAsType(source, R.id.layout_answer_feedback, "field 'layout_feedback'", LinearLayout.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_answer_current, "field 'tv_current'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_answer_total, "field 'tv_total'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_1, "field 'viewPager'", ViewPager.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Answer3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind hit the check above and throw
    // IllegalStateException.
    this.target = null;

    // Releases every view reference held by the activity; after this, those fields read as null.
    target.btn_back = null;
    target.tv_title = null;
    target.tv_comment = null;
    target.layout_menu = null;
    target.layout_collect = null;
    target.layout_card = null;
    target.layout_feedback = null;
    target.tv_current = null;
    target.tv_total = null;
    target.viewPager = null;
    target.iv_collect = null;
  }
}
