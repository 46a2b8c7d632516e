/*
 * Binds a ViewHolder3 to its row: the constructor looks up three image views and the title by id
 * and stores them in the holder, and unbind releases all four. The holder's layout must contain
 * all four ids, because each lookup is a required one.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class HomeNewsAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private HomeNewsAdapter.ViewHolder3 target;

  @UiThread
  public HomeNewsAdapter$ViewHolder3_ViewBinding(HomeNewsAdapter.ViewHolder3 target, View source) {
    this.target = target;

    target.iv_img1 = Utils.findRequiredViewAsType(source, R.id.iv_item_home_news_img1, "field 'iv_img1'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_item_home_news_img2, "field 'iv_img2'", ImageView.class);
    target.iv_img3 = Utils.findRequiredViewAsType(source, R.id.iv_item_home_news_img3, "field 'iv_img3'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_item_home_news_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsAdapter.ViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeated unbind hits the check above
    // and throws instead of nulling the fields twice.
    this.target = null;

    target.iv_img1 = null;
    target.iv_img2 = null;
    target.iv_img3 = null;
    target.tv_title = null;
  }
}
