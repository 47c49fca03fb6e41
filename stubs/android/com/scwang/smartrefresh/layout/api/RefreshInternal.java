// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout), not served on
// Maven Central: what a header or footer is told by the layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    /** Called on every state change of the layout. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when a refresh or load ends; returns how long (ms) the "finished" text stays. */
    int onFinish(RefreshLayout layout, boolean success);
}
