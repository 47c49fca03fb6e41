// Stand-in for CalendarView by huanghaibin_dev (com.haibin:calendarview), not served on Maven Central.
// A week bar over a month grid (MonthView subclass) or one week (WeekView subclass). A tap selects
// a day, a horizontal fling (or scrollToNext/scrollToPre) pages; the listeners are called as the
// library does. The view classes come from the layout's app:month_view / app:week_view /
// app:week_bar_view (class names, read by name) or from setMonthView/setWeekView/setWeekBar;
// without them a plain grid is drawn.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private final LinearLayout column;
    private WeekBar weekBar;
    private MonthView monthView;
    private WeekView weekView;
    private Class<?> monthViewClass;
    private Class<?> weekViewClass;
    private Class<?> weekBarClass;
    private Integer selectedThemeColor;
    private Integer schemeThemeColor;
    private Integer curMonthTextColor;
    private Integer otherMonthTextColor;
    private Integer selectedTextColor;

    /**
     * Fixed at 1 (Sunday) in this stub, since nothing here changes it; in the library's
     * CalendarView, setWeekStarWithMon and setWeekStarWithSat move the first day of the week.
     */
    private int weekStart = 1;
    private Calendar minCalendar = Calendar.of(1971, 1, 1);
    private Calendar maxCalendar = Calendar.of(2055, 12, 31);
    private Calendar selected;
    private boolean monthMode = true;

    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;
    private OnWeekChangeListener weekChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthViewClass = classAttr(attrs, "month_view");
        weekViewClass = classAttr(attrs, "week_view");
        weekBarClass = classAttr(attrs, "week_bar_view");
        selectedThemeColor = colorAttr(attrs, "selected_theme_color");
        schemeThemeColor = colorAttr(attrs, "scheme_theme_color");
        curMonthTextColor = colorAttr(attrs, "current_month_text_color");
        otherMonthTextColor = colorAttr(attrs, "other_month_text_color");
        selectedTextColor = colorAttr(attrs, "selected_text_color");
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = today();
        buildViews();
    }

    // ---- configuration ----

    public void setMonthView(Class<?> cls) {
        monthViewClass = cls;
        buildViews();
    }

    public void setWeekView(Class<?> cls) {
        weekViewClass = cls;
        buildViews();
    }

    public void setWeekBar(Class<?> cls) {
        weekBarClass = cls;
        buildViews();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minCalendar = Calendar.of(minYear, minYearMonth, minYearDay);
        maxCalendar = Calendar.of(maxYear, maxYearMonth, maxYearDay);
        if (selected.compareTo(minCalendar) < 0) {
            selected = minCalendar;
        } else if (selected.compareTo(maxCalendar) > 0) {
            selected = maxCalendar;
        }
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    // ---- state ----

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** The seven days of the week that holds the selected day. */
    public List<Calendar> getCurrentWeekCalendars() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, -offsetInWeek(selected.getWeek()));
        List<Calendar> week = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            Calendar day = Calendar.from(c);
            day.setCurrentMonth(day.getMonth() == selected.getMonth());
            week.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    public boolean isMonthView() {
        return monthMode;
    }

    /** Redraws the grid (after the data the day cells show has changed). */
    public void update() {
        if (monthView != null) monthView.invalidate();
        if (weekView != null) weekView.invalidate();
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // smoothScroll is ignored in this stub, which jumps straight to the day; in the library a
        // true value animates the page change.
        Calendar c = Calendar.of(year, month, day);
        if (!isInRange(c)) {
            return;
        }
        select(c, false);
    }

    /** Pages to the next month (month view) or week (week view). */
    public void scrollToNext() {
        page(1);
    }

    /** Pages to the previous month (month view) or week (week view). */
    public void scrollToPre() {
        page(-1);
    }

    // ---- package helpers used by the views and CalendarLayout ----

    boolean isInRange(Calendar c) {
        return c != null && c.compareTo(minCalendar) >= 0 && c.compareTo(maxCalendar) <= 0;
    }

    void onCellClick(Calendar c) {
        if (!isInRange(c)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        select(c, true);
    }

    void setMonthMode(boolean month) {
        if (monthMode == month) {
            return;
        }
        monthMode = month;
        refresh();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(month);
        }
        if (!month && weekChangeListener != null) {
            weekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
    }

    // ---- internals ----

    private void page(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        Calendar target;
        if (monthMode) {
            c.set(selected.getYear(), selected.getMonth() - 1, 1);
            c.add(java.util.Calendar.MONTH, step);
            target = Calendar.from(c);
            Calendar today = today();
            if (target.isSameMonth(today)) {
                target = today;
            }
        } else {
            c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            target = Calendar.from(c);
        }
        if (target.compareTo(minCalendar) < 0) {
            if (monthMode ? !target.isSameMonth(minCalendar) : weekEnd(target).compareTo(minCalendar) < 0) {
                return;
            }
            target = minCalendar;
        } else if (target.compareTo(maxCalendar) > 0) {
            if (monthMode ? !target.isSameMonth(maxCalendar) : weekStartOf(target).compareTo(maxCalendar) > 0) {
                return;
            }
            target = maxCalendar;
        }
        select(target, false);
    }

    private void select(Calendar c, boolean isClick) {
        Calendar old = selected;
        boolean monthChanged = !c.isSameMonth(old);
        boolean weekChanged = !weekStartOf(c).equals(weekStartOf(old));
        selected = c;
        refresh();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(c.getYear(), c.getMonth());
        }
        if (weekChanged && !monthMode && weekChangeListener != null) {
            weekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
        if (weekBar != null) {
            weekBar.onDateSelected(c, weekStart, isClick);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(c, isClick);
        }
    }

    private Calendar weekStartOf(Calendar c) {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(c.getYear(), c.getMonth() - 1, c.getDay());
        j.add(java.util.Calendar.DAY_OF_MONTH, -offsetInWeek(c.getWeek()));
        return Calendar.from(j);
    }

    private Calendar weekEnd(Calendar c) {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.setTimeInMillis(weekStartOf(c).getTimeInMillis());
        j.add(java.util.Calendar.DAY_OF_MONTH, 6);
        return Calendar.from(j);
    }

    /** Column of a weekday (0 = Sunday) for the current first day of the week. */
    private int offsetInWeek(int week) {
        int first = weekStart == 2 ? 1 : weekStart == 7 ? 6 : 0;
        return (week - first + 7) % 7;
    }

    private List<Calendar> monthItems() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -offsetInWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar day = Calendar.from(c);
            day.setCurrentMonth(day.getMonth() == selected.getMonth());
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    private void refresh() {
        if (monthView != null) {
            monthView.setItems(monthItems());
            monthView.setVisibility(monthMode ? View.VISIBLE : View.GONE);
        }
        if (weekView != null) {
            weekView.setItems(getCurrentWeekCalendars());
            weekView.setVisibility(monthMode ? View.GONE : View.VISIBLE);
        }
    }

    private void buildViews() {
        column.removeAllViews();
        weekBar = weekBarClass != null ? (WeekBar) newView(weekBarClass) : null;
        if (weekBar == null) {
            weekBar = new WeekBar(getContext());
        }
        monthView = monthViewClass != null ? (MonthView) newView(monthViewClass) : null;
        if (monthView == null) {
            monthView = new PlainMonthView(getContext());
        }
        weekView = weekViewClass != null ? (WeekView) newView(weekViewClass) : null;
        if (weekView == null) {
            weekView = new PlainWeekView(getContext());
        }
        for (BaseView v : new BaseView[]{monthView, weekView}) {
            v.mCalendarView = this;
            if (selectedThemeColor != null) v.mSelectedPaint.setColor(selectedThemeColor);
            if (schemeThemeColor != null) v.mSchemePaint.setColor(schemeThemeColor);
            if (curMonthTextColor != null) v.mCurMonthTextPaint.setColor(curMonthTextColor);
            if (otherMonthTextColor != null) v.mOtherMonthTextPaint.setColor(otherMonthTextColor);
            if (selectedTextColor != null) v.mSelectTextPaint.setColor(selectedTextColor);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        column.addView(weekBar, new LinearLayout.LayoutParams(lp));
        column.addView(monthView, new LinearLayout.LayoutParams(lp));
        column.addView(weekView, new LinearLayout.LayoutParams(lp));
        weekBar.onWeekStartChange(weekStart);
        refresh();
    }

    private View newView(Class<?> cls) {
        try {
            return (View) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    private static Class<?> classAttr(AttributeSet attrs, String name) {
        String value = attrs == null ? null : attrs.getAttributeValue(NS, name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Class.forName(value);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private Integer colorAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            try {
                return getContext().getColor(res);
            } catch (RuntimeException e) {
                return null;
            }
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value == null || !value.startsWith("#")) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Calendar today() {
        return Calendar.from(java.util.Calendar.getInstance());
    }

    /** Default month grid: the day number, a ring on scheme days, a filled circle on the selected day. */
    static final class PlainMonthView extends MonthView {
        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /** Default week row, drawn like PlainMonthView. */
    static final class PlainWeekView extends WeekView {
        PlainWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
