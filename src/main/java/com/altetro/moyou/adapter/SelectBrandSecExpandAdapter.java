/*
 * Feeds a two-level expandable list for the car brand picker. Each group is a CarBrandSecChild
 * shown by its header name, and its children are the ChildCarBean entries of its child car list,
 * shown by name. The base class holds the list and supplies inflate, get and getGroup, and this
 * class reads group i from that list to answer child lookups and counts.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CarBrandSecChild;
import com.altetro.moyou.bean.ChildCarBean;

import java.util.List;

/**
 * 车型选择    车型中的 品牌选择页 子 列表
 */

public class SelectBrandSecExpandAdapter extends BasedExpandableListAdapter {

    public SelectBrandSecExpandAdapter(List<CarBrandSecChild> list, Context context) {
        super(list, context);
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // Only a null view is inflated; a reused view keeps its layout and just gets its text
        // reset.
        if (view == null) {
            view = inflate(R.layout.item_second_headname);
        }

        TextView textView = (TextView) get(view, R.id.tv_headName);
        CarBrandSecChild group = (CarBrandSecChild) getGroup(i);
        textView.setText(group.getHeadName());
        // The clickable header takes taps itself rather than passing them on to the list.
        view.setClickable(true);

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflate(R.layout.item_second_child);
        }
        ChildCarBean child = (ChildCarBean) getChild(i, i1);
        ((TextView) get(view, R.id.tv_second_child_name)).setText(child.getName());

        return view;
    }

    @Override
    public Object getChild(int i, int i1) {
        // Both indexes are used unchecked, so a group or child index out of range throws.
        return ((CarBrandSecChild) getList().get(i)).getChildCarList().get(i1);
    }

    @Override
    public int getChildrenCount(int i) {
        // The child list must not be null, since size is called on it directly.
        return ((CarBrandSecChild) getList().get(i)).getChildCarList().size();
    }
}
