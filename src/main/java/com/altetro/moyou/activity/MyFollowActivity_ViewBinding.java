/*
 * Connects MyFollowActivity to its layout. Each bound field is looked up by id under a root view,
 * cast to its type and stored on the activity. The back arrow and the retry button get click
 * listeners that forward to onViewClicked. Both clickable views are kept in fields so that unbind
 * can detach their listeners after it nulls the activity's view fields.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFollowActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MyFollowActivity target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners.
   */
  private View view7f0a0547;

  private View view7f0a0567;

  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowActivity_ViewBinding(final MyFollowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so a missing or
    // renamed view stops binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view7f0a0547 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.followRecyclerview = Utils.findRequiredViewAsType(source, R.id.follow_recyclerview, "field 'followRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.internet_refreshbtn, "field 'internetRefreshbtn' and method 'onViewClicked'");
    target.internetRefreshbtn = Utils.castView(view, R.id.internet_refreshbtn, "field 'internetRefreshbtn'", Button.class);
    view7f0a0567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noInternetLL = Utils.findRequiredViewAsType(source, R.id.no_internetLL, "field 'noInternetLL'", LinearLayout.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.emptyLL, "field 'emptyLL'", LinearLayout.class);
    target.followSmartrefresh = Utils.findRequiredViewAsType(source, R.id.follow_smartrefresh, "field 'followSmartrefresh'", SmartRefreshLayout.class);
    target.followTitle = Utils.findRequiredViewAsType(source, R.id.follow_Title, "field 'followTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFollowActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.followRecyclerview = null;
    target.internetRefreshbtn = null;
    target.noInternetLL = null;
    target.emptyLL = null;
    target.followSmartrefresh = null;
    target.followTitle = null;

    // Listeners are removed through the stored views, not the activity's fields, because those
    // fields were nulled just above.
    view7f0a0547.setOnClickListener(null);
    view7f0a0547 = null;
    view7f0a0567.setOnClickListener(null);
    view7f0a0567 = null;
  }
}
