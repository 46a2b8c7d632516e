// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry here serves.
// It holds one content view; a pull down while the content is at its top refreshes, a pull up while
// it is at its end loads more, until setLoadmoreFinished(true). No header or footer is drawn: the
// content follows the finger while it is pulled.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean loadmoreFinished;
    private boolean refreshing, loading;
    private final int touchSlop;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadmore() {
        loading = false;
    }

    private View content() {
        return getChildAt(0);
    }

    // the pull a move makes, or 0 when the content can still scroll that way
    private float pull(float dy) {
        View content = content();
        // Any pull past the touch slop counts here, so its release starts a refresh or a load;
        // SmartRefreshLayout does so only once the header or footer is pulled fully out.
        if (content == null || Math.abs(dy) <= touchSlop) return 0;
        if (dy > 0 && !content.canScrollVertically(-1) && refreshListener != null) return dy;
        if (dy < 0 && !content.canScrollVertically(1) && loadmoreListener != null && !loadmoreFinished) return dy;
        return 0;
    }

    // watched before any child or touch listener sees the event, as the real layout does
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = pull(ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                content().setTranslationY(dy / 2);
                break;
            case MotionEvent.ACTION_UP:
                content().setTranslationY(0);
                if (dy > 0 && !refreshing) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (dy < 0 && !loading) {
                    loading = true;
                    loadmoreListener.onLoadmore(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                content().setTranslationY(0);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
