/*
 * Subclasses put their click work in onNoDoubleClick, and onClick passes a click on only when
 * enough time has gone by. The time is kept per listener instance, so one instance shared by
 * several views throttles all of them together.
 */
package com.norvavel.zecheng.dao;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click coming within MIN_CLICK_DELAY_TIME of the last one.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus the delay lets the first click pass even when uptime is still small: 500 -
     * (-1000) = 1500, which is at least 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        // uptimeMillis does not jump when the wall clock is changed.
        long currentTime = SystemClock.uptimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
