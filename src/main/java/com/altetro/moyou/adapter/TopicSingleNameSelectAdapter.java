/*
 * Shows topics as hash-wrapped name chips for selecting topics, with an optional delete icon.
 * Binding sets the icon's visibility from the constructor flag, writes "#name#", colours the text
 * by the item's selected state, and routes clicks on v and the name to action 1 and the icon to
 * action 2. The caller keeps the list and selection flags and must rebind after changing them.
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
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

/**
 * 话题列表适配器
 */
public class TopicSingleNameSelectAdapter extends RecyclerView.Adapter<TopicSingleNameSelectAdapter.TopicSingleName> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<TopicBean> mList;
    private boolean isCanDel = false;
    private OnItemClickListener lsn;

    /**
     * 构造器
     *
     * @param mContext
     * @param list
     */
    public TopicSingleNameSelectAdapter(Context mContext, List<TopicBean> list, boolean isCanDel, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = list;
        this.isCanDel = isCanDel;
        this.lsn = lsn;
    }


    @NonNull
    @Override
    public TopicSingleName onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout differs from TopicSingleNameAdapter, but the holder class has the same
        // name in another outer class; each has its own binding class.
        return new TopicSingleName(mLayoutInflater.inflate(R.layout.item_topic_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicSingleName holder, int position) {
        TopicBean item = mList.get(position);
        // The visibility is set on every bind so that recycled rows match the flag.
        holder.ivDel.setVisibility(isCanDel ? View.VISIBLE : View.GONE);
        // For example, a topic named "abc" is shown as "#abc#".
        holder.tvTopic.setText("#" + StringUtil.ifEmp(item.getTopicName()) + "#");
        if (item.isSelected()) {
            holder.tvTopic.setTextColor(mContext.getResources().getColor(R.color.main_light_txt));
        } else {
            holder.tvTopic.setTextColor(mContext.getResources().getColor(R.color.main_txt));
        }
        // Taps on v and on the name both report action 1, so the caller handles them as one
        // selection.
        holder.v.setOnClickListener(v -> lsn.onItemClick(position, 1));
        holder.tvTopic.setOnClickListener(v -> lsn.onItemClick(position, 1));
        holder.ivDel.setOnClickListener(v -> lsn.onItemClick(position, 2));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    public class TopicSingleName extends RecyclerView.ViewHolder {
        @BindView(R.id.v)
        View v;
        @BindView(R.id.tvTopic)
        TextView tvTopic;
        @BindView(R.id.ivDel)
        ImageView ivDel;
        @BindView(R.id.vSplit)
        View vSplit;

        public TopicSingleName(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
