/*
 * Puts the layout's playback WebView into PlaybackActivity's field and clears it on unbind, which
 * may happen only once per binding.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.norvavel.zecheng.R;

public class PlaybackActivity_ViewBinding implements Unbinder {
  private PlaybackActivity target;

  @UiThread
  public PlaybackActivity_ViewBinding(PlaybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaybackActivity_ViewBinding(PlaybackActivity target, View source) {
    this.target = target;

    // The field's type is the com.tencent.smtt WebView, so the view in the layout must be of that
    // class or the lookup throws.
    target.webview_playback = Utils.findRequiredViewAsType(source, R.id.webview_playback, "field 'webview_playback'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_playback = null;
  }
}
