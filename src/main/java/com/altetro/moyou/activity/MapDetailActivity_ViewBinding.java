/*
 * Binds three display views of a MapDetailActivity and sends taps on five views to its onClick
 * method; unbind detaches both. Only ivScreen is both stored in an activity field and clickable.
 * The other four clickable views are held only in this class, so their listeners can be removed
 * later.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.AutoTextView;

public class MapDetailActivity_ViewBinding implements Unbinder {
  private MapDetailActivity target;

  /**
   * Each view7f... field keeps one clickable view so that unbind can clear its listener.
   */
  private View view7f0c025e;

  private View view7f0c0280;

  private View view7f0c0286;

  private View view7f0c03c5;

  private View view7f0c0164;

  public MapDetailActivity_ViewBinding(MapDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each listener captures it. A missing id or a wrong view type makes the
   * lookups throw IllegalStateException naming the field or method.
   */
  public MapDetailActivity_ViewBinding(final MapDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvCarStatus = Utils.findRequiredViewAsType(source, R.id.tvCarStatus, "field 'tvCarStatus'", AutoTextView.class);
    target.tvCarStayTime = Utils.findRequiredViewAsType(source, R.id.tvCarStayTime, "field 'tvCarStayTime'", AutoTextView.class);
    // The id is ivscreen, with a lower-case s, while the field is ivScreen.
    view = Utils.findRequiredView(source, R.id.ivscreen, "field 'ivScreen' and method 'onClick'");
    target.ivScreen = Utils.castView(view, R.id.ivscreen, "field 'ivScreen'", ImageView.class);
    view7f0c025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCurLoc, "method 'onClick'");
    view7f0c0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGuide, "method 'onClick'");
    view7f0c0286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack comes from another module's R class rather than this package's, but it is still
    // looked up within the same source view.
    view = Utils.findRequiredView(source, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "method 'onClick'");
    view7f0c0164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRefresh, "method 'onClick'");
    view7f0c03c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call one onClick, which has to branch on p0's id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarStatus = null;
    target.tvCarStayTime = null;
    target.ivScreen = null;

    // Each listener is cleared before the view reference is nulled, so the views stop referring to
    // the activity through the captured target.
    view7f0c025e.setOnClickListener(null);
    view7f0c025e = null;
    view7f0c0280.setOnClickListener(null);
    view7f0c0280 = null;
    view7f0c0286.setOnClickListener(null);
    view7f0c0286 = null;
    view7f0c0164.setOnClickListener(null);
    view7f0c0164 = null;
    view7f0c03c5.setOnClickListener(null);
    view7f0c03c5 = null;
  }
}
