/*
 * Finds the card container, image, four text views and time row of a live item, stores them in the
 * holder, and clears all of them on unbind. Every view is required, so the item layout must
 * contain each of these ids.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class HomeLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeLiveAdapter.ViewHolder target;

  @UiThread
  public HomeLiveAdapter$ViewHolder_ViewBinding(HomeLiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw while the holder is being
    // created.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_item_home_live, "field 'layout'", RelativeLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_item_home_live_img, "field 'iv_img'", ImageView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_item_home_live_subject, "field 'tv_subject'", TextView.class);
    target.tv_study = Utils.findRequiredViewAsType(source, R.id.tv_item_home_live_study, "field 'tv_study'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_item_home_live_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_item_home_live_end, "field 'tv_end'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_item_home_live_time, "field 'layout_time'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveAdapter.ViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the holder no longer holds item views
    // after unbinding.
    target.layout = null;
    target.iv_img = null;
    target.tv_subject = null;
    target.tv_study = null;
    target.tv_start = null;
    target.tv_end = null;
    target.layout_time = null;
  }
}
