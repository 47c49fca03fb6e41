/*
 * Pairs TrendsEntity data with the trends_item row layout through the base recycler adapter, and
 * bindDatas leaves the inflated views as they are.
 */
package com.altetro.moyou.adapter;

import android.content.Context;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.TrendsEntity;

public class TestAdapter extends BaseRecyclerAdapter<TrendsEntity> {
    public TestAdapter(Context mContext) {
        super(mContext, R.layout.trends_item);
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, TrendsEntity data, int position) {
    }
}
