// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, JitPack only), not served on
// Maven Central. A pie (or ring, with the hole on) drawn from its PieData: one arc per
// slice in the data set's colours, the hole in the hole colour, optional entry labels and values
// (as percentages with setUsePercentValues), the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawEntryLabels = true;
    private boolean mRotateEnabled = true;
    private CharSequence mCenterText = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Text drawn in the middle of the hole. */
    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setRotationEnabled(boolean enabled) {
        // This stub only stores the flag and has no touch handling, whereas MPAndroidChart lets
        // the user spin the pie by dragging when it is on.
        mRotateEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int legendSpace = mLegend.isEnabled() && mData != null ? (int) (20 * density) : 0;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - legendSpace;
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mData == null) {
            mTextPaint.setColor(0xFFF7BD35);
            canvas.drawText("No chart data available.", cx, cy, mTextPaint);
            return;
        }
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float start = 270f;
        for (int i = 0; i < set.getEntryCount() && sum > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / sum * 360f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            float space = set.getSliceSpace() > 0 && set.getEntryCount() > 1 ? set.getSliceSpace() : 0;
            // This stub cuts the slice space off each sweep as degrees of arc, whereas
            // MPAndroidChart treats it as a gap in pixels converted from dp.
            canvas.drawArc(mRect, start + space / 2, Math.max(0, sweep - space), true, mPaint);
            float mid = (float) Math.toRadians(start + sweep / 2);
            float labelR = mDrawHole ? radius * (1 + mHoleRadiusPercent / 100f) / 2 : radius * 0.65f;
            float lx = cx + (float) Math.cos(mid) * labelR;
            float ly = cy + (float) Math.sin(mid) * labelR;
            mTextPaint.setColor(Color.WHITE);
            if (set.isDrawValuesEnabled() && sweep > 0) {
                String value = mUsePercentValues
                        ? String.format(Locale.ROOT, "%.1f %%", Math.abs(e.getValue()) / sum * 100)
                        : String.valueOf(e.getValue());
                canvas.drawText(value, lx, ly, mTextPaint);
                ly += mTextPaint.getTextSize();
            }
            if (mDrawEntryLabels && e.getLabel() != null && sweep > 0) {
                canvas.drawText(e.getLabel(), lx, ly, mTextPaint);
            }
            start += sweep;
        }
        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
                mPaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            }
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
            if (mCenterText.length() > 0) {
                mTextPaint.setColor(Color.BLACK);
                // This stub draws the centre text as a single drawText line, so line breaks do not
                // split it, whereas MPAndroidChart lays it out over several lines inside the hole.
                canvas.drawText(mCenterText.toString(), cx, cy + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        if (mLegend.isEnabled()) {
            float x = getPaddingLeft();
            float y = getHeight() - getPaddingBottom() - legendSpace / 3f;
            float box = 8 * density;
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < set.getEntryCount(); i++) {
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x, y - box, x + box, y, mPaint);
                String label = set.getEntryForIndex(i).getLabel() == null ? "" : set.getEntryForIndex(i).getLabel();
                canvas.drawText(label, x + box * 1.5f, y, mTextPaint);
                x += box * 3 + mTextPaint.measureText(label);
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
