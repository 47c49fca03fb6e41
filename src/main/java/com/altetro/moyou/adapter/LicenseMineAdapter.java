/*
 * Shows license records as RecyclerView rows, each with a masked license number. Rows are inflated
 * from item_my_license, and the holder binds its two views in its constructor. Binding reads the
 * bean at that position, masks its number and styles the row by its selected flag. A tap on a row
 * passes its position and -1 to the listener.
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
import com.altetro.moyou.bean.LicenseBean;
import com.altetro.moyou.listener.OnItemClickListener;

import java.util.List;

public class LicenseMineAdapter extends RecyclerView.Adapter<LicenseMineAdapter.LicenseMineViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    private List<LicenseBean> mList;
    private OnItemClickListener lsn;

    /**
     * The list is held by reference, not copied.
     */
    public LicenseMineAdapter(Context context, List<LicenseBean> list, OnItemClickListener l) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = l;
    }

    @Override
    public LicenseMineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LicenseMineViewHolder(mLayoutInflater.inflate(R.layout.item_my_license, parent, false));
    }

    @Override
    public void onBindViewHolder(LicenseMineViewHolder holder, int position) {
        final LicenseBean bean = mList.get(position);
        String no = bean.getDriverLicenseNumber();
        // Keeps all but the last 15 characters, then four asterisks, then the last 4 characters,
        // so an 18-character number shows its first 3 and last 4. A number shorter than 15
        // characters makes substring throw.
        String content = no.substring(0, no.length() - 15) + "****" + no.substring(no.length() - 4);
        holder.tvItemNo.setText(content);

        if (bean.isSelected()) {
            holder.tvItemNo.setTextColor(Color.parseColor("#FFFFFF"));
            holder.v.setVisibility(View.VISIBLE);
        } else {
            // Unselected rows use alpha 0x66, about 40% opaque white, and hide the marker view.
            holder.tvItemNo.setTextColor(Color.parseColor("#66FFFFFF"));
            holder.v.setVisibility(View.GONE);
        }

        //查看
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(position, -1));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mList == null ? 0 : mList.size();
    }

    public class LicenseMineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvItemNo)
        TextView tvItemNo;
        @BindView(R.id.v)
        View v;

        public LicenseMineViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
