/*
 * Declares callbacks that take a RankBean result or signal that there is no data.
 */
package com.elberex.tianshu.library.view;

import com.elberex.tianshu.library.bean.res.RankBean;

public interface RankView extends EmptyView {
    void updateRankData(RankBean msg);

    void noDataViewShow();
}
