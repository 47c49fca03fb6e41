// Generated code from Butter Knife. Do not modify!
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.altetro.moyou.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects VideoAlbumActivity's mRecyclerView and ivBack to its layout and sends ivBack taps to
 * OnClick.
 */
public class VideoAlbumActivity_ViewBinding implements Unbinder {
  private VideoAlbumActivity target;

  /**
   * Holds the ivBack view only so that unbind can detach its listener.
   */
  private View view7f0a01a0;

  @UiThread
  public VideoAlbumActivity_ViewBinding(VideoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAlbumActivity_ViewBinding(final VideoAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this view or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f0a01a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAlbumActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivBack = null;

    // Detaching the listener drops the view's reference to the target activity.
    view7f0a01a0.setOnClickListener(null);
    view7f0a01a0 = null;
  }
}
