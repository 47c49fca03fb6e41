/*
 * Wires the eight view fields of MsgVerifyAdapter.MsgVerifyViewHolder to child views of a row and
 * clears them again. The constructor looks up each id in the source view through Butter Knife's
 * Utils, which requires the view to exist and to have the given type. unbind drops the stored
 * holder and nulls every field it set, and it works once per binding.
 */
package com.altetro.moyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altetro.moyou.R;

public class MsgVerifyAdapter$MsgVerifyViewHolder_ViewBinding implements Unbinder {
    private MsgVerifyAdapter.MsgVerifyViewHolder target;

    @UiThread
    public MsgVerifyAdapter$MsgVerifyViewHolder_ViewBinding(MsgVerifyAdapter.MsgVerifyViewHolder target, View source) {
        // Kept so that unbind can later null the fields of this same holder.
        this.target = target;

        // Each lookup fails with a message naming the field if the id is missing from source or
        // the view has another type.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
        target.ivVedio = Utils.findRequiredViewAsType(source, R.id.ivVedio, "field 'ivVedio'", ImageView.class);
        target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", TextView.class);
        target.rlPic = Utils.findRequiredViewAsType(source, R.id.rlPic, "field 'rlPic'", RelativeLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgVerifyAdapter.MsgVerifyViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the holder stop referencing the row's views.
        target.ivPic = null;
        target.ivVedio = null;
        target.tvTxt = null;
        target.rlPic = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.tvDes = null;
        target.tvTime = null;
    }
}
