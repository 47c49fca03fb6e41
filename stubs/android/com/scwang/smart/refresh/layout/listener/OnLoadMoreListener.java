// Stand-in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel): pull-up load-more.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
