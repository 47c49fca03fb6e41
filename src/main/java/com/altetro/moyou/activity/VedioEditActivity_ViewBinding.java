// Generated code from Butter Knife. Do not modify!
package com.altetro.moyou.activity;

import android.view.View;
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
import com.marvhong.videoeffect.GlVideoView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class VedioEditActivity_ViewBinding implements Unbinder {
  private VedioEditActivity target;

  private View view7f0a01a0;

  private View view7f0a049b;

  @UiThread
  public VedioEditActivity_ViewBinding(VedioEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VedioEditActivity_ViewBinding(final VedioEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTvShootTip = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mTvShootTip'", TextView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mRlVideo'", RelativeLayout.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.id_seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_thumb_listview, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvPosition = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mIvPosition'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
    target.mLlTrimContainer = Utils.findRequiredViewAsType(source, R.id.ll_trim_container, "field 'mLlTrimContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0a01a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    view7f0a049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShootTip = null;
    target.mRlVideo = null;
    target.seekBarLayout = null;
    target.mRecyclerView = null;
    target.mIvPosition = null;
    target.mSurfaceView = null;
    target.mLlTrimContainer = null;
    target.ivBack = null;
    target.tvFinish = null;

    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
    view7f0a049b.setOnClickListener(null);
    view7f0a049b = null;
  }
}
