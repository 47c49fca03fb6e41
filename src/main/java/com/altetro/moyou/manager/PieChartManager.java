/*
 * Wraps one PieChart: the constructor fixes its look once, and each setPieChart call rebuilds a
 * single data set from lists paired by index, then redraws. A null chart makes both steps do
 * nothing, so the manager can be created before the view is available.
 */
package com.altetro.moyou.manager;

import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the driving-time ring (morning peak, evening peak, night, other) on an MPAndroidChart
 * PieChart: a hollow ring, no legend, no description, no labels, no touch.
 */
public class PieChartManager {

    /**
     * May be null; every method checks it before touching the chart.
     */
    private final PieChart mPieChart;

    public PieChartManager(PieChart pieChart) {
        mPieChart = pieChart;
        initPieChart();
    }

    private void initPieChart() {
        if (mPieChart == null) {
            return;
        }
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.getLegend().setEnabled(false);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.TRANSPARENT);
        // The hole radius is a percentage of the chart radius, so 70 leaves a thin outer ring; the
        // transparent circle radius of 0 draws no second halo around the hole.
        mPieChart.setHoleRadius(70f);
        mPieChart.setTransparentCircleRadius(0f);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
    }

    /**
     * names, values and colors pair by index. values may be shorter than names (a single
     * placeholder slice of 100 when there is no data); a missing name or color falls back to ""
     * and the placeholder grey.
     */
    public void setPieChart(List<String> names, List<Float> values, List<Integer> colors) {
        // A null names or colors list is tolerated, but with no values there is nothing to draw,
        // and the chart keeps its old data.
        if (mPieChart == null || values == null) {
            return;
        }
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> sliceColors = new ArrayList<>();
        // The loop runs over values only, so extra names or colors are ignored; e.g. values [100]
        // with four names gives one slice labelled with the first name.
        for (int i = 0; i < values.size(); i++) {
            Float value = values.get(i);
            String name = names != null && i < names.size() ? names.get(i) : "";
            // A null value becomes a 0 slice, which keeps later entries aligned with their colors.
            entries.add(new PieEntry(value == null ? 0f : value, name));
            sliceColors.add(colors != null && i < colors.size() && colors.get(i) != null
                    ? colors.get(i) : Color.parseColor("#2BF1F4F9"));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(sliceColors);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);
        PieData pieData = new PieData(dataSet);
        // setData does not repaint by itself; invalidate triggers the redraw.
        mPieChart.setData(pieData);
        mPieChart.invalidate();
    }
}
