/*
 * Binds CycleGroupStartActivity's annotated fields to views found under a source view. It routes
 * clicks on the background, join, start and cancel views to the activity's single OnClick through
 * debouncing listeners. rlOut and tvOutHint are not set here, because the activity finds them
 * itself. unbind nulls the bound fields and detaches the four listeners, and a second call throws.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class CycleGroupStartActivity_ViewBinding implements Unbinder {
    private CycleGroupStartActivity target;

    /**
     * One field for each clickable view, kept so that unbind can remove its listener.
     */
    private View view2131364294;
    private View view2131366167;
    private View view2131366338;
    private View view2131363280;

    public CycleGroupStartActivity_ViewBinding(CycleGroupStartActivity target) {
        // The decor view as root means every id is searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public CycleGroupStartActivity_ViewBinding(final CycleGroupStartActivity target, View source) {
        this.target = target;

        View view;
        // imgLeft and titleTv get no listener; these lookups throw if the id is missing or the
        // view has the wrong type.
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // Background clicks are wired too, so tapping outside the inputs reaches OnClick and can
        // hide the keyboard.
        view = Utils.findRequiredView(source, R.id.ll_bg, "field 'll_bg' and method 'OnClick'");
        target.ll_bg = Utils.castView(view, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
        view2131364294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // etNum is bound without a listener; the activity reads its text only when join is
        // pressed.
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_jion, "field 'tvJion' and method 'OnClick'");
        target.tvJion = Utils.castView(view, R.id.tv_jion, "field 'tvJion'", TextView.class);
        view2131366167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_group, "field 'tvStartGroup' and method 'OnClick'");
        target.tvStartGroup = Utils.castView(view, R.id.tv_start_group, "field 'tvStartGroup'", TextView.class);
        view2131366338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel_out, "field 'ivCancelOut' and method 'OnClick'");
        target.ivCancelOut = Utils.castView(view, R.id.iv_cancel_out, "field 'ivCancelOut'", ImageView.class);
        view2131363280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CycleGroupStartActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.titleTv = null;
        target.ll_bg = null;
        target.etNum = null;
        target.tvJion = null;
        target.tvStartGroup = null;
        target.ivCancelOut = null;

        // All four listeners are removed, so none of these views calls OnClick on the released
        // activity.
        view2131364294.setOnClickListener(null);
        view2131364294 = null;
        view2131366167.setOnClickListener(null);
        view2131366167 = null;
        view2131366338.setOnClickListener(null);
        view2131366338 = null;
        view2131363280.setOnClickListener(null);
        view2131363280 = null;
    }
}
