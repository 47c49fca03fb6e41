/*
 * Handles a click on one trace segment row: while the drawer is up, it selects only that segment
 * and, for a start- or end-cut segment, asks the activity to complete that single segment's trace.
 */
package com.altetro.moyou.activity.carnet;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.bean.TraceSplitBean;

import java.util.ArrayList;
import java.util.List;

class TraceSplitItemClickListener implements View.OnClickListener {
    final int index;
    final TraceSplitBean item;
    final Trace2Activity trace2Activity;

    TraceSplitItemClickListener(Trace2Activity trace2ActivityArg, int indexArg, TraceSplitBean itemArg) {
        trace2Activity = trace2ActivityArg;
        index = indexArg;
        item = itemArg;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        try {
            // Clicks while the drawer is not up change nothing.
            if (!trace2Activity.isDrawerUp) {
                return;
            }
            trace2Activity.isShowAllPoint = false;
            // Selection is exclusive: the row at index is selected and every other item is
            // cleared.
            for (int i = 0, len = trace2Activity.traceSplitPageList.size(); i < len; i++) {
                trace2Activity.traceSplitPageList.get(i).setSelected(i == index);
            }
            trace2Activity.indexCur = index;
            if (item.isStartCutOff()) {
                // The shared counter is set to one because the list holds just this segment.
                trace2Activity.countCompleteResult.set(1);
                final List<TraceSplitBean> traceSplitBeanList = new ArrayList<>();
                traceSplitBeanList.add(item);
                // The first argument is true only for a start-cut segment at index 0; end-cut
                // segments always pass false.
                trace2Activity.handlerCompleteTrace(index == 0, item, index,
                        traceSplitBeanList, trace2Activity.countCompleteResult);
            } else if (item.isEndCutOff()) {
                trace2Activity.countCompleteResult.set(1);
                final List<TraceSplitBean> traceSplitBeanList = new ArrayList<>();
                traceSplitBeanList.add(item);
                trace2Activity.handlerCompleteTrace(false, item, index,
                        traceSplitBeanList, trace2Activity.countCompleteResult);
            }
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so state set before a failure stays.
            ex.printStackTrace();
        }
    }
}
