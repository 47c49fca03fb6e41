/*
 * Fills eighteen view fields of a MainActivity from its layout and clears them again in unbind. No
 * click handling is set up here. Each lookup is by id within a root view. Because this class keeps
 * no view references of its own, unbind only has to null the activity's fields.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is the guard against a second unbind call.
   */
  private MainActivity target;

  /**
   * Searches the window's decor view, so setContentView must have run first, or the required
   * lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, quoting the field name, if the id is
    // absent from source or the view is not of the given type.
    target.mTabtab1 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab1, "field 'mTabtab1'", RelativeLayout.class);
    target.mTabtab2 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab2, "field 'mTabtab2'", RelativeLayout.class);
    target.mTabtab3 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab3, "field 'mTabtab3'", RelativeLayout.class);
    target.mTabtab4 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab4, "field 'mTabtab4'", RelativeLayout.class);
    target.mTabtab5 = Utils.findRequiredViewAsType(source, R.id.id_tab_tab5, "field 'mTabtab5'", RelativeLayout.class);
    // Some field names differ from their ids: imgShouye is the view with id tab1, imgChelianwang
    // has id tab2, and imgMy has id tab5. Layout edits must follow the ids, not the field names.
    target.imgShouye = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'imgShouye'", ImageView.class);
    target.tab1BackTop = Utils.findRequiredViewAsType(source, R.id.tab1BackTop, "field 'tab1BackTop'", ImageView.class);
    target.imgChelianwang = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'imgChelianwang'", ImageView.class);
    target.imgUseCar = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'imgUseCar'", ImageView.class);
    target.imgMy = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'imgMy'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tvFive, "field 'tvFive'", TextView.class);
    // vPointMine is fetched as a plain View with no type check, so a view of any class under this
    // id is accepted.
    target.vPointMine = Utils.findRequiredView(source, R.id.vPointMine, "field 'vPointMine'");
    target.rlLoadingCOntainer = Utils.findRequiredViewAsType(source, R.id.rl_loading_container, "field 'rlLoadingCOntainer'", RelativeLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // After the first unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbind. Any read of
    // these fields afterwards yields null.
    target.mTabtab1 = null;
    target.mTabtab2 = null;
    target.mTabtab3 = null;
    target.mTabtab4 = null;
    target.mTabtab5 = null;
    target.imgShouye = null;
    target.tab1BackTop = null;
    target.imgChelianwang = null;
    target.imgUseCar = null;
    target.imgMy = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvFour = null;
    target.tvFive = null;
    target.vPointMine = null;
    target.rlLoadingCOntainer = null;
    target.pbLoading = null;
    target.tvProgress = null;
  }
}
