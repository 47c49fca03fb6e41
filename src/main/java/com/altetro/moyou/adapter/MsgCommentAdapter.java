/*
 * Shows notices of comments and replies as RecyclerView rows. Each bind reads the bean at that
 * position and picks a post preview from its post type and item content: a quoted title, text, an
 * image, or an image with a video mark. It then labels the comment type, loads the commenter's
 * avatar, and writes the name, the comment and the time. Avatar and name taps report 12 when the
 * commenter's id equals the stored "id" preference and 11 otherwise, while comment and row taps
 * report 1. A tap on a reply's highlighted name opens a profile screen directly.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.bean.MsgPostCommentBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.EmojiColorTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.util.List;

public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.MsgCommentViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    private List<MsgPostCommentBean> mList;
    private OnItemClickListener lsn;

    /**
     * The list is held by reference, and lsn must be non-null because every click handler below
     * calls it.
     */
    public MsgCommentAdapter(Context context, List<MsgPostCommentBean> list, OnItemClickListener adl) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = adl;
    }

    @Override
    public MsgCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgCommentViewHolder(mLayoutInflater.inflate(R.layout.item_msg_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final MsgCommentViewHolder holder, int position) {
        // The preview chain is checked in order, so post type 3 always shows its title inside 《》,
        // even when item content is set.
        final MsgPostCommentBean bean = mList.get(position);

        //配置图片
        if (bean.getPostType() == 3) {
            holder.ivPic.setVisibility(View.GONE);
            holder.ivVedio.setVisibility(View.GONE);
            holder.tvTxt.setVisibility(View.VISIBLE);
            holder.tvTxt.setText("《" + bean.getContent() + "》");
        } else if (Judge.n(bean.getItemContent())) {
            holder.ivPic.setVisibility(View.GONE);
            holder.ivVedio.setVisibility(View.GONE);
            holder.tvTxt.setVisibility(View.VISIBLE);
            holder.tvTxt.setText(StringUtil.ifEmp(bean.getContent()));
        } else if (bean.getPostType() == 1) {
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.ivVedio.setVisibility(View.GONE);
            holder.tvTxt.setVisibility(View.GONE);
            // The item content string is passed as the image to load.
            GlideUtils.showImageCircle2CacheHolder(mContext, bean.getItemContent(), holder.ivPic, R.mipmap.bg_topic_top, R.mipmap.bg_topic_top);
        } else if (bean.getPostType() == 2) {
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.ivVedio.setVisibility(View.VISIBLE);
            holder.tvTxt.setVisibility(View.GONE);
            GlideUtils.showImageCircle2CacheHolder(mContext, bean.getItemContent(), holder.ivPic, R.mipmap.bg_topic_top, R.mipmap.bg_topic_top);
        }

        //配置评论类型
        holder.tv_type.setText("");
        // tv_type was emptied just before, so any type other than 1 or 2 hides the view with no
        // text left over from a recycled row. Type 1 reads "commented on your post" and type 2
        // reads "replied to your comment".
        if (bean.getCommentType() == 1) {
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("评论了你的帖子");
        } else if (bean.getCommentType() == 2) {
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("回复了你的评论");
        } else {
            holder.tv_type.setVisibility(View.GONE);
        }

        //配置其他文字
        holder.ivPhoto.setUserAvatar("ZC9999999954".equals(bean.getUserId()) ? 1 : 0);
        // The avatar loads into the image view that HeadImageView returns from getAvatar.
        GlideUtils.showImageCircleCache(mContext, holder.ivPhoto.getAvatar(),
                bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);

        holder.tvUserName.setText(StringUtil.ifEmp(bean.getNickname()));
        // With a reply target, the text becomes "回复 @name : comment". The name part, leading space
        // included, is colored #7195FF and is clickable, and the rest is #333333. When Judge.p
        // rejects the nickname, the name falls back to " @骑友", giving "回复 @骑友 : comment".
        if (!StringUtil.isEmpty(bean.getRelUserId())) {
            String name = " @" + (Judge.p(bean.getRelNickName()) ? bean.getRelNickName() : "骑友");
            holder.ctvComment.setData("回复" + name + " : " + bean.getCommentContent(), "#333333", null, name, "#7195FF",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Compares the target with the id in shared preferences: the
                            // own-profile screen gets the "userId" extra, and another user's
                            // screen gets "otherId".
                            if (bean.getRelUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                                Intent intent = new Intent(mContext, MyInfoActivity.class);
                                intent.putExtra("userId", bean.getRelUserId());
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, OthersInfoActivity.class);
                                intent.putExtra("otherId", bean.getRelUserId());
                                mContext.startActivity(intent);
                            }
                        }
                    });
        } else {
            // Without a reply target, the comment is shown as plain text with no link.
            holder.ctvComment.setText(StringUtil.ifEmp(bean.getCommentContent()));
        }
        // getCreatedAt is called before StringUtil.ifEmp, so it must be non-null; each "T" in it
        // becomes a space.
        holder.tvTime.setText(StringUtil.ifEmp(bean.getCreatedAt().replace("T", " ")));

        //头像
        holder.ivPhoto.setOnClickListener(view -> {
            // Sends 12 for the signed-in user's own avatar and 11 for anyone else's; getUserId
            // must be non-null here.
            if (bean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });
        //用户名
        holder.tvUserName.setOnClickListener(view -> {
            // Uses the same codes as the avatar tap, so name and avatar taps are handled alike.
            if (bean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });

        //评论
        holder.ctvComment.setOnClickListener(v -> lsn.onItemClick(position, 1));
        //整条跳转
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(position, 1));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they can be used as soon as
     * the holder exists.
     */
    public class MsgCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.ivVedio)
        ImageView ivVedio;
        @BindView(R.id.ivPhoto)
        HeadImageView ivPhoto;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tvTxt)
        TextView tvTxt;
        @BindView(R.id.ctvComment)
        EmojiColorTextView ctvComment;

        public MsgCommentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
