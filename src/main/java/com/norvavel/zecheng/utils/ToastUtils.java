/*
 * Shows short toasts in the screen centre instead of the default bottom position.
 */
package com.norvavel.zecheng.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A short toast in the middle of the screen.
     */
    public static void showCenterShort(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast centred; newer Android versions may ignore gravity for text
        // toasts.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
