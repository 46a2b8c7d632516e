/*
 * Binds the four view fields of QuestionsSearchActivity to views looked up by id, and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form accepts any root view. findRequiredViewAsType fails when an id is missing or
 * its view has the wrong class. unbind nulls each field and the stored target.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class QuestionsSearchActivity_ViewBinding implements Unbinder {
  private QuestionsSearchActivity target;

  @UiThread
  public QuestionsSearchActivity_ViewBinding(QuestionsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsSearchActivity_ViewBinding(QuestionsSearchActivity target, View source) {
    this.target = target;

    target.btn_clear = Utils.findRequiredViewAsType(source, R.id.btn_search_clear, "field 'btn_clear'", ImageButton.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_search_cancel, "field 'btn_cancel'", Button.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a second unbind reaches the check above and throws.
    this.target = null;

    target.btn_clear = null;
    target.btn_cancel = null;
    target.et_search = null;
    target.rv_search = null;
  }
}
