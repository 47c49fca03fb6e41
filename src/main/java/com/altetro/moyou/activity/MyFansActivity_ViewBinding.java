/*
 * Looks up each bound view of MyFansActivity by id within a source view, assigns it to the
 * matching field, and sends clicks on the back and retry views to onViewClicked. unbind undoes
 * this by clearing those fields and detaching both click listeners, and it may run only once per
 * binding.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  /**
   * Back view is kept so that unbind can remove its click listener.
   */
  private View view7f0a0547;

  /**
   * Retry button is kept for the same reason.
   */
  private View view7f0a0567;

  public MyFansActivity_ViewBinding(MyFansActivity target) {
    // With only an activity given, views are searched from its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes this lookup fail with the quoted field
    // description in the message.
    target.myfansRecyclerview = Utils.findRequiredViewAsType(source, R.id.myfans_recyclerview, "field 'myfansRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view7f0a0547 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reltyop = Utils.findRequiredViewAsType(source, R.id.reltyop, "field 'reltyop'", RelativeLayout.class);
    target.fansHeader = Utils.findRequiredViewAsType(source, R.id.fans_header, "field 'fansHeader'", ClassicsHeader.class);
    target.fansFooter = Utils.findRequiredViewAsType(source, R.id.fans_footer, "field 'fansFooter'", ClassicsFooter.class);
    target.fansRefresh = Utils.findRequiredViewAsType(source, R.id.fans_refresh, "field 'fansRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.internet_refreshbtn, "field 'internetRefreshbtn' and method 'onViewClicked'");
    target.internetRefreshbtn = Utils.castView(view, R.id.internet_refreshbtn, "field 'internetRefreshbtn'", Button.class);
    view7f0a0567 = view;
    // Retry clicks go to the same onViewClicked method, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noInternetLL = Utils.findRequiredViewAsType(source, R.id.no_internetLL, "field 'noInternetLL'", LinearLayout.class);
    target.emptyLL = Utils.findRequiredViewAsType(source, R.id.emptyLL, "field 'emptyLL'", LinearLayout.class);
    target.fansTitle = Utils.findRequiredViewAsType(source, R.id.fans_Title, "field 'fansTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFansActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myfansRecyclerview = null;
    target.imgLeft = null;
    target.reltyop = null;
    target.fansHeader = null;
    target.fansFooter = null;
    target.fansRefresh = null;
    target.internetRefreshbtn = null;
    target.noInternetLL = null;
    target.emptyLL = null;
    target.fansTitle = null;

    // Listeners are removed so the kept views no longer refer back to the activity.
    view7f0a0547.setOnClickListener(null);
    view7f0a0547 = null;
    view7f0a0567.setOnClickListener(null);
    view7f0a0567 = null;
  }
}
