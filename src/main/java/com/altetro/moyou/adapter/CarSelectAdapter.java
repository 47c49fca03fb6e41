/*
 * Shows store cars as plate labels in a RecyclerView and reports taps to the listener given at
 * construction. Each bind colors the label from the bean's selected flag and shows the plate, or
 * the unregistered-plate text when the plate is empty. Tapping a row calls the listener with that
 * row's position and the code 1. The adapter holds the caller's list, so changing the selection
 * means updating the beans and notifying the adapter so that rows rebind.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.listener.OnItemClickListener;

import java.util.List;

public class CarSelectAdapter extends RecyclerView.Adapter<CarSelectAdapter.CarSelectViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<StoreCarBean> mList;
    private OnItemClickListener lsn;

    public CarSelectAdapter(Context context, List<StoreCarBean> list, OnItemClickListener onItemClickListener) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
        lsn = onItemClickListener;
    }

    @Override
    public CarSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarSelectViewHolder(mLayoutInflater.inflate(R.layout.item_car_select, parent, false));
    }

    @Override
    public void onBindViewHolder(CarSelectViewHolder holder, int position) {
        StoreCarBean storeCarBean = mList.get(position);
        // Both branches set a color, so a recycled holder never keeps the previous row's color;
        // unselected text is white with alpha 0x88.
        if (storeCarBean.isSelected()) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.main_light_txt));
        } else {
            holder.tv.setTextColor(Color.parseColor("#88FFFFFF"));
        }
        holder.tv.setText(TextUtils.isEmpty(storeCarBean.getUserPlateNumber()) ? "暂未上牌" : storeCarBean.getUserPlateNumber());
        // Every row reports code 1. The listener must be non-null because it is called directly.
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(position, 1));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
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
