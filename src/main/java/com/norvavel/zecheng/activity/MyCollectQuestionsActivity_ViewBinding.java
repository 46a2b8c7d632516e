/*
 * ButterKnife view binding for MyCollectQuestionsActivity. The constructor finds rv_sub in the
 * given view, or the activity's decor view by default, and assigns it to recyclerView. It throws
 * if that view is missing. unbind clears the field and refuses a second call.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class MyCollectQuestionsActivity_ViewBinding implements Unbinder {
  private MyCollectQuestionsActivity target;

  @UiThread
  public MyCollectQuestionsActivity_ViewBinding(MyCollectQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectQuestionsActivity_ViewBinding(MyCollectQuestionsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
