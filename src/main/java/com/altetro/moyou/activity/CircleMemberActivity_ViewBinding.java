/*
 * Binds CircleMemberActivity's back button, member list and count text to its fields, and sends
 * back-button clicks to OnClick through a debouncing listener. unbind clears every field, detaches
 * the listener and can run only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

public class CircleMemberActivity_ViewBinding implements Unbinder {
    private CircleMemberActivity target;

    /**
     * Kept so that unbind can detach the click listener from the back button.
     */
    private View view7f0a057f;

    @UiThread
    public CircleMemberActivity_ViewBinding(CircleMemberActivity target) {
        // With no root view given, lookups search the activity window's decor view, so the layout
        // must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleMemberActivity_ViewBinding(final CircleMemberActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0a057f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tvNum, "field 'tvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMemberActivity target = this.target;
        // Calling unbind a second time throws here instead of working on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rv = null;
        target.tvNum = null;

        // The listener is removed from the stored view itself because the activity's ivBack field
        // has already been cleared just above.
        view7f0a057f.setOnClickListener(null);
        view7f0a057f = null;
    }
}
