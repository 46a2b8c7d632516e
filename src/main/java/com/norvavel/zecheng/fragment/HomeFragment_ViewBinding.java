/*
 * Links HomeFragment's view fields to the views in its inflated layout, and later clears them. The
 * constructor looks up each id under the source view, checks its type and stores it on the target.
 * unbind takes the target back, refuses a second call, and sets every one of those fields to null.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.norvavel.zecheng.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, with the quoted field name in the message.
    target.btn_sign = Utils.findRequiredViewAsType(source, R.id.btn_home_sign, "field 'btn_sign'", ImageButton.class);
    target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner_home'", ConvenientBanner.class);
    target.tv_live_more = Utils.findRequiredViewAsType(source, R.id.tv_home_live_more, "field 'tv_live_more'", TextView.class);
    target.tv_playback_more = Utils.findRequiredViewAsType(source, R.id.tv_home_playback_more, "field 'tv_playback_more'", TextView.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_home_live, "field 'rv_live'", RecyclerView.class);
    target.rv_playback = Utils.findRequiredViewAsType(source, R.id.rv_home_playback, "field 'rv_playback'", RecyclerView.class);
    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_home_news, "field 'rv_news'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_home, "field 'refreshLayout'", RefreshLayout.class);
    target.tv_downtime = Utils.findRequiredViewAsType(source, R.id.tv_home_downtime, "field 'tv_downtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above also catches a repeated call.
    this.target = null;

    // Dropping the view references lets the views be released once the fragment no longer holds
    // them.
    target.btn_sign = null;
    target.banner_home = null;
    target.tv_live_more = null;
    target.tv_playback_more = null;
    target.rv_live = null;
    target.rv_playback = null;
    target.rv_news = null;
    target.refreshLayout = null;
    target.tv_downtime = null;
  }
}
