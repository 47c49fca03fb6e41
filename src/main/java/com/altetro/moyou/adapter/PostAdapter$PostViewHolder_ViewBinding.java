/*
 * Binds each view of one post row to the matching field of a PostAdapter.PostViewHolder, and
 * clears those fields again. The constructor looks up every id below the row's root through Butter
 * Knife's Utils helpers and stores the results on the target holder. A helper fails with an error
 * that quotes the field name when the view is missing or has the wrong type. unbind drops the
 * stored target first and then nulls each field that the constructor set. So the calls must come
 * in order: construct once, then unbind at most once.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.AutoTextView;
import com.altetro.moyou.widget.ToggleTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class PostAdapter$PostViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It becomes null in unbind, and that is how a second unbind is
   * detected.
   */
  private PostAdapter.PostViewHolder target;

  /**
   * source is the root of the inflated row, and every lookup searches below it. All thirty ids
   * listed here must exist in that layout with compatible types, or the first bad one throws
   * during construction.
   */
  public PostAdapter$PostViewHolder_ViewBinding(PostAdapter.PostViewHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.llFocusContainer = Utils.findRequiredViewAsType(source, R.id.llFocusContainer, "field 'llFocusContainer'", LinearLayout.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tvFocus, "field 'tvFocus'", AutoTextView.class);
    target.tvFocused = Utils.findRequiredViewAsType(source, R.id.tvFocused, "field 'tvFocused'", TextView.class);
    target.ttvTxt = Utils.findRequiredViewAsType(source, R.id.ttvTxt, "field 'ttvTxt'", ToggleTextView.class);
    target.npw = Utils.findRequiredViewAsType(source, R.id.npw, "field 'npw'", RecyclerView.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tvCircleName, "field 'tvCircleName'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.llCircle, "field 'llCircle'", LinearLayout.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tvCollectNum, "field 'tvCollectNum'", TextView.class);
    // The resource id is tv_location but the field is tvLocation. The quoted name in the error
    // text follows the field, so an error message names the field, not the id.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvPraiseNum, "field 'tvPraiseNum'", TextView.class);
    target.tv_look_num = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
    // Fetched with findRequiredView and no type argument, so any View in that slot is accepted.
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
    target.rlArticle = Utils.findRequiredViewAsType(source, R.id.rlArticle, "field 'rlArticle'", RelativeLayout.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.ivArticle, "field 'ivArticle'", ImageView.class);
    target.iv_pop = Utils.findRequiredViewAsType(source, R.id.iv_pop, "field 'iv_pop'", ImageView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tvArticle, "field 'tvArticle'", TextView.class);
    target.tvVerifyPoint = Utils.findRequiredViewAsType(source, R.id.tvVerifyPoint, "field 'tvVerifyPoint'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tvVerifyStatus, "field 'tvVerifyStatus'", TextView.class);
    // Id ll_tip is stored in field llTip, the same id-to-field naming mismatch as tvLocation.
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.item_delLL = Utils.findRequiredViewAsType(source, R.id.item_delLL, "field 'item_delLL'", LinearLayout.class);
    target.itemLL = Utils.findRequiredViewAsType(source, R.id.itemLL, "field 'itemLL'", LinearLayout.class);
    target.llLook = Utils.findRequiredViewAsType(source, R.id.llLook, "field 'llLook'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostAdapter.PostViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above instead of nulling an already cleared holder.
    this.target = null;

    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvSendTime = null;
    target.llUser = null;
    target.llFocusContainer = null;
    target.tvFocus = null;
    target.tvFocused = null;
    target.ttvTxt = null;
    target.npw = null;
    target.ivVedio = null;
    target.ivCirclePhoto = null;
    target.tvCircleName = null;
    target.tvJoin = null;
    target.llCircle = null;
    target.tvCollectNum = null;
    target.tvLocation = null;
    target.tvCommentNum = null;
    target.tvPraiseNum = null;
    target.tv_look_num = null;
    target.vSplit = null;
    target.rlArticle = null;
    target.ivArticle = null;
    target.iv_pop = null;
    target.tvArticle = null;
    target.tvVerifyPoint = null;
    target.tvVerifyStatus = null;
    target.llTip = null;
    target.item_delLL = null;
    target.itemLL = null;
    target.llLook = null;
  }
}
