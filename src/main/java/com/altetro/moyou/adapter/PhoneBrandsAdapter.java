/*
 * Binds phone brand entries into rows of dialog_item_brand through BaseRecyclerAdapter, showing
 * each brand's name and a check icon only for entries whose isIscheck flag is set.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.PhoneBrandEntity;

public class PhoneBrandsAdapter extends BaseRecyclerAdapter<PhoneBrandEntity> {
    public PhoneBrandsAdapter(Context context) {
        super(context, R.layout.dialog_item_brand);
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, PhoneBrandEntity entity, int position) {
        holder.bindTextView(R.id.tv_select, entity.getName());
        ImageView iv = (ImageView) holder.getView(R.id.iv_select);
        // Both branches set the visibility, so a reused row never keeps the previous entry's check
        // mark. GONE also frees the icon's space.
        if(entity.isIscheck()) {
            iv.setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.GONE);
        }
    }
}
