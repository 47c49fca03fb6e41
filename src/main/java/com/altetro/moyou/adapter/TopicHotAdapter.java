/*
 * Shows a list of TopicBean items as rows in a RecyclerView. onCreateViewHolder inflates
 * item_topic_hot and the holder binds its views through ButterKnife. onBindViewHolder fills each
 * row from the caller's list: it picks the thumbnail by post type, writes the name, counts and
 * text, and hides the divider on the last row. Row clicks go to the listener supplied at
 * construction.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;

import java.util.List;

/**
 * 话题列表适配器
 */
public class TopicHotAdapter extends RecyclerView.Adapter<TopicHotAdapter.TopicHotViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * This is the caller's list, held by reference and not copied; the adapter only reads it, so
     * the caller must notify the adapter after changing it.
     */
    private List<TopicBean> mList;
    /**
     * It receives every row click, and it must not be null once rows are bound.
     */
    private OnItemClickListener lsn;

    /**
     * 构造器
     *
     * @param mContext
     * @param list
     */
    public TopicHotAdapter(Context mContext, List<TopicBean> list, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = list;
        this.lsn = lsn;
    }


    @NonNull
    @Override
    public TopicHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false attaches the view to no parent, because RecyclerView adds rows itself; the
        // parent only supplies layout parameters.
        return new TopicHotViewHolder(mLayoutInflater.inflate(R.layout.item_topic_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHotViewHolder holder, int position) {
        TopicBean item = mList.get(position);
        // Post type 1 shows the image and hides the play icon. Type 2 shows the image with the
        // play icon over it. Any other type hides the image block and the play icon.
        if (item.getPostType() == 1) {
            //照片
            holder.rlTopic.setVisibility(View.VISIBLE);
            // Because holders are recycled, each branch sets both the image block and the play
            // icon explicitly, so a row does not keep the state of a previous item.
            holder.ivTopicPlay.setVisibility(View.GONE);
            // The circular thumbnail uses default_topic both while loading and on error; the 119
            // branch does the same with the video snapshot URL.
            GlideUtils.showImageCircle2CacheHolder(mContext, StringUtil.ifEmp(item.getImgUrl()), holder.ivTopic, R.mipmap.default_topic, R.mipmap.default_topic);
        } else if (item.getPostType() == 2) {
            //视频
            holder.rlTopic.setVisibility(View.VISIBLE);
            holder.ivTopicPlay.setVisibility(View.VISIBLE);
            GlideUtils.showImageCircle2CacheHolder(mContext, StringUtil.ifEmp(item.getVideoShotUrl()), holder.ivTopic, R.mipmap.default_topic, R.mipmap.default_topic);
        } else {
            // Here no image is requested, so ivTopic may still hold a previous item's picture, but
            // it is hidden with its container.
            holder.rlTopic.setVisibility(View.GONE);
            holder.ivTopicPlay.setVisibility(View.GONE);
        }
        holder.tvTopic.setText(StringUtil.ifEmp(item.getTopicName()));
        // This produces "<posts>篇内容·<comments>讨论", with both counts first passed through
        // UITextUtils.intChange2Str.
        holder.tvDes.setText(UITextUtils.intChange2Str(item.getPostNum()) + "篇内容·" + UITextUtils.intChange2Str(item.getCommentNum()) + "讨论");
        holder.tvTxt.setText(StringUtil.ifEmp(item.getContent()));
        // Only the last row hides the divider. INVISIBLE keeps the divider's space, so the last
        // row has the same height as the others.
        if (position == mList.size() - 1) {
            holder.vSplit.setVisibility(View.INVISIBLE);
        } else {
            holder.vSplit.setVisibility(View.VISIBLE);
        }
        // The lambda captures the position at bind time and always reports -1 as the second
        // argument.
        holder.itemView.setOnClickListener(v -> lsn.onItemClick(position, -1));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding runs and mList.get is never reached.
        return mList == null ? 0 : mList.size();
    }

    public class TopicHotViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTopic)
        TextView tvTopic;
        @BindView(R.id.tvDes)
        TextView tvDes;
        @BindView(R.id.rlTopic)
        RelativeLayout rlTopic;
        @BindView(R.id.ivTopic)
        ImageView ivTopic;
        @BindView(R.id.ivTopicPlay)
        ImageView ivTopicPlay;
        @BindView(R.id.tvTxt)
        TextView tvTxt;
        @BindView(R.id.vSplit)
        View vSplit;

        public TopicHotViewHolder(final View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the matching _ViewBinding class;
            // the fields stay package-private so that class can assign them.
            ButterKnife.bind(this, itemView);
        }
    }
}
