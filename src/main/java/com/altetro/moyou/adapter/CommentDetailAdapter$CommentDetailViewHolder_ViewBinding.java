/*
 * Looks up the views of one reply row and stores them in a
 * CommentDetailAdapter.CommentDetailViewHolder, then clears them on unbind. Each lookup must find
 * a view with the given id, and where a class is given, of that class, or construction throws.
 * unbind works only once and throws on a second call.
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

public class CommentDetailAdapter$CommentDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this doubles as the already-cleared flag checked at the start of unbind().
   */
  private CommentDetailAdapter.CommentDetailViewHolder target;

  public CommentDetailAdapter$CommentDetailViewHolder_ViewBinding(
      CommentDetailAdapter.CommentDetailViewHolder target, View source) {
    this.target = target;

    // A row layout without any of these ids, or with a view of another class, makes this
    // constructor throw and names the missing field.
    target.ivReplyPhoto = Utils.findRequiredViewAsType(source, R.id.ivReplyPhoto, "field 'ivReplyPhoto'", HeadImageView.class);
    target.iv_reply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tvReplyName, "field 'tvReplyName'", TextView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tvReplyTime, "field 'tvReplyTime'", TextView.class);
    target.ctvReply = Utils.findRequiredViewAsType(source, R.id.ctvReply, "field 'ctvReply'", EmojiColorTextView.class);
    // vSplit only needs to exist, so it is fetched as a plain View.
    target.vSplit = Utils.findRequiredView(source, R.id.vSplit, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    CommentDetailAdapter.CommentDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind trips the check above.
    this.target = null;

    target.ivReplyPhoto = null;
    target.iv_reply = null;
    target.ll_container = null;
    target.tvReplyName = null;
    target.tvReplyTime = null;
    target.ctvReply = null;
    target.vSplit = null;
  }
}
