/*
 * Supplies one plain text cell per hot-city name to the picker grid, building each cell in code.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

/**
 * GridView adapter of the hot-city names shown in the city picker header: one centred label a
 * cell. The caller's list is kept by reference.
 */
public class CYBChangeCityGridViewAdapter extends BasedAdapter {

    public CYBChangeCityGridViewAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a TextView is reused; any other recycled view is ignored and a new cell is built.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            Context context = getContext();
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (34 * density + 0.5f)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
        }
        Object item = getItem(position);
        // A null entry shows as empty text; other entries use toString.
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }
}
