/*
 * Binds the views of a picture-grid row into PostNewAdapter.PostTxtViewHolder and releases them in
 * unbind. The base PostViewHolder binding runs first and fills the inherited fields. The same ids
 * are then looked up again for this holder's redeclared fields, plus npw, the RecyclerView that
 * only this row type has. The adapter uses this holder for both item_post_txt and item_post, so
 * both layouts must carry every id bound here and in the base binding. Otherwise a required lookup
 * throws while the holder is being built.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.ToggleTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class PostNewAdapter$PostTxtViewHolder_ViewBinding extends PostNewAdapter$PostViewHolder_ViewBinding {
  /**
   * Typed as the grid holder so npw and the redeclared fields can be assigned; the base binding
   * holds its own reference to the same object.
   */
  private PostNewAdapter.PostTxtViewHolder target;

  @UiThread
  public PostNewAdapter$PostTxtViewHolder_ViewBinding(PostNewAdapter.PostTxtViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // These fields hide the same-named PostViewHolder fields. Because ids and source are shared,
    // both copies refer to the same views.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    // The view at this id has to be a HeadImageView here, whereas the base binding requests it as
    // an ImageView.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    // npw must be a RecyclerView; the adapter puts a three-column picture grid into it and hides
    // it when a row has no pictures.
    target.npw = Utils.findRequiredViewAsType(source, R.id.npw, "field 'npw'", RecyclerView.class);
    target.llFocusContainer = Utils.findRequiredViewAsType(source, R.id.llFocusContainer, "field 'llFocusContainer'", LinearLayout.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.llFocus, "field 'llFocus'", LinearLayout.class);
    target.tvFocused = Utils.findRequiredViewAsType(source, R.id.tvFocused, "field 'tvFocused'", TextView.class);
    target.ttvTxt = Utils.findRequiredViewAsType(source, R.id.ttvTxt, "field 'ttvTxt'", ToggleTextView.class);
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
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
   * The check and clearing of target come first, so a second unbind throws before any field is
   * touched.
   */
  @Override
  public void unbind() {
    PostNewAdapter.PostTxtViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding cannot be unbound again.
    this.target = null;

    target.llSearch = null;
    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvSendTime = null;
    target.llUser = null;
    // Clearing npw only drops the field; the grid adapter set on the RecyclerView stays attached
    // to it.
    target.npw = null;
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

    // Clears the inherited fields and iv_pop; the base binding's own guard protects its reference
    // the same way.
    super.unbind();
  }
}
