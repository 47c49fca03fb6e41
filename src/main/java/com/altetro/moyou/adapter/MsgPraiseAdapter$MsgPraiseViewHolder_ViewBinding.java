/*
 * Looks up the seven views of a like-notice row inside the row root, checks the type of each and
 * assigns them to the holder. Unbind nulls all seven fields and throws if it is called again.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.imageview.HeadImageView;

public class MsgPraiseAdapter$MsgPraiseViewHolder_ViewBinding implements Unbinder {
  private MsgPraiseAdapter.MsgPraiseViewHolder target;

  public MsgPraiseAdapter$MsgPraiseViewHolder_ViewBinding(
      MsgPraiseAdapter.MsgPraiseViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails at once with the quoted field name in the
    // message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
    // ivPhoto is looked up as a HeadImageView because the adapter calls its avatar methods.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", HeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPraiseType = Utils.findRequiredViewAsType(source, R.id.tvPraiseType, "field 'tvPraiseType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgPraiseAdapter.MsgPraiseViewHolder target = this.target;
    // Nulling target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.ivVedio = null;
    target.ivPhoto = null;
    target.tvUserName = null;
    target.tvPraiseType = null;
    target.tvTime = null;
    target.tvTxt = null;
  }
}
