/*
 * Connects TopicFragment's view fields to its layout by id and sends clicks on the all-topics text
 * and the login button to TopicFragment.OnClick. The constructor fills each field with
 * findRequiredView or findRequiredViewAsType, which fail when a view is missing or of the wrong
 * type, and keeps the two clickable views so that unbind can detach their listeners. unbind nulls
 * every field and the target and removes both listeners; a second call throws
 * IllegalStateException.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvAllTopicView;

  private View btnLoginView;

  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    View view;
    // For the clickable views, findRequiredView and then castView are used, so the raw View can be
    // kept for unbinding and also cast into the typed field.
    view = Utils.findRequiredView(source, R.id.tvAllTopic, "field 'tvAllTopic' and method 'OnClick'");
    target.tvAllTopic = Utils.castView(view, R.id.tvAllTopic, "field 'tvAllTopic'", TextView.class);
    tvAllTopicView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps
    // reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'vpBanner'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.llHot, "field 'llHot'", RelativeLayout.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rvTopic, "field 'rvTopic'", RecyclerView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.llTopic, "field 'llTopic'", LinearLayout.class);
    // The srl field is bound to the srlTopic id, not to an id named srl.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srlTopic, "field 'srl'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'OnClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
    target.iv_go_top = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllTopic = null;
    target.vpBanner = null;
    target.indicatorContainer = null;
    target.llHot = null;
    target.rvTopic = null;
    target.llTopic = null;
    target.srl = null;
    target.llNoData = null;
    target.btnLogin = null;
    target.llLogin = null;
    target.iv_go_top = null;
    target.nsv_content = null;

    // Removing the listeners drops the anonymous listeners that hold the fragment, so the views no
    // longer refer back to it.
    tvAllTopicView.setOnClickListener(null);
    tvAllTopicView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
