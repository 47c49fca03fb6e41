/*
 * Fills MyComplimentActivity's view fields from its layout by id and attaches click handling to
 * two of them: the refresh button and the back image. The constructor looks up each id under the
 * source view, stores the result in the activity, and keeps the two clickable views in its own
 * fields. unbind reverses this. It clears the activity's fields first and then removes the two
 * listeners through the views it kept, so it depends on the constructor having run.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MyComplimentActivity_ViewBinding implements Unbinder {
  private MyComplimentActivity target;

  /**
   * Kept so that unbind can still reach the refresh button and detach its listener after the
   * activity's field has been set to null.
   */
  private View view7f0a0567;

  private View view7f0a12ee;

  @UiThread
  public MyComplimentActivity_ViewBinding(MyComplimentActivity target) {
    // The one-argument form searches the whole window's decor view, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyComplimentActivity_ViewBinding(final MyComplimentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, so the layout and these
    // bindings must change together.
    view = Utils.findRequiredView(source, R.id.internet_refreshbtn, "field 'internetRefreshbtn' and method 'onViewClicked'");
    target.internetRefreshbtn = Utils.castView(view, R.id.internet_refreshbtn, "field 'internetRefreshbtn'", Button.class);
    view7f0a0567 = view;
    // Both listeners call the same onViewClicked, so the activity has to tell the two clicks apart
    // by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noInternetLL = Utils.findRequiredViewAsType(source, R.id.no_internetLL, "field 'noInternetLL'", LinearLayout.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.emptyLL, "field 'emptyLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zan_back, "field 'zanBack' and method 'onViewClicked'");
    target.zanBack = Utils.castView(view, R.id.zan_back, "field 'zanBack'", ImageView.class);
    view7f0a12ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zanTvTopEdit = Utils.findRequiredViewAsType(source, R.id.zan_tvTopEdit, "field 'zanTvTopEdit'", TextView.class);
    target.reltyop = Utils.findRequiredViewAsType(source, R.id.reltyop, "field 'reltyop'", RelativeLayout.class);
    target.zanHeader = Utils.findRequiredViewAsType(source, R.id.zan_header, "field 'zanHeader'", ClassicsHeader.class);
    target.zanRecyclerView = Utils.findRequiredViewAsType(source, R.id.zan_recyclerView, "field 'zanRecyclerView'", RecyclerView.class);
    target.zanFooter = Utils.findRequiredViewAsType(source, R.id.zan_footer, "field 'zanFooter'", ClassicsFooter.class);
    target.zanRefresh = Utils.findRequiredViewAsType(source, R.id.zan_refresh, "field 'zanRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyComplimentActivity target = this.target;
    // A second call to unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.internetRefreshbtn = null;
    target.noInternetLL = null;
    target.emptyLL = null;
    target.zanBack = null;
    target.zanTvTopEdit = null;
    target.reltyop = null;
    target.zanHeader = null;
    target.zanRecyclerView = null;
    target.zanFooter = null;
    target.zanRefresh = null;

    // The listeners are removed through the kept views because the matching target fields were
    // already nulled above.
    view7f0a0567.setOnClickListener(null);
    view7f0a0567 = null;
    view7f0a12ee.setOnClickListener(null);
    view7f0a12ee = null;
  }
}
