/*
 * Lists stores with name and address, framing the selected store and marking the default one. Each
 * row reads its StoreBean flags. A selected non-default store gets the green-bordered background,
 * and the default store shows the current-shop icon and ignores taps. Taps on any other row pass
 * the position and bean to the OnItemListener given at construction.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.StoreBean;
import com.altetro.moyou.utils.Judge;

import java.util.List;

/**
 * 门店列表
 */

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreListViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<StoreBean> mList;
    private StoreListAdapter.OnItemListener lsn;

    public interface OnItemListener {
        void onItemClick(int pos, StoreBean bean);
    }

    public StoreListAdapter(Context context, List<StoreBean> mList, StoreListAdapter.OnItemListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = mList;

        this.lsn = lsn;
    }


    @Override
    public StoreListAdapter.StoreListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StoreListAdapter.StoreListViewHolder(mLayoutInflater.inflate(R.layout.item_store_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StoreListViewHolder viewHolder, final int i) {
        StoreBean bean = mList.get(i);
        // The green frame needs selected and not default, so a default store that is also selected
        // keeps the plain shadow background.
        viewHolder.ivBg.setImageResource(!bean.isDefaultStore() && bean.isSelected() ? R.drawable.bg_white_border_green_shadow_grey : R.drawable.bg_white_shadow_grey);
        viewHolder.ivCurShop.setVisibility(bean.isDefaultStore() ? View.VISIBLE : View.GONE);
        viewHolder.tvName.setText(bean.getStoreName());
        String prov = bean.getProName(), city = bean.getCityName(), dst = bean.getAddress();
        // 直辖市不重复显示省名
        prov = bean.getProName() == null || bean.getProName().contains("市") ? "" : prov;
        // Null parts become empty strings, so the joined address never shows "null". Example:
        // province 北京市, city 北京市, address 朝阳路 gives 北京市朝阳路.
        city = bean.getCityName() == null ? "" : city;
        dst = bean.getAddress() == null ? "" : dst;
        viewHolder.tvAddress.setText(prov + city + dst);

        // The bean is captured at bind time, and the default-store check runs when the row is
        // tapped.
        viewHolder.itemView.setOnClickListener(view -> {
            if(!bean.isDefaultStore()){
                // The listener is called only when Judge.p accepts it.
                if(Judge.p(lsn)){
                    lsn.onItemClick(i, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class StoreListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivBg)
        ImageView ivBg;
        @BindView(R.id.ivCurShop)
        ImageView ivCurShop;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;

        public StoreListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
