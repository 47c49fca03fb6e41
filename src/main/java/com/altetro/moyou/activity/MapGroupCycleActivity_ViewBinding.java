/*
 * Attaches the map screen's views to a MapGroupCycleActivity, including the map view, the title,
 * the group member list, the destination panel and a member info panel. Taps on ten of these views
 * go to the activity's onClick. The constructor looks up each view by id in a root view; for
 * clickable views it also keeps its own reference alongside any activity field. unbind nulls the
 * twenty-nine activity fields and removes all ten listeners. Binding must come after the layout is
 * set, and unbinding may happen only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.altetro.moyou.R;

public class MapGroupCycleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a repeated unbind call be detected and rejected.
   */
  private MapGroupCycleActivity target;

  /**
   * These ten fields mirror the clickable views. Nine of them point to the same view as an
   * activity field, while view7f0c01b1 (iv_close) exists only here.
   */
  private View view7f0c025f;

  private View view7f0c028c;

  private View view7f0c0287;

  private View view7f0c03c7;

  private View view7f0c02bc;

  private View view7f0c0288;

  private View view7f0c0285;

  private View view7f0c0375;

  private View view7f0c0377;

  private View view7f0c01b1;

  public MapGroupCycleActivity_ViewBinding(MapGroupCycleActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener below captures it. Any missing id or mismatched view
   * type throws IllegalStateException naming the field, so a layout change must keep each id and
   * type.
   */
  public MapGroupCycleActivity_ViewBinding(final MapGroupCycleActivity target, View source) {
    this.target = target;

    View view;
    // mMapView is typed as the map SDK's MapView. The view with id mapView must be that class or a
    // subclass, or the type check throws.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // For views that are both fields and clickable, the view is fetched once, cast into the field,
    // and then stored here. The field and the listener's view are therefore the same object.
    view = Utils.findRequiredView(source, R.id.imgRight, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.imgRight, "field 'imgRight'", ImageView.class);
    view7f0c025f = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread after the previous one. A fast double tap on imgRight therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onClick, so the activity must dispatch on
        // p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAllView, "field 'ivAllView' and method 'onClick'");
    target.ivAllView = Utils.castView(view, R.id.ivAllView, "field 'ivAllView'", ImageView.class);
    view7f0c028c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCurLoc, "field 'ivCurLoc' and method 'onClick'");
    target.ivCurLoc = Utils.castView(view, R.id.ivCurLoc, "field 'ivCurLoc'", ImageView.class);
    view7f0c0287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    view7f0c03c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    // tv_group_change and iv_group_change are both clickable and reach the same onClick; the
    // activity can tell them apart only by id.
    view = Utils.findRequiredView(source, R.id.tv_group_change, "field 'tvGroupChange' and method 'onClick'");
    target.tvGroupChange = Utils.castView(view, R.id.tv_group_change, "field 'tvGroupChange'", TextView.class);
    view7f0c02bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_change, "field 'ivGroupChange' and method 'onClick'");
    target.ivGroupChange = Utils.castView(view, R.id.iv_group_change, "field 'ivGroupChange'", ImageView.class);
    view7f0c0288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlvGroupPerson is bound without an adapter or layout manager. This class sets neither, so
    // the list shows nothing until the activity provides them.
    target.rlvGroupPerson = Utils.findRequiredViewAsType(source, R.id.rlv_group_person, "field 'rlvGroupPerson'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_go_destination, "field 'llGoDestination' and method 'onClick'");
    target.llGoDestination = Utils.castView(view, R.id.ll_go_destination, "field 'llGoDestination'", LinearLayout.class);
    view7f0c0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_destination_edit, "field 'tvDestinationEdit' and method 'onClick'");
    target.tvDestinationEdit = Utils.castView(view, R.id.tv_destination_edit, "field 'tvDestinationEdit'", TextView.class);
    view7f0c0375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destination_navigation, "field 'tvDestinationNavigation' and method 'onClick'");
    target.tvDestinationNavigation = Utils.castView(view, R.id.tv_destination_navigation, "field 'tvDestinationNavigation'", TextView.class);
    view7f0c0377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from ll_destination down to ll_map_menu get fields but no listeners, so unbind
    // only nulls them.
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.ll_destination, "field 'llDestination'", LinearLayout.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.ivPersonHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.ivPersonState = Utils.findRequiredViewAsType(source, R.id.iv_person_state, "field 'ivPersonState'", ImageView.class);
    target.tvFreshTime = Utils.findRequiredViewAsType(source, R.id.tv_fresh_time, "field 'tvFreshTime'", TextView.class);
    target.tvMyDis = Utils.findRequiredViewAsType(source, R.id.tv_my_dis, "field 'tvMyDis'", TextView.class);
    target.tvDesDis = Utils.findRequiredViewAsType(source, R.id.tv_des_dis, "field 'tvDesDis'", TextView.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'llPersonInfo'", LinearLayout.class);
    target.ivGotoOther = Utils.findRequiredViewAsType(source, R.id.iv_goto_other, "field 'ivGotoOther'", ImageView.class);
    target.llInfoMyDis = Utils.findRequiredViewAsType(source, R.id.ll_info_my_dis, "field 'llInfoMyDis'", LinearLayout.class);
    // vInfoLine is fetched as a plain View with no type check, so any view class under v_info_line
    // is accepted.
    target.vInfoLine = Utils.findRequiredView(source, R.id.v_info_line, "field 'vInfoLine'");
    target.llDestinationDis = Utils.findRequiredViewAsType(source, R.id.ll_destination_dis, "field 'llDestinationDis'", LinearLayout.class);
    target.llInfoDestination = Utils.findRequiredViewAsType(source, R.id.ll_info_destination, "field 'llInfoDestination'", LinearLayout.class);
    target.llMapMenu = Utils.findRequiredViewAsType(source, R.id.ll_map_menu, "field 'llMapMenu'", LinearLayout.class);
    // iv_close is bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f0c01b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapGroupCycleActivity target = this.target;
    // Throws if unbind already ran, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds any bound view. Code that runs after
    // unbind will see null in each of these fields.
    target.mMapView = null;
    target.titleTv = null;
    target.imgRight = null;
    target.ivAllView = null;
    target.ivCurLoc = null;
    target.ivRefresh = null;
    target.llTop = null;
    target.tvGroupChange = null;
    target.ivGroupChange = null;
    target.rlvGroupPerson = null;
    target.llGoDestination = null;
    target.tvDestination = null;
    target.tvDestinationEdit = null;
    target.tvDestinationNavigation = null;
    target.llDestination = null;
    target.llOther = null;
    target.ivPersonHead = null;
    target.tvPersonName = null;
    target.ivPersonState = null;
    target.tvFreshTime = null;
    target.tvMyDis = null;
    target.tvDesDis = null;
    target.llPersonInfo = null;
    target.ivGotoOther = null;
    target.llInfoMyDis = null;
    target.vInfoLine = null;
    target.llDestinationDis = null;
    target.llInfoDestination = null;
    target.llMapMenu = null;

    // In each pair, the listener is removed before the reference is nulled, because the view is
    // reached through that reference. Clearing the listeners drops the closures that hold the
    // activity.
    view7f0c025f.setOnClickListener(null);
    view7f0c025f = null;
    view7f0c028c.setOnClickListener(null);
    view7f0c028c = null;
    view7f0c0287.setOnClickListener(null);
    view7f0c0287 = null;
    view7f0c03c7.setOnClickListener(null);
    view7f0c03c7 = null;
    view7f0c02bc.setOnClickListener(null);
    view7f0c02bc = null;
    view7f0c0288.setOnClickListener(null);
    view7f0c0288 = null;
    view7f0c0285.setOnClickListener(null);
    view7f0c0285 = null;
    view7f0c0375.setOnClickListener(null);
    view7f0c0375 = null;
    view7f0c0377.setOnClickListener(null);
    view7f0c0377 = null;
    view7f0c01b1.setOnClickListener(null);
    view7f0c01b1 = null;
  }
}
