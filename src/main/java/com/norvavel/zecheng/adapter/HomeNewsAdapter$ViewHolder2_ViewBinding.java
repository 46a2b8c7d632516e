/*
 * Binds a ViewHolder2 to its inflated row: the constructor finds the image, title and content
 * views by id and assigns them to the holder, and unbind drops those references. Each lookup
 * passes the field's name as a description, so a view missing from the layout or of the wrong type
 * can be traced to its field.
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

public class HomeNewsAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private HomeNewsAdapter.ViewHolder2 target;

  @UiThread
  public HomeNewsAdapter$ViewHolder2_ViewBinding(HomeNewsAdapter.ViewHolder2 target, View source) {
    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_item_home_news_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_item_home_news_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_item_home_news_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewsAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
