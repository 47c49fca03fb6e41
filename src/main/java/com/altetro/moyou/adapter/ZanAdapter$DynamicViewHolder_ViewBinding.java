/*
 * Binds every view field of ZanAdapter.DynamicViewHolder to its child in an inflated item layout,
 * then clears those fields again. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name plus "_ViewBinding". The constructor looks up each id in source, and it
 * fails at once if a required view is missing or has the wrong type. unbind nulls the same fields
 * and may be called only once per binding.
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
import com.altetro.moyou.widget.ToggleTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class ZanAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private ZanAdapter.DynamicViewHolder target;

  /**
   * Each quoted string, such as "field 'ivPhoto'", only names the field in the exception message
   * thrown when that id is not found under source or is not of the given class.
   */
  public ZanAdapter$DynamicViewHolder_ViewBinding(ZanAdapter.DynamicViewHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.zanitem_ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.zanitem_tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.zanitem_tvSendTime, "field 'tvSendTime'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.zanitem_llUser, "field 'llUser'", LinearLayout.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.zanitem_llFocus, "field 'llFocus'", LinearLayout.class);
    target.ttvTxt = Utils.findRequiredViewAsType(source, R.id.zanitem_ttvTxt, "field 'ttvTxt'", ToggleTextView.class);
    // Unlike most ids here, npw, tv_location, rlArticle, ivArticle, tvArticle, tv_look_num and
    // itemLL carry no zanitem_ prefix, so renaming them in the layout must be mirrored in these
    // lookups and in the holder's @BindView annotations.
    target.npw = Utils.findRequiredViewAsType(source, R.id.npw, "field 'npw'", RecyclerView.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.zanitem_ivVedio, "field 'ivVedio'", ImageView.class);
    target.rlVedio = Utils.findRequiredViewAsType(source, R.id.zanitem_rlVedio, "field 'rlVedio'", RelativeLayout.class);
    target.ivCirclePhoto = Utils.findRequiredViewAsType(source, R.id.zanitem_ivCirclePhoto, "field 'ivCirclePhoto'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.zanitem_tvCircleName, "field 'tvCircleName'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.zanitem_tvJoin, "field 'tvJoin'", TextView.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.zanitem_llCircle, "field 'llCircle'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.zanitem_llCollect, "field 'llCollect'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.zanitem_ivCollect, "field 'ivCollect'", ImageView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.zanitem_tvCollectNum, "field 'tvCollectNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.zanitem_tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.zanitem_llComment, "field 'llComment'", LinearLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.zanitem_ivPraise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.zanitem_tvPraiseNum, "field 'tvPraiseNum'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.zanitem_llPraise, "field 'llPraise'", LinearLayout.class);
    // vSplit is declared as a plain View, so it needs no type check and uses findRequiredView
    // rather than findRequiredViewAsType.
    target.vSplit = Utils.findRequiredView(source, R.id.zanitem_vSplit, "field 'vSplit'");
    target.rlArticle = Utils.findRequiredViewAsType(source, R.id.rlArticle, "field 'rlArticle'", RelativeLayout.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.ivArticle, "field 'ivArticle'", ImageView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tvArticle, "field 'tvArticle'", TextView.class);
    target.tv_look_num = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
    target.zanitemDeltv = Utils.findRequiredViewAsType(source, R.id.zanitem_deltv, "field 'zanitemDeltv'", TextView.class);
    target.zanitemDelLL = Utils.findRequiredViewAsType(source, R.id.zanitem_delLL, "field 'zanitemDelLL'", LinearLayout.class);
    target.itemLL = Utils.findRequiredViewAsType(source, R.id.itemLL, "field 'itemLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field is cleared before the views, so any later
    // unbind call finds null and throws instead of running twice.
    ZanAdapter.DynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item's views; the order matches the
    // constructor but is not required.
    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvSendTime = null;
    target.llUser = null;
    target.llFocus = null;
    target.ttvTxt = null;
    target.npw = null;
    target.ivVedio = null;
    target.rlVedio = null;
    target.ivCirclePhoto = null;
    target.tvCircleName = null;
    target.tvJoin = null;
    target.llCircle = null;
    target.llCollect = null;
    target.ivCollect = null;
    target.tvCollectNum = null;
    target.tvCommentNum = null;
    target.llComment = null;
    target.ivPraise = null;
    target.tvPraiseNum = null;
    target.tvLocation = null;
    target.llPraise = null;
    target.vSplit = null;
    target.rlArticle = null;
    target.ivArticle = null;
    target.tvArticle = null;
    target.tv_look_num = null;
    target.zanitemDeltv = null;
    target.zanitemDelLL = null;
    target.itemLL = null;
  }
}
