// Stand-in for CalendarView by huanghaibin_dev (com.haibin:calendarview), not served on Maven Central.
// Switches its CalendarView between the month grid (expand) and one week (shrink). The
// CalendarView is looked up among its children, else in the same window.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean expand() {
        CalendarView calendarView = findCalendarView();
        if (calendarView == null) {
            return false;
        }
        // Switches at once, with no animation, unlike the library's CalendarLayout, which animates
        // the content as it expands or shrinks.
        calendarView.setMonthMode(true);
        return true;
    }

    public boolean shrink() {
        CalendarView calendarView = findCalendarView();
        if (calendarView == null) {
            return false;
        }
        calendarView.setMonthMode(false);
        return true;
    }

    public boolean isExpand() {
        CalendarView calendarView = findCalendarView();
        return calendarView == null || calendarView.isMonthView();
    }

    private CalendarView findCalendarView() {
        CalendarView inside = find(this);
        return inside != null ? inside : find(getRootView());
    }

    private static CalendarView find(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
