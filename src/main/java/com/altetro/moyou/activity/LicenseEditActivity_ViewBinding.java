/*
 * Binds a license-editing activity's layout to that activity, using ButterKnife helpers. The
 * constructor looks up four input and display views by id and stores them in the activity's
 * fields. It also attaches a click listener to six views, and every listener forwards to the
 * activity's single OnClick method. unbind must be called once, after construction, to clear those
 * fields and listeners; a second call throws.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class LicenseEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null, and that null is how unbind detects that
     * bindings were already cleared.
     */
    private LicenseEditActivity target;

    /**
     * These fields keep each clickable view so unbind can detach its listener later.
     */
    private View view2131363143;
    private View view2131362220;
    private View view2131362221;
    private View view2131363175;

    private View view7f0906ab;

    private View view7f090c1f;

    public LicenseEditActivity_ViewBinding(LicenseEditActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public LicenseEditActivity_ViewBinding(final LicenseEditActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // string names the field in that error.
        target.edDriJsz = Utils.findRequiredViewAsType(source, R.id.edDriJsz, "field 'edDriJsz'", EditText.class);
        target.edDriDangan = Utils.findRequiredViewAsType(source, R.id.edDriDangan, "field 'edDriDangan'", EditText.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.tvDriTime = Utils.findRequiredViewAsType(source, R.id.tvDriTime, "field 'tvDriTime'", TextView.class);
        view2131363143 = Utils.findRequiredView(source, R.id.toolbar_left, "method 'OnClick'");
        // DebouncingOnClickListener filters rapid repeat taps before doClick runs.
        view2131363143.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same OnClick, so the activity must tell views apart
                // by p0's id.
                target.OnClick(p0);
            }
        });
        view2131362220 = Utils.findRequiredView(source, R.id.tvSetCurrent, "method 'OnClick'");
        view2131362220.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view2131362221 = Utils.findRequiredView(source, R.id.tvSave, "method 'OnClick'");
        view2131362221.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view7f0906ab = Utils.findRequiredView(source, R.id.rlCity, "method 'OnClick'");
        view7f0906ab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view7f090c1f = Utils.findRequiredView(source, R.id.rlFirstTime, "method 'OnClick'");
        view7f090c1f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view2131363175 = Utils.findRequiredView(source, R.id.tvDel, "method 'OnClick'");
        view2131363175.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LicenseEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a repeated unbind always reaches the guard above.
        this.target = null;


        target.edDriJsz = null;
        target.edDriDangan = null;
        target.tvCity = null;
        target.tvDriTime = null;

        // Removing the listener drops the anonymous class's hold on target, so the view no longer
        // keeps the activity reachable.
        view2131363143.setOnClickListener(null);
        view2131363143 = null;
        view2131362220.setOnClickListener(null);
        view2131362220 = null;
        view2131362221.setOnClickListener(null);
        view2131362221 = null;
        view7f0906ab.setOnClickListener(null);
        view7f0906ab = null;
        view7f090c1f.setOnClickListener(null);
        view7f090c1f = null;
        view2131363175.setOnClickListener(null);
        view2131363175 = null;
    }
}
