/*
 * Shows topics as single-name rows that can be selected and optionally deleted. Each bind sets the
 * delete icon's visibility from the constructor flag, colours the name by the item's selected
 * state, loads a thumbnail chosen by post type, and writes the post and comment counts. Three
 * views forward clicks to one listener: two report action 1 and the delete icon reports action 2,
 * which the caller tells apart.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

/**
 * 话题列表适配器
 */
public class TopicSingleNameAdapter extends RecyclerView.Adapter<TopicSingleNameAdapter.TopicSingleName> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<TopicBean> mList;
    /**
     * This is fixed for the adapter's lifetime, since no setter changes it; it controls only the
     * delete icon's visibility, while the delete listener is attached on every row either way.
     */
    private boolean isCanDel = false;
    private OnItemClickListener lsn;

    /**
     * 构造器
     *
     * @param mContext
     * @param list
     */
    public TopicSingleNameAdapter(Context mContext, List<TopicBean> list, boolean isCanDel, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = list;
        this.isCanDel = isCanDel;
        this.lsn = lsn;
    }


    @NonNull
    @Override
    public TopicSingleName onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicSingleName(mLayoutInflater.inflate(R.layout.item_topic_single_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicSingleName holder, int position) {
        TopicBean item = mList.get(position);
        // The visibility is set on every bind, so recycled rows follow the flag whatever their
        // previous state.
        holder.ivDel.setVisibility(isCanDel ? View.VISIBLE : View.GONE);
        holder.tvTopic.setText(StringUtil.ifEmp(item.getTopicName()));
        // The colour follows item.isSelected(); the adapter never changes that flag, so the caller
        // updates the bean and rebinds to move the highlight.
        if (item.isSelected()) {
            holder.tvTopic.setTextColor(mContext.getResources().getColor(R.color.main_light_txt));
        } else {
            holder.tvTopic.setTextColor(mContext.getResources().getColor(R.color.main_txt));
        }
        // Types 1 and 3 read imgUrl, type 2 reads videoShotUrl, and any other type shows the
        // default image. For example, type 2 with an empty snapshot URL goes to the direct default
        // drawable without calling Glide.
        if (item.getPostType() == 1) {
            // An empty URL after StringUtil.ifEmp skips Glide and sets the placeholder directly,
            // so a recycled row never keeps an earlier picture.
            if (TextUtils.isEmpty(StringUtil.ifEmp(item.getImgUrl()))) {
                holder.iv_topic_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.default_topic));
            } else {
                GlideUtils.showImageCircle2CacheHolder(mContext, StringUtil.ifEmp(item.getImgUrl()), holder.iv_topic_img, R.mipmap.default_topic, R.mipmap.default_topic);
            }
        } else if (item.getPostType() == 2) {
            if (TextUtils.isEmpty(StringUtil.ifEmp(item.getVideoShotUrl()))) {
                holder.iv_topic_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.default_topic));
            } else {
                GlideUtils.showImageCircle2CacheHolder(mContext, StringUtil.ifEmp(item.getVideoShotUrl()), holder.iv_topic_img, R.mipmap.default_topic, R.mipmap.default_topic);
            }
        } else if (item.getPostType() == 3) {
            if (TextUtils.isEmpty(StringUtil.ifEmp(item.getImgUrl()))) {
                holder.iv_topic_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.default_topic));
            } else {
                GlideUtils.showImageCircle2CacheHolder(mContext, StringUtil.ifEmp(item.getImgUrl()), holder.iv_topic_img, R.mipmap.default_topic, R.mipmap.default_topic);
            }
        } else {
            // Unknown post types still get an image set, so a recycled view always changes
            // picture.
            holder.iv_topic_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.default_topic));
        }
        // The raw ints are joined here without formatting, unlike TopicHotAdapter; counts of 12
        // and 3 read "12篇内容·3讨论".
        holder.tv_content_number.setText(item.getPostNum() + "篇内容·" + item.getCommentNum() + "讨论");
        // Both v and rl_item report action 1 for the same position, so either area counts as one
        // row tap.
        holder.v.setOnClickListener(v -> lsn.onItemClick(position, 1));
        holder.rl_item.setOnClickListener(v -> lsn.onItemClick(position, 1));
        // The delete click uses action 2 and is attached even when the icon is GONE, but a GONE
        // view receives no touches.
        holder.ivDel.setOnClickListener(v -> lsn.onItemClick(position, 2));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs against it.
        return mList == null ? 0 : mList.size();
    }

    public class TopicSingleName extends RecyclerView.ViewHolder {
        @BindView(R.id.v)
        View v;
        @BindView(R.id.tvTopic)
        TextView tvTopic;
        @BindView(R.id.ivDel)
        ImageView ivDel;
        @BindView(R.id.iv_topic_img)
        ImageView iv_topic_img;
        @BindView(R.id.vSplit)
        View vSplit;
        @BindView(R.id.tv_content_number)
        TextView tv_content_number;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        public TopicSingleName(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
