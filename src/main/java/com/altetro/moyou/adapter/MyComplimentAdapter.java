/*
 * Hands a list of strings to BaseRecyclerAdapter for item_post rows. bindDatas writes nothing to
 * the row views, and setDatas forwards to the base class unchanged.
 */
package com.altetro.moyou.adapter;

import android.content.Context;

import com.altetro.moyou.R;

import java.util.List;

public class MyComplimentAdapter extends BaseRecyclerAdapter<String>{

	private Context context;

	public MyComplimentAdapter(Context context) {
		super(context, R.layout.item_post);
	}

	@Override
	public void setDatas(List<String> datas) {
		super.setDatas(datas);
	}

	@Override
	protected void bindDatas(BaseViewHolder holder, String item, int position) {

	}
}
