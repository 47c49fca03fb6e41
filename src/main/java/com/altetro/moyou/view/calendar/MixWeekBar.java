/*
 * Keeps a single row of weekday labels in step with the calendar. onWeekStartChange relabels each
 * child TextView from a string-array resource rotated to the week's first day. onDateSelected
 * moves the selected state from the previously highlighted column to the one for the chosen date.
 * The inflated layout must supply one TextView per column, because children are cast to TextView
 * and indexed from 0 to 6.
 */
package com.altetro.moyou.view.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.altetro.moyou.R;

/**
 * 简单的周条，显示星期
 */
public class MixWeekBar extends WeekBar {

    /**
     * Column that currently holds the selected state; it starts at 0, so the first selection
     * clears column 0.
     */
    private int mPreSelectedIndex;

    public MixWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(context.getResources().getColor(R.color.main_one_card_bg));
    }

    // 当点中某天的时候被调用
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // 记录的上个状态是选中状态,需要设置为 false
        getChildAt(mPreSelectedIndex)
                .setSelected(false);
        // 找到新的选中,设置为 true
        int currentSelectedIndex = getViewIndexByCalendar(calendar, weekStart);
        // Clearing the old column before setting the new one keeps the column selected when both
        // indexes are equal.
        getChildAt(currentSelectedIndex)
                .setSelected(true);
        mPreSelectedIndex = currentSelectedIndex;
    }

    // 当每周第一天变化的时候被调用
    @Override
    protected void onWeekStartChange(int weekStart) {
        // 按每周第一天重新设置每一列的星期文字
        for (int i = 0; i < getChildCount(); i++) {
            final TextView tvWeek = (TextView) getChildAt(i);
            tvWeek.setText(getWeekString(i, weekStart));
        }
    }

    /**
     * Rotates the array by weekStart: with 1 each index maps directly; with 2, column 0 shows
     * entry 1 and column 6 wraps to entry 0; any other value shifts the other way, so column 0
     * shows entry 6 and column 1 shows entry 0.
     */
    private String getWeekString(int index, int weekStart) {
        String[] strings = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return strings[index];
        } else if (weekStart == 2) {
            return index == 6 ? strings[0] : strings[index + 1];
        } else {
            return index == 0 ? strings[6] : strings[index - 1];
        }
    }
}
