/*
 * Binds the views of a video row into PostNewAdapter.PostVideoViewHolder and clears them in
 * unbind. The base PostViewHolder binding runs first for the inherited fields and iv_pop. This
 * class then repeats the shared lookups for the holder's redeclared fields and adds the cover
 * views ivVedio and rlVedio. Every lookup throws IllegalStateException when its id is missing or
 * has another view type, so item_post_video must hold all of these ids. unbind mirrors the
 * constructor: own fields first, then the base class.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.ToggleTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class PostNewAdapter$PostVideoViewHolder_ViewBinding extends PostNewAdapter$PostViewHolder_ViewBinding {
  /**
   * Typed as the video holder so ivVedio and rlVedio can be assigned; the base binding keeps a
   * separate reference to the same holder.
   */
  private PostNewAdapter.PostVideoViewHolder target;

  @UiThread
  public PostNewAdapter$PostVideoViewHolder_ViewBinding(PostNewAdapter.PostVideoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // These writes target the subclass fields that hide PostViewHolder's copies. The adapter reads
    // shared views through the PostViewHolder type, so it uses the copies filled by super.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    // At this id the view must be a HeadImageView, a different type from the one the base binding
    // asks for.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.llFocusContainer = Utils.findRequiredViewAsType(source, R.id.llFocusContainer, "field 'llFocusContainer'", LinearLayout.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.llFocus, "field 'llFocus'", LinearLayout.class);
    target.tvFocused = Utils.findRequiredViewAsType(source, R.id.tvFocused, "field 'tvFocused'", TextView.class);
    target.ttvTxt = Utils.findRequiredViewAsType(source, R.id.ttvTxt, "field 'ttvTxt'", ToggleTextView.class);
    // The cover image and its container are bound only here. The adapter resizes rlVedio by the
    // video's width and height and loads the cover into ivVedio.
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    target.rlVedio = Utils.findRequiredViewAsType(source, R.id.rlVedio, "field 'rlVedio'", RelativeLayout.class);
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    // findRequiredView takes no class, so any View subclass is accepted for vLine.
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
  }

  /**
   * The guard comes before any clearing, so a second unbind throws and leaves the fields as they
   * are.
   */
  @Override
  public void unbind() {
    PostNewAdapter.PostVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this binding as used up.
    this.target = null;

    target.llSearch = null;
    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvSendTime = null;
    target.llUser = null;
    target.llFocusContainer = null;
    target.llFocus = null;
    target.tvFocused = null;
    target.ttvTxt = null;
    target.ivVedio = null;
    target.rlVedio = null;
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

    // Nulls the inherited fields and iv_pop and clears the base reference, which has its own check
    // against a repeated call.
    super.unbind();
  }
}
