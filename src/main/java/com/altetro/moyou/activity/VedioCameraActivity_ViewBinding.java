/*
 * Binds mJCameraView and llSelect in VedioCameraActivity from a root view and routes llSelect
 * clicks through a debouncing listener to OnClick. unbind nulls the activity fields and the
 * listener, and it throws if called twice.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.altetro.moyou.R;

public class VedioCameraActivity_ViewBinding implements Unbinder {
  private VedioCameraActivity target;

  private View llSelectView;

  public VedioCameraActivity_ViewBinding(VedioCameraActivity target) {
    // The window decor view is used as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public VedioCameraActivity_ViewBinding(final VedioCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a JCameraView.
    target.mJCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'mJCameraView'", JCameraView.class);
    // llSelect is looked up once and serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.llSelect, "field 'llSelect' and method 'OnClick'");
    target.llSelect = Utils.castView(view, R.id.llSelect, "field 'llSelect'", LinearLayout.class);
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable so its fields can still be cleared after
    // this.target is nulled.
    VedioCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJCameraView = null;
    target.llSelect = null;

    llSelectView.setOnClickListener(null);
    llSelectView = null;
  }
}
