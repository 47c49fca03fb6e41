/*
 * List adapter over PlaceBean items that shows each item's getNum and getAct values in the two
 * text views of an item_regulation row.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.PlaceBean;

import java.util.List;

public class RegulationAdapter extends BasedAdapter {

	public RegulationAdapter(Context context, List<PlaceBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A convertView handed back by the list is reused, and only a null one is inflated. Both
		// texts are set every time, so a reused row shows no stale values.
		if(convertView == null){
			convertView = inflate(R.layout.item_regulation);
		}
		PlaceBean bean = (PlaceBean) getList().get(position);
		TextView tvItemPerson = (TextView) get(convertView,R.id.tvItemPerson);
		TextView tvItemType = (TextView) get(convertView,R.id.tvItemType);
		tvItemPerson.setText(bean.getNum());
		tvItemType.setText(bean.getAct());
		return convertView;
	}

}
