/*
 * Declares the same four methods as RoadDetailView without extending it, so neither type can stand
 * in for the other.
 */
package com.elberex.tianshu.library.view;

import com.elberex.tianshu.library.bean.res.RoadDetailBean;

public interface SubmitRoadDetailView extends EmptyView {
    void showRoadData(RoadDetailBean bean);

    void goRiding(Long rid, Long uid);

    void showNoData();

    void showCancelRiding();
}
