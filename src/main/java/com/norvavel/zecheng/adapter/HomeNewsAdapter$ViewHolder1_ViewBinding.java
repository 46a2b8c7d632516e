/*
 * Connects a ViewHolder1 to its row view: the constructor looks up the image and title views by id
 * and stores them in the holder's fields, and unbind clears them. One binding serves one holder,
 * and unbind may run only once, since it nulls target first and a second call throws.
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

public class HomeNewsAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private HomeNewsAdapter.ViewHolder1 target;

  @UiThread
  public HomeNewsAdapter$ViewHolder1_ViewBinding(HomeNewsAdapter.ViewHolder1 target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_item_home_news_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_item_home_news_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsAdapter.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
  }
}
