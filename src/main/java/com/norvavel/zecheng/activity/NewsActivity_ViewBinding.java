/*
 * Binds the six views that NewsActivity reads into that activity's fields, and clears them again
 * on unbind. The one-argument constructor looks the views up in the activity window's decor view,
 * so the content view must be set first. The two-argument constructor searches any root view it is
 * given.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_news_back, "field 'btn_back'", ImageButton.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_news_share, "field 'btn_share'", ImageButton.class);
    target.webview_news = Utils.findRequiredViewAsType(source, R.id.webview_news, "field 'webview_news'", WebView.class);
    target.btn_collect = Utils.findRequiredViewAsType(source, R.id.btn_news_collect, "field 'btn_collect'", ImageButton.class);
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_news_views, "field 'tv_views'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_news_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.btn_back = null;
    target.btn_share = null;
    target.webview_news = null;
    target.btn_collect = null;
    target.tv_views = null;
    target.tv_comment = null;
  }
}
