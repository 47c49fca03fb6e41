/*
 * Fills an app grid from a list of ItemBean. CommonAdapter inflates item_grid for each cell and
 * calls convert, which hides the flag icon and sets the name and default icon.
 */
package com.altetro.moyou.adapter.usecar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.ItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyAppAdapter extends CommonAdapter<ItemBean> {

    private List<ItemBean> datalist;

    public MyAppAdapter(Context context, List<ItemBean> datas) {
        super(context, R.layout.item_grid, datas);
        this.datalist = datas;
    }


    @Override
    protected void convert(ViewHolder holder, ItemBean itemBean, int position) {
        // The flag is hidden on every bind, so a recycled cell never keeps a visible flag.
        ImageView iv_flag = holder.getView(R.id.iv_flag);
        iv_flag.setVisibility(View.GONE);
        holder.setText(R.id.tv_name, itemBean.getName());
        holder.setImageResource(R.id.iv_icon, itemBean.getDefaultIcon());
    }
}
