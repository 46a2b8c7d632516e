/*
 * Fills NewsCollectActivity's delete button, recycler list and refresh layout from its layout, and
 * nulls them on unbind. The one-argument constructor searches the activity window's decor view,
 * and the other searches a given root.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.norvavel.zecheng.R;

public class NewsCollectActivity_ViewBinding implements Unbinder {
  private NewsCollectActivity target;

  @UiThread
  public NewsCollectActivity_ViewBinding(NewsCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsCollectActivity_ViewBinding(NewsCollectActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or the view is of another
    // type.
    target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
    target.rv_collect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rv_collect'", RecyclerView.class);
    target.sr_collect_news = Utils.findRequiredViewAsType(source, R.id.sr_collect_news, "field 'sr_collect_news'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.btn_del = null;
    target.rv_collect = null;
    target.sr_collect_news = null;
  }
}
