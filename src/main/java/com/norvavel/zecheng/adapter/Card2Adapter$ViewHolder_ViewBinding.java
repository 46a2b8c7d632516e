/*
 * Sets the holder's tv_card to the tv_item_card view of its item, and clears it on unbind.
 */
package com.norvavel.zecheng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class Card2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Card2Adapter.ViewHolder target;

  @UiThread
  public Card2Adapter$ViewHolder_ViewBinding(Card2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_item_card, "field 'tv_card'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Card2Adapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card = null;
  }
}
