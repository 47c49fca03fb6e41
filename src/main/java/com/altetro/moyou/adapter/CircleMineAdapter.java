/*
 * Lists circles from CircleDetailBean entries, showing each circle's picture, name and formatted
 * member count. The final row hides its regular content and shows a "more" section in its place.
 * Clicks go to the supplied OnItemClickListener with the row position and -1. RecyclerView drives
 * onCreateViewHolder, onBindViewHolder and getItemCount, and each bind reads the list passed to
 * the constructor.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;

import java.util.List;

public class CircleMineAdapter extends RecyclerView.Adapter<CircleMineAdapter.CircleMineViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<CircleDetailBean> mList;
    private OnItemClickListener lsn;

    public CircleMineAdapter(@NonNull Context context, List<CircleDetailBean> list, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = lsn;
    }

    @NonNull
    @Override
    public CircleMineViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CircleMineViewHolder(mLayoutInflater.inflate(R.layout.item_circle_mine, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CircleMineViewHolder holder, int position) {
        CircleDetailBean circleDetailBean = mList.get(position);
        // The picture is loaded as given, with no default resource passed, unlike the other circle
        // adapters here.
        GlideUtils.showImage(mContext, circleDetailBean.getCirclePicture(), holder.ivCirclePhoto);
        holder.tvCircleName.setText(StringUtil.ifEmp(circleDetailBean.getCircleName()));
        // tvCircleUserNum is filled with the member count, formatted by intChange2Str.
        holder.tvCircleUserNum.setText(UITextUtils.intChange2Str(circleDetailBean.getFirendNum()));
        // The last index is mList.size() - 1. With four circles, positions 0 to 2 show
        // rlCircleMine and position 3 shows llCircleMore instead.
        if (position == mList.size() - 1) {
            holder.rlCircleMine.setVisibility(View.GONE);
            holder.llCircleMore.setVisibility(View.VISIBLE);
        } else {
            holder.rlCircleMine.setVisibility(View.VISIBLE);
            holder.llCircleMore.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // Every row, including the last one, passes -1 as the second argument.
            lsn.onItemClick(position, -1);
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind happens.
        return mList == null ? 0 : mList.size();
    }

    public class CircleMineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.tvCircleName)
        TextView tvCircleName;
        @BindView(R.id.tvCircleUserNum)
        TextView tvCircleUserNum;
        @BindView(R.id.llCircleDes)
        LinearLayout llCircleDes;
        @BindView(R.id.rlCircleMine)
        RelativeLayout rlCircleMine;
        @BindView(R.id.llCircleMore)
        LinearLayout llCircleMore;

        public CircleMineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
