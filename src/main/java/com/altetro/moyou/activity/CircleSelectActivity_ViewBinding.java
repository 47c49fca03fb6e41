/*
 * Binds CircleSelectActivity's back button, both circle lists, refresh layout, search box and
 * empty-state panels to its fields. Back-button clicks reach OnClick through a debouncing
 * listener. unbind clears all seven fields and the listener, and a second call throws.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleSelectActivity_ViewBinding implements Unbinder {
    private CircleSelectActivity target;

    /**
     * Holds the back button so that unbind can remove its listener after the activity's fields are
     * cleared.
     */
    private View view7f0a057f;

    @UiThread
    public CircleSelectActivity_ViewBinding(CircleSelectActivity target) {
        // Lookups search the window's decor view, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleSelectActivity_ViewBinding(final CircleSelectActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0a057f = view;
        // DebouncingOnClickListener passes only the first of several quick clicks to OnClick,
        // which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Every lookup is required, so a layout missing any of these ids fails at bind time
        // instead of leaving a null field.
        target.rvCircleMine = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvCircleMine'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.searchView, "field 'searchView'", SearchView.class);
        target.llNoSearch = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llNoSearch, "field 'llNoSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleSelectActivity target = this.target;
        // Guards against a repeated unbind, which would otherwise act on an already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rvCircleMine = null;
        target.srl = null;
        target.llNoData = null;
        target.rvSearch = null;
        target.searchView = null;
        target.llNoSearch = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        view7f0a057f.setOnClickListener(null);
        view7f0a057f = null;
    }
}
