/*
 * Builds dialogs around a caller-supplied view, shows each one at once and returns it so the
 * caller can dismiss it. One method gives a full-width dialog anchored to the bottom of the window
 * with the BottomDialog style and animation. The other two give a centred AlertDialog, and one of
 * them lets the caller make it non-cancelable.
 */
package com.norvavel.zecheng.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.norvavel.zecheng.R;
import com.norvavel.zecheng.utils.AppUtils;

public class MyDialog {

    /**
     * @param context  上下文对象
     * @param dialogView Dialog内容布局
     */

    public static Dialog myDialog(Context context, View dialogView) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setContentView(dialogView);
        bottomDialog.setCanceledOnTouchOutside(true);
        // This is read after setContentView, which attaches the view with layout params; a
        // detached view would return null here.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidthPx(context);
        dialogView.setLayoutParams(layoutParams);

        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        return bottomDialog;
    }

    public static Dialog myCenterDialog(Context context, View dialogView){
        Dialog centerDialog = new AlertDialog.Builder(context).setView(dialogView).create();
        centerDialog.show();
        return centerDialog;
    }

    public static Dialog myCenterDialog(Context context, View dialogView, boolean cancelBack){
        // Passing false for cancelBack means neither the back key nor a touch outside the dialog
        // dismisses it.
        Dialog centerDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(cancelBack).create();
        centerDialog.show();
        return centerDialog;
    }
}
