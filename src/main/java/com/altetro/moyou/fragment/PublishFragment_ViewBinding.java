/*
 * Connects PublishFragment's view fields and click handler to an inflated layout, and later undoes
 * it. The constructor finds each view by id and casts it where the field is typed; a missing view
 * fails inside Utils with the given description. Seven clickable views get a
 * DebouncingOnClickListener that forwards to target.OnClick, and each is kept in a field. unbind
 * nulls the fragment's view fields, detaches those listeners and drops the kept views. It works
 * once only, because it clears target and throws IllegalStateException on a second call.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class PublishFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value marks the bindings as already cleared.
     */
    private PublishFragment target;

    /**
     * Clickable views are held only so unbind can remove their listeners; some of them, such as
     * relMyCar, have no field in the fragment.
     */
    private View relMyTopLoginView;
    private View relMyCarView;
    private View relMyYuyueView;
    private View rlTheftInsuranceView;
    private View relMyxiuyangView;
    private View relMySettingView;
    private View realHeaderView;

    public PublishFragment_ViewBinding(final PublishFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing relMyTopLogin is
        // reported against both uses.
        view = Utils.findRequiredView(source, R.id.relMyTopLogin, "field 'relMyTopLogin' and method 'OnClick'");
        target.relMyTopLogin = Utils.castView(view, R.id.relMyTopLogin, "field 'relMyTopLogin'", RelativeLayout.class);
        relMyTopLoginView = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.relNoHeadVis = Utils.findRequiredViewAsType(source, R.id.relNoHeadVis, "field 'relNoHeadVis'", RelativeLayout.class);
        target.relHeadVis = Utils.findRequiredViewAsType(source, R.id.relHeadVis, "field 'relHeadVis'", RelativeLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
        target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tvMyName, "field 'tvMyName'", TextView.class);
        target.tvMyPhone = Utils.findRequiredViewAsType(source, R.id.tvMyPhone, "field 'tvMyPhone'", TextView.class);
        // vPointSet is typed as a plain View, so no cast is needed.
        target.vPointSet = Utils.findRequiredView(source, R.id.vPointSet, "field 'vPointSet'");
        // From here on the views are bound for clicks only; none is assigned to a fragment field.
        view = Utils.findRequiredView(source, R.id.relMyCar, "method 'OnClick'");
        relMyCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relMyYuyue, "method 'OnClick'");
        relMyYuyueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlTheftInsurance, "method 'OnClick'");
        rlTheftInsuranceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relMyxiuyang, "method 'OnClick'");
        relMyxiuyangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relMySetting, "method 'OnClick'");
        relMySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.realHeader, "method 'OnClick'");
        realHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PublishFragment target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relMyTopLogin = null;
        target.relNoHeadVis = null;
        target.relHeadVis = null;
        target.imgHead = null;
        target.tvMyName = null;
        target.tvMyPhone = null;
        target.vPointSet = null;

        // Clearing each listener drops the view's reference to the fragment held by the anonymous
        // click class.
        relMyTopLoginView.setOnClickListener(null);
        relMyTopLoginView = null;
        relMyCarView.setOnClickListener(null);
        relMyCarView = null;
        relMyYuyueView.setOnClickListener(null);
        relMyYuyueView = null;
        rlTheftInsuranceView.setOnClickListener(null);
        rlTheftInsuranceView = null;
        relMyxiuyangView.setOnClickListener(null);
        relMyxiuyangView = null;
        relMySettingView.setOnClickListener(null);
        relMySettingView = null;
        realHeaderView.setOnClickListener(null);
        realHeaderView = null;
    }
}
