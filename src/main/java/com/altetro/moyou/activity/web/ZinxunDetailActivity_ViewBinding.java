/*
 * Butter Knife binding for ZinxunDetailActivity. It finds the title, back button, name, picture,
 * time and WebView in the view tree and assigns them to the activity's fields. It also sends
 * back-button clicks to OnClick. unbind clears the fields and removes the listener.
 */
package com.altetro.moyou.activity.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.tencent.smtt.sdk.WebView;

public class ZinxunDetailActivity_ViewBinding implements Unbinder {
    private ZinxunDetailActivity target;

    /**
     * The back view is kept so that unbind can remove its click listener after the target field
     * has been cleared.
     */
    private View mBackIVView;

    public ZinxunDetailActivity_ViewBinding(ZinxunDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZinxunDetailActivity_ViewBinding(final ZinxunDetailActivity target, View source) {
        this.target = target;

        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
        View view;
        // If the view is missing, findRequiredView throws, and the description names both the
        // field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIV' and method 'OnClick'");
        target.mBackIV = Utils.castView(view, R.id.back_iv, "field 'mBackIV'", ImageView.class);
        mBackIVView = view;
        // The debouncing listener drops repeated taps that come in quick succession, so finish is
        // not triggered several times from one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mContentNameTV = Utils.findRequiredViewAsType(source, R.id.contentname, "field 'mContentNameTV'", TextView.class);
        target.mContentPicIV = Utils.findRequiredViewAsType(source, R.id.contentpic, "field 'mContentPicIV'", ImageView.class);
        target.mContentTimeTV = Utils.findRequiredViewAsType(source, R.id.contenttime, "field 'mContentTimeTV'", TextView.class);
        // The type is the X5 WebView, so the view with this id must be that class or the cast
        // fails.
        target.mWebview = Utils.findRequiredViewAsType(source, 2131366568, "field 'mWebview'", WebView.class);
    }

    @Override
    public void unbind() {
        ZinxunDetailActivity target = this.target;
        // A second unbind throws, so cleanup runs only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.mBackIV = null;
        target.mContentNameTV = null;
        target.mContentPicIV = null;
        target.mContentTimeTV = null;
        target.mWebview = null;

        // Removing the listener means the back view no longer holds the activity through the
        // anonymous click handler.
        mBackIVView.setOnClickListener(null);
        mBackIVView = null;
    }
}
