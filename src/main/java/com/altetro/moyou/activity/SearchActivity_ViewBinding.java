/*
 * Connects SearchActivity's view fields to the views under a given root by id, and routes clicks
 * on the cancel text and the delete-history icon to its OnClick method. The constructor looks up
 * each required view, casts it to the field's type and assigns it. It fails with an exception
 * naming the field if a view is missing or of the wrong type. unbind reverses this by clearing the
 * fields and listeners, and it may be called only once.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.altetro.moyou.R;
import com.altetro.moyou.widget.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can remove the listener set on the cancel view.
   */
  private View view7f0a0f9b;

  /**
   * Kept so unbind can remove the listener set on the delete-history view.
   */
  private View view7f0a0590;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view7f0a0f9b = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // cancel calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelHistory, "field 'ivDelHistory' and method 'OnClick'");
    target.ivDelHistory = Utils.castView(view, R.id.ivDelHistory, "field 'ivDelHistory'", ImageView.class);
    view7f0a0590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rlHistory, "field 'rlHistory'", RelativeLayout.class);
    target.rvGuessLike = Utils.findRequiredViewAsType(source, R.id.rvGuessLike, "field 'rvGuessLike'", RecyclerView.class);
    target.llGuessLike = Utils.findRequiredViewAsType(source, R.id.llGuessLike, "field 'llGuessLike'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rlResult, "field 'rlResult'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tvCancel = null;
    target.ivDelHistory = null;
    target.llHistory = null;
    target.rlHistory = null;
    target.rvGuessLike = null;
    target.llGuessLike = null;
    target.llNoData = null;
    target.tabLayout = null;
    target.vp = null;
    target.rlResult = null;

    // Listeners are removed so the views stop holding anonymous listeners that refer back to the
    // activity.
    view7f0a0f9b.setOnClickListener(null);
    view7f0a0f9b = null;
    view7f0a0590.setOnClickListener(null);
    view7f0a0590 = null;
  }
}
