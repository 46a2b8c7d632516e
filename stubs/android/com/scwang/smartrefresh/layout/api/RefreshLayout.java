// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry here serves:
// only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /**
     * These return void here; in SmartRefreshLayout they return the layout, for chaining.
     */
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** true: a pull up at the end loads no more */
    void setLoadmoreFinished(boolean finished);

    ViewGroup getLayout();

    void finishRefresh();

    void finishLoadmore();
}
