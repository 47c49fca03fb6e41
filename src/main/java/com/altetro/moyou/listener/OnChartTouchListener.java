/*
 * Chart touch listener whose onTouch returns false for every event, so it handles no gestures and
 * leaves each touch unconsumed.
 */
package com.altetro.moyou.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;

public class OnChartTouchListener extends ChartTouchListener{
    public OnChartTouchListener(Chart chart) {
        super(chart);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
