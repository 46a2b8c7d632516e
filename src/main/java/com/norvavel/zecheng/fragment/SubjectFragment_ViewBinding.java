/*
 * Binds SubjectFragment's five view fields to views looked up by id in the inflated root, and
 * clears them again on unbind. Each lookup throws if its view is missing or has the wrong type.
 */
package com.norvavel.zecheng.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvavel.zecheng.R;

public class SubjectFragment_ViewBinding implements Unbinder {
  private SubjectFragment target;

  @UiThread
  public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
    this.target = target;

    // The description string becomes part of the error message when the view is missing or the
    // cast fails.
    target.banner_subject = Utils.findRequiredViewAsType(source, R.id.banner_subject, "field 'banner_subject'", ConvenientBanner.class);
    target.rv_subject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_subject'", RecyclerView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_subject_img, "field 'iv_img'", ImageView.class);
    target.btn_gift = Utils.findRequiredViewAsType(source, R.id.btn_subject_gift, "field 'btn_gift'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_subject_search, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the null check above instead of
    // clearing fields again.
    this.target = null;

    target.banner_subject = null;
    target.rv_subject = null;
    target.iv_img = null;
    target.btn_gift = null;
    target.tv_search = null;
  }
}
