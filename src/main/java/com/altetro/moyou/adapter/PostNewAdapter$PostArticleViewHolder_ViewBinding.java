/*
 * Binds the views of an article row into PostNewAdapter.PostArticleViewHolder and releases them
 * again in unbind. The constructor first lets the base PostViewHolder binding fill the inherited
 * fields. It then looks up the same ids a second time for the holder's own redeclared fields, and
 * adds the article card views rlArticle, ivArticle and tvArticle. Each lookup throws when its id
 * is absent, so the item_post_articrl layout that the adapter inflates for this holder must
 * contain both sets of ids. unbind clears this class's fields and then passes on to the base
 * unbind.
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

public class PostNewAdapter$PostArticleViewHolder_ViewBinding extends PostNewAdapter$PostViewHolder_ViewBinding {
  /**
   * Typed as the article holder so its own fields can be assigned; the base binding keeps a
   * separate reference to the same object.
   */
  private PostNewAdapter.PostArticleViewHolder target;

  /**
   * The super call has to come first: it binds the inherited fields, including iv_pop, which this
   * class never assigns.
   */
  @UiThread
  public PostNewAdapter$PostArticleViewHolder_ViewBinding(PostNewAdapter.PostArticleViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // These assignments go to PostArticleViewHolder's fields, which hide the same-named
    // PostViewHolder fields. Both sets end up pointing at the same views because the ids and the
    // source root are shared.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    // At this id the view must be a HeadImageView, a different type from the ImageView that the
    // base binding requests.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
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
    // The article card views are looked up only in this binding; a layout without them fails here.
    target.rlArticle = Utils.findRequiredViewAsType(source, R.id.rlArticle, "field 'rlArticle'", RelativeLayout.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.ivArticle, "field 'ivArticle'", ImageView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tvArticle, "field 'tvArticle'", TextView.class);
    target.tvVerifyPoint = Utils.findRequiredViewAsType(source, R.id.tvVerifyPoint, "field 'tvVerifyPoint'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.tvVerifyStatus, "field 'tvVerifyStatus'", TextView.class);
  }

  /**
   * This class's guard runs before anything is cleared, so a repeated unbind throws here before
   * the inherited fields are touched.
   */
  @Override
  public void unbind() {
    PostNewAdapter.PostArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference marks this binding as used up.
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
    target.rlArticle = null;
    target.ivArticle = null;
    target.tvArticle = null;
    target.tvVerifyPoint = null;
    target.tvVerifyStatus = null;

    // Nulls the inherited fields and iv_pop and clears the base binding's own reference. The base
    // guard would throw if that reference were already null.
    super.unbind();
  }
}
