/*
 * Binds a CustomCardActivity's views: it finds the back image and seven ToggleButton widgets
 * inside a source view and stores them in the activity's fields. Clicks on the back image go to
 * the activity's OnClick through a debouncing listener. The one-argument constructor searches the
 * window's decor view. unbind clears the fields and the listener, and it may run only once per
 * binding.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.view.ToggleButton;

public class CustomCardActivity_ViewBinding implements Unbinder {
    private CustomCardActivity target;

    /**
     * Keeps the back view so that unbind can detach its click listener later.
     */
    private View view2131363143;

    public CustomCardActivity_ViewBinding(CustomCardActivity target) {
        // Searching from the decor view covers the whole window, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CustomCardActivity_ViewBinding(final CustomCardActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife puts the description string into the exception it throws when ivBack is not
        // found under source.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view2131363143 = view;
        // Butter Knife's debouncing listener drops further clicks until the main thread has
        // finished handling the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Each lookup throws, naming the field, if the id is absent or the view is not a
        // ToggleButton.
        target.tbCarLocation = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tbCarLocation, "field 'tbCarLocation'", ToggleButton.class);
        target.tbTrace = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tbTrace, "field 'tbTrace'", ToggleButton.class);
        target.tbHistoryStop = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tbHistoryStop, "field 'tbHistoryStop'", ToggleButton.class);
        target.tbData = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tbData, "field 'tbData'", ToggleButton.class);
        target.tbDialy = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tbDialy, "field 'tbDialy'", ToggleButton.class);
        target.tbVibration = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tbVibration, "field 'tbVibration'", ToggleButton.class);
        target.tbSafeFence = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tbSafeFence, "field 'tbSafeFence'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        CustomCardActivity target = this.target;
        // Nulling target first makes a second unbind call fail here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tbCarLocation = null;
        target.tbTrace = null;
        target.tbHistoryStop = null;
        target.tbData = null;
        target.tbDialy = null;
        target.tbVibration = null;
        target.tbSafeFence = null;

        // Detaching the listener stops the view from calling back into an activity that is no
        // longer bound.
        view2131363143.setOnClickListener(null);
        view2131363143 = null;
    }
}
