/*
 * Both public methods colour the status bar through setStatusBarColor and then set the decor
 * view's system UI flags to choose dark or light icons. setStatusBarColor does nothing and returns
 * null before Lollipop, and both callers check for that null. setSystemUiVisibility replaces every
 * earlier flag on the decor view, such as fullscreen or layout flags.
 */
package com.norvavel.zecheng.weight;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * Colours the status bar.
 */
public class Eyes {

    /**
     * A light status bar: the given colour with dark icons.
     */
    public static void setStatusBarLightMode(Activity activity, int colorRes) {
        Window window = setStatusBarColor(activity, colorRes);
        // Dark icons need Marshmallow; on Lollipop only the colour is applied and the icons stay
        // light.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * A coloured status bar with light icons.
     */
    public static void setStatusBarDarkMode(Activity activity, int colorRes) {
        Window window = setStatusBarColor(activity, colorRes);
        if (window != null) {
            // VISIBLE clears every flag, the light-status-bar flag included, so the icons turn
            // light again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private static Window setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        return window;
    }
}
