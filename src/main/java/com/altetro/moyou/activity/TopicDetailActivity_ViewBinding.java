/*
 * Finds TopicDetailActivity's views in the given root and assigns them to its bound fields; Utils
 * fails the lookup when a required view is absent. Clicks on ivBack go to the activity's OnClick.
 * unbind undoes this: it nulls each field and removes the click listener, and a second call throws
 * IllegalStateException because target is cleared first.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    private TopicDetailActivity target;

    /**
     * Kept so that unbind can remove the listener from ivBack.
     */
    private View view7f0a057f;

    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // Binds against the activity window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0a057f = view;
        // Taps reach doClick through DebouncingOnClickListener, which filters out repeated taps in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.tvTopicName = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
        target.tvTopicDes = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tvTopicDes, "field 'tvTopicDes'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopicDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTopicName = null;
        target.tvTopicDes = null;
        target.rv = null;
        target.srl = null;
        target.llNoData = null;

        view7f0a057f.setOnClickListener(null);
        view7f0a057f = null;
    }
}
