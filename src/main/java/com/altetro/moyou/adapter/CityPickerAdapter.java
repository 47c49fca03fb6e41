/*
 * Feeds city entries to an IndexableAdapter. The library asks for title holders for index header
 * rows and content holders for CityEntity rows. This class inflates a layout for each kind, then
 * writes either the index text or the city label. Each bind method casts the holder back to the
 * type made by the matching create method.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityPickerAdapter extends IndexableAdapter<CityEntity> {

    private LayoutInflater mInflater;

    public CityPickerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_citypicker_item_index, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast relies on the library passing only holders made by onCreateTitleViewHolder
        // here. A holder of the other kind would throw ClassCastException.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getLabel());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every bind.
            tv = ((TextView) itemView.findViewById(R.id.tv_index));
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
        }
    }
}
