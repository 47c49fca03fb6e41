/*
 * Looks up the eight views of a comment-notice row inside the row root, checks each against its
 * expected class and assigns it to the holder. Unbind releases all eight fields and refuses a
 * second call.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.EmojiColorTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class MsgCommentAdapter$MsgCommentViewHolder_ViewBinding implements Unbinder {
  private MsgCommentAdapter.MsgCommentViewHolder target;

  public MsgCommentAdapter$MsgCommentViewHolder_ViewBinding(
      MsgCommentAdapter.MsgCommentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once, with the quoted field name in the message, if the id is absent or
    // the view is of another class.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    // ivPhoto must be a HeadImageView and ctvComment an EmojiColorTextView, because the adapter
    // calls methods of those classes.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", TextView.class);
    target.ctvComment = Utils.findRequiredViewAsType(source, R.id.ctvComment, "field 'ctvComment'", EmojiColorTextView.class);
  }

  @Override
  public void unbind() {
    MsgCommentAdapter.MsgCommentViewHolder target = this.target;
    // target is nulled before the fields are cleared, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.ivVedio = null;
    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tv_type = null;
    target.tvTxt = null;
    target.ctvComment = null;
  }
}
