/*
 * Fills the view fields of PostNewAdapter.PostViewHolder by looking up each id in the row's root
 * view, and clears them in unbind. The constructor binds immediately. ButterKnife's
 * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is missing or
 * the view has another type. Every row layout the adapter inflates must therefore carry all these
 * ids, iv_pop included. The subclass bindings call this constructor first and this unbind last.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.ToggleTextView;

public class PostNewAdapter$PostViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the holder; it is null once unbind has run.
   */
  private PostNewAdapter.PostViewHolder target;

  /**
   * source is the inflated row root, and each lookup searches its subtree. The quoted string names
   * the field in the exception message.
   */
  @UiThread
  public PostNewAdapter$PostViewHolder_ViewBinding(PostNewAdapter.PostViewHolder target, View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    // The view is requested here as an ImageView. The subclass bindings request the same id again
    // as a HeadImageView.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.llFocusContainer = Utils.findRequiredViewAsType(source, R.id.llFocusContainer, "field 'llFocusContainer'", LinearLayout.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.llFocus, "field 'llFocus'", LinearLayout.class);
    target.tvFocused = Utils.findRequiredViewAsType(source, R.id.tvFocused, "field 'tvFocused'", TextView.class);
    target.ttvTxt = Utils.findRequiredViewAsType(source, R.id.ttvTxt, "field 'ttvTxt'", ToggleTextView.class);
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    // vLine and vSplit are looked up without a class, so any View type passes.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rlCircle, "field 'rlCircle'", RelativeLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tvCollectNum, "field 'tvCollectNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.ivPraise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvPraiseNum, "field 'tvPraiseNum'", TextView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.llPraise, "field 'llPraise'", LinearLayout.class);
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
    target.tvVerifyPoint = Utils.findRequiredViewAsType(source, R.id.tvVerifyPoint, "field 'tvVerifyPoint'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tvVerifyStatus, "field 'tvVerifyStatus'", TextView.class);
    // iv_pop is bound here and in none of the subclass bindings, so every row type gets it through
    // this constructor.
    target.iv_pop = Utils.findRequiredViewAsType(source, R.id.iv_pop, "field 'iv_pop'", ImageView.class);
  }

  /**
   * There is no super call because this class implements Unbinder directly. The subclass unbinds
   * call this method after clearing their own fields.
   */
  @Override
  public void unbind() {
    PostNewAdapter.PostViewHolder target = this.target;
    // A repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to the row views; the holder object itself stays
    // usable but its view fields are empty.
    target.llSearch = null;
    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvSendTime = null;
    target.llUser = null;
    target.llFocusContainer = null;
    target.llFocus = null;
    target.tvFocused = null;
    target.ttvTxt = null;
    target.ivCirclePhoto = null;
    target.tvCircleName = null;
    target.vLine = null;
    target.tvJoin = null;
    target.rlCircle = null;
    target.llCollect = null;
    target.ivCollect = null;
    target.tvCollectNum = null;
    target.tvCommentNum = null;
    target.llComment = null;
    target.ivPraise = null;
    target.tvPraiseNum = null;
    target.llPraise = null;
    target.vSplit = null;
    target.tvVerifyPoint = null;
    target.tvVerifyStatus = null;
    target.iv_pop = null;
  }
}
