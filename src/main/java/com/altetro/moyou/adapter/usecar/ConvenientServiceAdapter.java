/*
 * Fills a service grid from a list of ItemBean. CommonAdapter inflates item_usecar_service_grid
 * for each cell and calls convert, which sets the cell's name text and default icon.
 */
package com.altetro.moyou.adapter.usecar;

import android.content.Context;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.ItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ConvenientServiceAdapter extends CommonAdapter<ItemBean> {

    /**
     * Holds the same list reference that is handed to CommonAdapter.
     */
    private List<ItemBean> datalist;

    public ConvenientServiceAdapter(Context context, List<ItemBean> datas) {
        super(context, R.layout.item_usecar_service_grid, datas);
        this.datalist = datas;
    }


    @Override
    protected void convert(ViewHolder holder, ItemBean itemBean, int position) {
        holder.setText(R.id.tv_service_name, itemBean.getName());
        holder.setImageResource(R.id.iv_service_icon, itemBean.getDefaultIcon());
    }
}
