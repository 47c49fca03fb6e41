/*
 * Lists address search results with a single selection. When isEmpty is true, position 0 is a
 * fixed "不显示所在位置" row and result i sits at position i + 1, so getItemCount adds one. mPosition
 * holds the checked adapter position. A tap stores that position, redraws every row so that only
 * one check shows, and passes the bound position with -1 to the listener. In isEmpty mode the
 * listener must subtract one to reach mList.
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
import com.altetro.moyou.bean.AddressBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

/**
 * 类描述：Adapter
 */
public class SearchResultAddressAdapter extends RecyclerView.Adapter<SearchResultAddressAdapter.SearchResultAdressViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<AddressBean> mList;
    /**
     * True by default. The four-argument constructor can switch off the leading hide-location row.
     */
    private boolean isEmpty = true;
    private OnItemClickListener lsn;
    /**
     * Starts at 0, so the first row shows as checked before any tap. In isEmpty mode that first
     * row is the hide-location row.
     */
    public int mPosition = 0;
    private String searchTxt;

    public SearchResultAddressAdapter(Context context, List<AddressBean> flowList, OnItemClickListener listener) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = flowList;
        this.lsn = listener;
    }

    public SearchResultAddressAdapter(Context context, List<AddressBean> flowList, OnItemClickListener listener, boolean isEmpty) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = flowList;
        this.lsn = listener;
        this.isEmpty = isEmpty;
    }

    @Override
    public SearchResultAdressViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_search_result_address, parent, false);
        return new SearchResultAdressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultAdressViewHolder holder, final int position) {
        // Example: with isEmpty set, position 3 shows mList.get(2). Every branch sets the detail
        // view's visibility, because holders are reused between rows.
        if (isEmpty) {
            if (position == 0) {
                holder.tvAddDetail.setVisibility(View.GONE);
                holder.tvAddName.setText("不显示所在位置");
            } else {
                AddressBean bean = mList.get(position - 1);
                holder.tvAddName.setText(bean.getAddress());
                if (!StringUtil.isEmpty(bean.getDetail())) {
                    holder.tvAddDetail.setVisibility(View.VISIBLE);
                    holder.tvAddDetail.setText(bean.getDetail());
                } else {
                    holder.tvAddDetail.setVisibility(View.GONE);
                }
            }
        } else {
            AddressBean bean = mList.get(position);
            holder.tvAddName.setText(bean.getAddress());
            if (!StringUtil.isEmpty(bean.getDetail())) {
                holder.tvAddDetail.setVisibility(View.VISIBLE);
                holder.tvAddDetail.setText(bean.getDetail());
            } else {
                holder.tvAddDetail.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored position comes from getAdapterPosition at tap time. The listener gets
                // the position captured when the row was bound.
                mPosition = holder.getAdapterPosition();
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageDrawable(mContext.getDrawable(R.mipmap.icon_check_square));
                // Rebinding every row lets the mPosition check below hide the mark on the row that
                // was selected before.
                notifyDataSetChanged();
                lsn.onItemClick(position, -1);
            }
        });

        if (mPosition == position) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setImageDrawable(mContext.getDrawable(R.mipmap.icon_check_square));
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (isEmpty) {
            // In isEmpty mode a null list still shows the single hide-location row.
            return mList != null ? mList.size() + 1 : 1;
        }
        return mList == null ? 0 : mList.size();
    }

    public void setSearchTxt(String content) {
        searchTxt = content;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, which writes to
     * them directly, so they cannot be private.
     */
    public class SearchResultAdressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAddName)
        TextView tvAddName;
        @BindView(R.id.tvAddDetail)
        TextView tvAddDetail;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.v_split)
        View vSplit;

        public SearchResultAdressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
