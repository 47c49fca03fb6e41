/*
 * Handles a tap on one trace segment row in TraceActivity's drawer by reading and changing the
 * activity's fields directly. Taps only act while isDrawerUp is set, and the tapped row becomes
 * the selected page and indexCur. A cut-off segment is restored to its complete times, the header
 * shows a range anchored on the first or last segment, and its points are fetched; other segments
 * are fetched with their own times. The address and mileage callback then refreshes the row,
 * redraws the trace and hides the progress dialog.
 */
package com.altetro.moyou.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.bean.TraceSplitBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Judge;

class TraceSplitItemClickListener implements View.OnClickListener {

    final TraceActivity activity;
    final int index;
    final TraceSplitBean item;

    TraceSplitItemClickListener(TraceActivity activity, int index, TraceSplitBean item) {
        this.activity = activity;
        this.index = index;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        if (!activity.isDrawerUp) {
            return;
        }
        activity.isShowAllPoint = false;
        // Exactly one page, the tapped one, ends up selected; every other page is cleared.
        for (int i = 0; i < activity.traceSplitPageList.size(); i++) {
            activity.traceSplitPageList.get(i).setSelected(i == index);
        }
        activity.indexCur = index;
        if (item.isCutOff()) {//如果已经是被切分后的,就直接拿它的整段时间进行搜索
            // The complete time replaces the split time only when Judge.p accepts it; otherwise
            // the current split value is kept.
            if (Judge.p(item.getStartDateTimeComplete()))
                item.setStartDateTime(item.getStartDateTimeComplete());
            String newStartDateTime = item.getStartDateTime();

            if (Judge.p(item.getEndDateTimeComplete()))
                item.setEndDateTime(item.getEndDateTimeComplete());
            String newEndDateTime = item.getEndDateTime();

            String firstStartDateTime = activity.traceSplitList.get(0).getStartDateTime();
            String lastEndDateTime = activity.traceSplitList.get(activity.traceSplitList.size() - 1).getEndDateTime();
            if (activity.traceSplitList.size() >= 1){
                // The first segment shows its own start to the last segment's end; any other shows
                // the first segment's start to its own end.
                if (index == 0) {
                    firstStartDateTime = item.getStartDateTime();
                    lastEndDateTime = activity.traceSplitList.get(activity.traceSplitList.size() - 1).getEndDateTime();
                } else {
                    firstStartDateTime = activity.traceSplitList.get(0).getStartDateTime();
                    lastEndDateTime = item.getEndDateTime();
                }
            }

            GlobalKt.log(activity.tag, "搜索开始=" + newStartDateTime.substring(0, 16));
            // Replacing T and keeping 16 characters requires time strings at least 16 long, or
            // substring throws.
            activity.binding.tvStartTime.setText(firstStartDateTime.replace("T", " ").substring(0, 16));
            activity.binding.tvEndTime.setText(lastEndDateTime.replace("T", " ").substring(0, 16));
            activity.binding.tvCur.setText(activity.binding.tvStartTime.getText().toString() + " - " + activity.binding.tvEndTime.getText().toString());

            activity.getTracePointList(newStartDateTime, newEndDateTime);
            // Clearing the flag sends the next tap to the else branch, and min becomes the
            // restored span in seconds.
            item.setCutOff(false);//重置
            item.setMin(DateUtil.getSecondDiff(newStartDateTime, newEndDateTime));//重置
        } else {//始终用原始的起点和终点搜索
            activity.getTracePointList(item.getStartDateTime(), item.getEndDateTime());
        }
        activity.getLocAddressAndMile((msg) -> {
            activity.binding.crv.getAdapter().notifyItemChanged(index);
            activity.initTrace();
            activity.dismissProgressDialog();
        });
        activity.isDrawerUp = true;
        activity.toggleDrawer();
    }

}
