/*
 * ButterKnife binder that fills BuyQuestionsActivity's five @BindView fields from the view tree
 * and clears them again on unbind. findRequiredViewAsType fails when an id is missing or its view
 * has the wrong type.
 */
package com.norvavel.zecheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.zecheng.R;

public class BuyQuestionsActivity_ViewBinding implements Unbinder {
    private BuyQuestionsActivity target;

    @UiThread
    public BuyQuestionsActivity_ViewBinding(BuyQuestionsActivity target) {
        // Searches the window's decor view, so setContentView must have run before this
        // constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyQuestionsActivity_ViewBinding(BuyQuestionsActivity target, View source) {
        this.target = target;
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tv_money'", TextView.class);
        target.btn_wx = Utils.findRequiredViewAsType(source, R.id.btn_choose_wx, "field 'btn_wx'", ImageButton.class);
        target.btn_alipay = Utils.findRequiredViewAsType(source, R.id.btn_choose_alipay, "field 'btn_alipay'", ImageButton.class);
        target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", Button.class);
        target.btn_coupon = Utils.findRequiredViewAsType(source, R.id.btn_coupon, "field 'btn_coupon'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyQuestionsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_money = null;
        target.btn_wx = null;
        target.btn_alipay = null;
        target.btn_buy = null;
        target.btn_coupon = null;
    }
}
