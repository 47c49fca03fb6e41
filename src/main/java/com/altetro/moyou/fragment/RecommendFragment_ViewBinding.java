/*
 * Binds RecommendFragment's list, pull-to-refresh container and empty-state layout from a source
 * view, and clears them in unbind. It sets no click listeners. A second unbind throws
 * IllegalStateException.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        // The field rv is bound to the view with id rvCarModel; the description string names the
        // field for the error if it is missing.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rvCarModel, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // target is cleared before the fields, so any later unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
        target.llNoData = null;
    }
}
