/*
 * Binds the five view fields of TrendsFragment from a layout and clears them again. The
 * constructor finds each view by id through Utils.findRequiredViewAsType, which fails when a view
 * is missing or of the wrong type, and stores it in the fragment's package-visible fields. unbind
 * drops its target reference first, so a second call throws IllegalStateException, then nulls
 * every field.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrendsFragment_ViewBinding implements Unbinder {
    private TrendsFragment target;

    public TrendsFragment_ViewBinding(TrendsFragment target, View source) {
        this.target = target;

        target.trendsRecycler = Utils.findRequiredViewAsType(source, R.id.trends_recycler, "field 'trendsRecycler'", RecyclerView.class);
        target.trendsSwipe = Utils.findRequiredViewAsType(source, R.id.trends_swipe, "field 'trendsSwipe'", SmartRefreshLayout.class);
        target.nodataLl = Utils.findRequiredViewAsType(source, R.id.nodata_ll, "field 'nodataLl'", LinearLayout.class);
        target.internetRefreshbtn = Utils.findRequiredViewAsType(source, R.id.internet_refreshbtn, "field 'internetRefreshbtn'", Button.class);
        target.noInternetLL = Utils.findRequiredViewAsType(source, R.id.no_internetLL, "field 'noInternetLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TrendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released while the fragment object stays alive.
        target.trendsRecycler = null;
        target.trendsSwipe = null;
        target.nodataLl = null;
        target.internetRefreshbtn = null;
        target.noInternetLL = null;
    }
}
