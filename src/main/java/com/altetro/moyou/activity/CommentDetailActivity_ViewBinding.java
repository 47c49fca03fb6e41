/*
 * Connects CommentDetailActivity's annotated fields and click handlers to views found under a
 * source view, and removes them again in unbind. Six views send clicks to target.OnClick through
 * debouncing listeners, and tvCommentContent also sends long clicks to target.OnLongClick.
 * rl_container gets a click listener but no field. Each view that carries a listener is kept in
 * its own field here so unbind can detach it after the target's fields are nulled.
 */
package com.altetro.moyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.widget.imageview.HeadImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners; the target's own fields are
   * cleared separately.
   */
  private View ivBackView;

  private View ivCommentPhotoView;

  private View tvCommentNameView;

  private View tvCommentContentView;

  private View tvCommentView;

  private View rlContainerView;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Without an explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // ivBack is resolved through the R class imported in this file. The other views use
    // com.altetro.moyou.R explicitly.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick burst of taps runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.ivCommentPhoto, "field 'ivCommentPhoto' and method 'OnClick'");
    target.ivCommentPhoto = Utils.castView(view, com.altetro.moyou.R.id.ivCommentPhoto, "field 'ivCommentPhoto'", HeadImageView.class);
    ivCommentPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.tvCommentName, "field 'tvCommentName' and method 'OnClick'");
    target.tvCommentName = Utils.castView(view, com.altetro.moyou.R.id.tvCommentName, "field 'tvCommentName'", TextView.class);
    tvCommentNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.tvCommentContent, "field 'tvCommentContent', method 'OnClick', and method 'OnLongClick'");
    target.tvCommentContent = Utils.castView(view, com.altetro.moyou.R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
    tvCommentContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The value OnLongClick returns is passed back here, so that method decides whether the long
    // press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    // Views without a listener are fetched with findRequiredViewAsType, which also checks that the
    // view is of the given class.
    target.rv = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.tvComment, "field 'tvComment' and method 'OnClick'");
    target.tvComment = Utils.castView(view, com.altetro.moyou.R.id.tvComment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlBottomTab = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.rlBottomTab, "field 'rlBottomTab'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.srl = Utils.findRequiredViewAsType(source, com.altetro.moyou.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // rl_container is bound only for its click. The target has no field for it, so unbind just
    // detaches its listener.
    view = Utils.findRequiredView(source, com.altetro.moyou.R.id.rl_container, "method 'OnClick'");
    rlContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNum = null;
    target.ivCommentPhoto = null;
    target.tvCommentName = null;
    target.tvCommentContent = null;
    target.rv = null;
    target.tvComment = null;
    target.rlBottomTab = null;
    target.llBottom = null;
    target.scrollView = null;
    target.srl = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCommentPhotoView.setOnClickListener(null);
    ivCommentPhotoView = null;
    tvCommentNameView.setOnClickListener(null);
    tvCommentNameView = null;
    // tvCommentContent carries two listeners, so both are removed before its reference is dropped.
    tvCommentContentView.setOnClickListener(null);
    tvCommentContentView.setOnLongClickListener(null);
    tvCommentContentView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    rlContainerView.setOnClickListener(null);
    rlContainerView = null;
  }
}
