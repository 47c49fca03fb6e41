/*
 * Draws each day cell of a month grid with the day number and, below it, a distance label taken
 * from a list that setDate shares across all instances. onPreviewHook sizes the scheme ring before
 * drawing, and onDrawSelected paints a rounded block behind a selected in-range day. onDrawText
 * formats the cell date as "yyyy-MM-dd 00:00:00", compares it with each record's check date, and
 * prints the first match's mileage through getRound. Days without a match show "-", and days
 * outside the selectable range show only a dimmed number.
 */
package com.altetro.moyou.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.altetro.moyou.bean.DrivingDayBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 时间选择控件
 */
public class SimpleMonthView extends MonthView {

    private int mRadius;
    /**
     * Paint for the distance label. Selected and unselected cells share it, so each branch of
     * onDrawText sets its color before drawing.
     */
    private Paint mRingPaint = new Paint();
    /**
     * Paint for day numbers outside the selectable range, larger than the label paint.
     */
    private Paint mUnalbePaint = new Paint();
    /**
     * Static, so one setDate call feeds every instance; while it is null, every in-range day shows
     * "-".
     */
    private static List<DrivingDayBean> drivingDayBeans;
    private final Context context;
    private final SimpleDateFormat dateFormat;

    public SimpleMonthView(Context context) {
        super(context);
        this.context = context;
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(Color.parseColor("#99FFFFFF"));
        mRingPaint.setTextSize(dipToPx(context,10));
        mRingPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setTextAlign(Paint.Align.CENTER);

        mUnalbePaint.setAntiAlias(true);
        mUnalbePaint.setColor(Color.parseColor("#66FFFFFF"));
        mUnalbePaint.setTextSize(dipToPx(context,16));
        mUnalbePaint.setStyle(Paint.Style.FILL);
        mUnalbePaint.setTextAlign(Paint.Align.CENTER);

        // Day-level pattern with a fixed midnight suffix, so the formatted cell date can be
        // compared with check dates written the same way.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first: a smaller side of 104 px gives 104/5 = 20, then 40, so the
        // radius is about two fifths of the smaller side, rounded down.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Stroke makes onDrawScheme draw a ring outline instead of a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        final float baseLine = mTextBaseLine + y;
        if (!isInRange(calendar)) {
            return false;
        }
        // The block spans 11.5 dp on each side of the center and runs from 31 dp above the
        // baseline to 8 dp above it (−31 + 23), with 4 dp corners, so it sits behind the day
        // number drawn at baseline −13 dp.
        canvas.drawRoundRect(cx - dipToPx(context,11.5f), baseLine - dipToPx(context,31), cx + dipToPx(context,11.5f), baseLine - dipToPx(context,31) + dipToPx(context,23), 0 + dipToPx(context,4), 0 + dipToPx(context,4), mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baseLine = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (!isInRange(calendar)) {
            // Out-of-range days get only their number, with no lookup and no distance label.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine - dipToPx(context,13), mUnalbePaint);
            return;
        }
        String time = dateFormat.format(calendar.getTimeInMillis());
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine - dipToPx(context,13), mSelectTextPaint);
            mRingPaint.setColor(Color.parseColor("#FF2DDB7A"));
            if (drivingDayBeans != null) {
                boolean isYes = false;
                for (DrivingDayBean drivingDayBean : drivingDayBeans) {
                    // A selected cell also matches when the formatted date contains the check
                    // date, so a check date holding only "yyyy-MM-dd" still matches; the
                    // unselected branch below accepts exact matches only.
                    if (time.equals(drivingDayBean.getCheckDate()) || time.contains(drivingDayBean.getCheckDate())) {
                        isYes = true;
                        // A mileage of -1.0 is passed as "0" and printed as "0km". The label sits
                        // at baseline +6 dp (−31 + 23 + 14), below the number.
                        canvas.drawText(getRound(drivingDayBean.getMile() == -1.0 ? "0" : drivingDayBean.getMile() + "") + "", cx, baseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                        break;
                    }
                }
                if (!isYes) {
                    canvas.drawText("-", cx, baseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                }
            } else {
                canvas.drawText("-", cx, baseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
            }
        } else {
            // Unselected in-range days use the current-month or other-month paint, depending on
            // the month the cell belongs to.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine - dipToPx(context,13), calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            mRingPaint.setColor(Color.parseColor("#99FFFFFF"));
            if (drivingDayBeans != null) {
                boolean isYes = false;
                for (DrivingDayBean drivingDayBean : drivingDayBeans) {
                    if (time.equals(drivingDayBean.getCheckDate())) {
                        isYes = true;
                        canvas.drawText(getRound(drivingDayBean.getMile() == -1.0 ? "0" : drivingDayBean.getMile() + "") + "", cx, baseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                        break;
                    }
                }
                if (!isYes) {
                    canvas.drawText("-", cx, baseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
                }
            } else {
                canvas.drawText("-", cx, baseLine - dipToPx(context,31) + dipToPx(context,23) + dipToPx(context,14), mRingPaint);
            }
        }
    }


    @Override
    protected void onLoopStart(int x, int y) {
    }


    /**
     * Only stores the list reference and triggers no redraw, so cells show new data on their next
     * draw.
     */
    public static void setDate(List<DrivingDayBean> drivingDayBeans) {
        SimpleMonthView.drivingDayBeans = drivingDayBeans;
    }

    /**
     * Turns a mileage string into a "km" label. Values under 1 keep two decimals: 0.456 becomes
     * round(45.6) = 46, then "0.46km", while 0.004 rounds to 0 and gives "0km". Values from 1 up
     * round to a whole number, so 12.5 gives "13km".
     */
    private String getRound(String mile) {
        if (TextUtils.isEmpty(mile)) {
            return "0km";
        }
        if (Float.parseFloat(mile) < 1) {
            if ((float) Math.round(Float.parseFloat(mile) * 100) / 100 == 0.0) {
                return "0km";
            }
            return (float) Math.round(Float.parseFloat(mile) * 100) / 100 + "km";
        } else {
            return Math.round(Float.parseFloat(mile)) + "km";
        }
    }

    /**
     * dip转换成px
     */
    private static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 11.5 dp at density 3 gives
        // 34.5 + 0.5, which truncates to 35 px.
        return (int) (dip * scale + 0.5f);
    }

}
