// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, JitPack only), not served on
// Maven Central. Base of a chart's touch handling (the app subclasses it).
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;

public abstract class ChartTouchListener<T extends Chart<?>> extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {
    protected T mChart;

    public ChartTouchListener(T chart) {
        // Only the chart is kept, whereas the library's constructor also builds a GestureDetector
        // on the chart's context.
        this.mChart = chart;
    }
}
