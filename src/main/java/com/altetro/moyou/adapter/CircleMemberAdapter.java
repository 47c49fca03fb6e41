/*
 * Shows circle members in a RecyclerView, one CircleMemberBean per row, with a round avatar and a
 * nickname. Tapping a row reports its position to the listener given at construction, along with
 * whether that member is the signed-in user. RecyclerView calls onCreateViewHolder,
 * onBindViewHolder and getItemCount, and these read the list reference passed to the constructor.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CircleMemberBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

public class CircleMemberAdapter extends RecyclerView.Adapter<CircleMemberAdapter.CircleMemberViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<CircleMemberBean> mList;
    private OnItemClickListener lsn;

    public CircleMemberAdapter(@NonNull Context context, List<CircleMemberBean> list, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = lsn;
    }

    @NonNull
    @Override
    public CircleMemberViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CircleMemberViewHolder(mLayoutInflater.inflate(R.layout.item_circle_member, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CircleMemberViewHolder holder, int position) {
        final CircleMemberBean memberBean = mList.get(position);
        // The same default logo resource is passed for both drawable arguments of the circular
        // image load.
        GlideUtils.showImageCircle(mContext, holder.iv, memberBean.getPhotoFile(),R.mipmap.user_default_logo,R.mipmap.user_default_logo);
        holder.tv.setText(StringUtil.ifEmp(memberBean.getNickname()));
        holder.itemView.setOnClickListener(v -> {
            // The second argument is 1 when the member's user id equals the "id" string stored in
            // shared preferences, and 2 otherwise. For example, a stored id "42" and a member id
            // "42" give 1.
            lsn.onItemClick(position, memberBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id")) ? 1 : 2);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no row is ever bound and mList.get above is not
        // reached.
        return mList == null ? 0 : mList.size();
    }

    public class CircleMemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextView tv;

        public CircleMemberViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills iv and tv here, before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
