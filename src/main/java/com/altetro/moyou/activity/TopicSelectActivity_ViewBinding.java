/*
 * Binds TopicSelectActivity's annotated fields to views found by id in a source view and wires the
 * back button's clicks to the activity's OnClick. The constructor assigns each field once; unbind
 * nulls the fields, detaches the click listener and may be called only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicSelectActivity_ViewBinding implements Unbinder {
    private TopicSelectActivity target;

    private View ivBackView;

    public TopicSelectActivity_ViewBinding(TopicSelectActivity target) {
        // Uses the window's decor view as the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public TopicSelectActivity_ViewBinding(TopicSelectActivity target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming the field and method if the id is not in the layout; the
        // view is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener passes only one click through when taps arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.rvRecent = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rvRecent, "field 'rvRecent'", RecyclerView.class);
        target.llRecent = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llRecent, "field 'llRecent'", LinearLayout.class);
        target.rvHot = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rvHot, "field 'rvHot'", RecyclerView.class);
        target.llHot = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llHot, "field 'llHot'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.searchView, "field 'searchView'", SearchView.class);
        target.llNoSearch = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopicSelectActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rvRecent = null;
        target.llRecent = null;
        target.rvHot = null;
        target.llHot = null;
        target.srl = null;
        target.llNoData = null;
        target.rvSearch = null;
        target.searchView = null;
        target.llNoSearch = null;

        // Detaches the listener so the view no longer calls into the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
