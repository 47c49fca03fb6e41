// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), not served on Maven Central.
// Year/month/day/hour/minute/second NumberPickers (as switched on by setType), kept inside the
// range given by setRangDate; returnData() hands the picked date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener timeSelectListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    private final Calendar selected = Calendar.getInstance();
    private NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.timeSelectListener = listener;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        clamp();
        syncWheels();
    }

    /** The date the wheels currently show. */
    public Calendar getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(selected.getTimeInMillis());
        return c;
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(selected.getTime(), clickView);
        }
    }

    @Override
    protected void buildWheels(LinearLayout container) {
        wheels = new NumberPicker[6];
        clamp();
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = newWheel(container);
            final String label = LABELS[i];
            wheel.setFormatter(value -> (index == 0 ? String.valueOf(value) : String.format("%02d", value)) + label);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                set(index, newVal);
                clamp();
                syncWheels();
            });
            wheels[i] = wheel;
        }
        syncWheels();
    }

    private int get(Calendar c, int i) {
        int v = c.get(FIELDS[i]);
        return i == 1 ? v + 1 : v;
    }

    private void set(int i, int value) {
        if (i == 1) {
            // Changing the month keeps the day inside the new month.
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.MONTH, value - 1);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (i == 0) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.YEAR, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[i], value);
        }
    }

    private int naturalMin(int i) {
        return i == 0 ? 1900 : (i == 1 || i == 2) ? 1 : 0;
    }

    private int naturalMax(int i) {
        switch (i) {
            case 0: return 2100;
            case 1: return 12;
            case 2: return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    private boolean samePrefix(Calendar other, int upTo) {
        for (int j = 0; j < upTo; j++) {
            if (get(other, j) != get(selected, j)) {
                return false;
            }
        }
        return true;
    }

    private int lower(int i) {
        return startDate != null && samePrefix(startDate, i) ? get(startDate, i) : naturalMin(i);
    }

    private int upper(int i) {
        return endDate != null && samePrefix(endDate, i) ? get(endDate, i) : naturalMax(i);
    }

    /** Keeps the selection inside the range given to setRangDate. */
    private void clamp() {
        if (startDate != null && selected.before(startDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        } else if (endDate != null && selected.after(endDate)) {
            selected.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    private void syncWheels() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int lo = lower(i);
            int hi = Math.max(lo, upper(i));
            wheel.setMinValue(0);
            wheel.setMaxValue(hi);
            wheel.setMinValue(lo);
            wheel.setValue(get(selected, i));
        }
    }
}
