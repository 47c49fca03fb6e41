/*
 * Fills TitleLayout's three @BindView fields from a view tree and clears them in unbind(), which
 * throws if the bindings are already cleared.
 */
package com.altetro.moyou.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class TitleLayout_ViewBinding implements Unbinder {
  private TitleLayout target;

  public TitleLayout_ViewBinding(TitleLayout target) {
    // The layout is both target and search root, so lookups only cover its own children, which the
    // TitleLayout constructor inflates.
    this(target, target);
  }

  public TitleLayout_ViewBinding(TitleLayout target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another type.
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
