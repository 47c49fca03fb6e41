/*
 * Binds the views of one comment row into a CommentAdapter.CommentViewHolder and later releases
 * them. The constructor looks up each view by resource id in the inflated row and writes it into
 * the holder's package-visible fields. unbind() nulls those fields and drops the stored holder.
 * Each binding can be unbound only once, because the cleared holder reference is what marks it as
 * done.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.EmojiColorTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null once unbind() has run, which is how a
   * repeated unbind is detected.
   */
  private CommentAdapter.CommentViewHolder target;

  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the row layout or
    // the view is not of the requested class. A layout edit that drops or retypes one of these
    // views therefore fails when the row is bound.
    target.ivCommentPhoto = Utils.findRequiredViewAsType(source, R.id.ivCommentPhoto, "field 'ivCommentPhoto'", HeadImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tvCommentName, "field 'tvCommentName'", TextView.class);
    target.iv_reply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", EmojiColorTextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
    target.ctvReply = Utils.findRequiredViewAsType(source, R.id.ctvReply, "field 'ctvReply'", EmojiColorTextView.class);
    target.tvAllReply = Utils.findRequiredViewAsType(source, R.id.tvAllReply, "field 'tvAllReply'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.llReply, "field 'llReply'", LinearLayout.class);
    // vSplit only has to exist, not be a particular subclass, so it is fetched as a plain View.
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call fails the check above instead
    // of nulling the fields again.
    this.target = null;

    target.ivCommentPhoto = null;
    target.ll_container = null;
    target.tvCommentName = null;
    target.iv_reply = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.ctvReply = null;
    target.tvAllReply = null;
    target.llReply = null;
    target.vSplit = null;
  }
}
