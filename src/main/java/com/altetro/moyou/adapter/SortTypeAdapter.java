/*
 * Lists sort-type names as rows and colors the one equal to the current item with the main light
 * text color, the rest grey. setCurItem stores that name, and rows pick it up the next time they
 * are bound. A tap reports the position with action code 1 to the listener. The split line under a
 * row is hidden only for the last row.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.listener.OnItemClickListener;

import java.util.List;

/**
 * 搜索分类 列表
 */

public class SortTypeAdapter extends RecyclerView.Adapter<SortTypeAdapter.CarSelectViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<String> mList;
    private OnItemClickListener lsn;
    /**
     * Static, so every instance of this adapter shares one current item, and setting it through
     * one changes highlighting in all.
     */
    private static String curItem;

    public SortTypeAdapter(Context context, List<String> mList, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = mList;

        this.lsn = lsn;
    }

    @Override
    public CarSelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CarSelectViewHolder(mLayoutInflater.inflate(R.layout.item_loca_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CarSelectViewHolder holder, final int i) {
        String text = mList.get(i);
        // equals is called on the row text, so a null curItem matches no row, while a null row
        // text throws.
        if (text.equals(curItem)) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.main_light_txt));
        } else {
            holder.tv.setTextColor(Color.parseColor("#FF677587"));
        }

        holder.tv.setText(text);
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(i,1));

        // With 4 items only position 3 hides the split line. Both branches set visibility because
        // holders are reused.
        if (i == getItemCount() - 1) {
            holder.vSplit.setVisibility(View.GONE);
        } else {
            holder.vSplit.setVisibility(View.VISIBLE);
        }
    }

    public void setCurItem(String curItem) {
        SortTypeAdapter.curItem = curItem;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class CarSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.vSplit)
        View vSplit;

        public CarSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
