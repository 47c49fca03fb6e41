/*
 * Lists ChildCarBean items as rows showing name and year, the deepest level of the car brand
 * picker. The base adapter keeps a loosely typed list, so each item is cast to ChildCarBean at
 * bind time. Any other element type fails with a ClassCastException.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.ChildCarBean;

import java.util.List;

/**
 * 车型选择    车型中的 品牌选择页 子 子 列表
 */

public class SelectBrandThirdAdapter extends BasedAdapter {

    public SelectBrandThirdAdapter(Context context, List<? extends Object> llist) {
        super(context, llist);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a null view is inflated; a reused row gets both texts overwritten below.
        if (view == null) {
            view = inflate(R.layout.item_third_child);
        }
        TextView tvName = (TextView) get(view, R.id.tv_third_child_name);
        TextView tvYear = (TextView) get(view, R.id.tv_third_year);

        tvName.setText(((ChildCarBean) getList().get(i)).getName());
        tvYear.setText(((ChildCarBean) getList().get(i)).getYear());

        return view;
    }

}
