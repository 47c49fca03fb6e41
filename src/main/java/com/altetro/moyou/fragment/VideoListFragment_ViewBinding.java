/*
 * Binds the five views that VideoListFragment uses from its layout and clears them again on
 * unbind; no listeners are attached here.
 */
package com.altetro.moyou.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.videoRecycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'videoRecycler'", RecyclerView.class);
    target.videoSwipe = Utils.findRequiredViewAsType(source, R.id.video_swipe, "field 'videoSwipe'", SmartRefreshLayout.class);
    target.nodataLl = Utils.findRequiredViewAsType(source, R.id.nodata_ll, "field 'nodataLl'", LinearLayout.class);
    target.noInternetLL = Utils.findRequiredViewAsType(source, R.id.no_internetLL, "field 'noInternetLL'", LinearLayout.class);
    target.noInternetBtn = Utils.findRequiredViewAsType(source, R.id.no_internetBtn, "field 'noInternetBtn'", Button.class);
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any use of them after unbind throws a
    // NullPointerException.
    target.videoRecycler = null;
    target.videoSwipe = null;
    target.nodataLl = null;
    target.noInternetLL = null;
    target.noInternetBtn = null;
  }
}
