/*
 * Connects CityPickerActivity's annotated fields and its back-button handler to views found under
 * a source view, and undoes that in unbind. The constructor assigns each field and routes clicks
 * on mBackIV to target.OnClick through a debouncing listener. unbind nulls the fields and detaches
 * that listener.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CityPickerActivity_ViewBinding implements Unbinder {
    private CityPickerActivity target;

    private View mBackIVView;

    public CityPickerActivity_ViewBinding(CityPickerActivity target) {
        // Without an explicit source, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CityPickerActivity_ViewBinding(final CityPickerActivity target, View source) {
        this.target = target;

        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mBackIV, "field 'mBackIV' and method 'OnClick'");
        target.mBackIV = Utils.castView(view, R.id.mBackIV, "field 'mBackIV'", ImageView.class);
        mBackIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    }

    @Override
    public void unbind() {
        CityPickerActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.mBackIV = null;
        target.indexableLayout = null;

        mBackIVView.setOnClickListener(null);
        mBackIVView = null;
    }
}
