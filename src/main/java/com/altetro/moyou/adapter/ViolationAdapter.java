/*
 * Shows traffic violation records as RecyclerView rows. Each row holds six TextViews found by id
 * in layout_violation_item; binding fills five of them from the ViolationInfo at that position.
 * The sixth shows a status that depends on the constructor's type for the whole list, not on each
 * record.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.ViolationInfo;

import java.util.ArrayList;

public class ViolationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ViolationInfo> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Set once in the constructor, this makes every row show the same status: 1 means unresolved,
     * and any other value means resolved.
     */
    private int type = 0;

    public ViolationAdapter(final Context context, ArrayList<ViolationInfo> list, int type) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(mLayoutInflater.inflate(R.layout.layout_violation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViolationInfo info = mList.get(position);
        // The cast holds because onCreateViewHolder only creates ItemHolder, so adding another
        // view type would need a check here.
        final ItemHolder itemHolder = (ItemHolder) holder;
        // Only the first... no: every "T" is replaced by a space, so a timestamp shaped like
        // "yyyy-MM-ddTHH:mm:ss" reads "yyyy-MM-dd HH:mm:ss".
        itemHolder.time_tv.setText(info.getDate().replace("T"," "));
        itemHolder.address_tv.setText(info.getLocation());
        itemHolder.content_tv.setText(info.getViolation());
        itemHolder.koufen_tv.setText(info.getFen());
        itemHolder.fakuan_tv.setText(info.getMoney());

        // The status text comes from string resources and the colour is parsed from a fixed hex
        // literal on each bind, so both are reset whenever a row is recycled.
        if(type == 1){
            itemHolder.state_tv.setText(R.string.unresolved);
            itemHolder.state_tv.setTextColor(Color.parseColor("#FF7300"));
        }else{
            itemHolder.state_tv.setText(R.string.resolved);
            itemHolder.state_tv.setTextColor(Color.parseColor("#2DDB7A"));
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public TextView time_tv;
        public TextView address_tv;
        public TextView content_tv;
        public TextView koufen_tv;
        public TextView fakuan_tv;
        public TextView state_tv;

        ItemHolder(final View itemView) {
            super(itemView);
            // The views are looked up once per holder, not per bind, so onBindViewHolder only sets
            // their text and colour.
            time_tv = itemView.findViewById(R.id.violation_time);
            address_tv = itemView.findViewById(R.id.violaton_address);
            content_tv = itemView.findViewById(R.id.violaton_content);
            koufen_tv = itemView.findViewById(R.id.tvKoufen);
            fakuan_tv = itemView.findViewById(R.id.tvFakuan);
            state_tv = itemView.findViewById(R.id.violation_state);
        }
    }
}
