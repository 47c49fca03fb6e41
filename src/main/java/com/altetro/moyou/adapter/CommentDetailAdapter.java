/*
 * Shows the replies under one comment in a RecyclerView, one row per CommentItemBean.
 * onBindViewHolder sets the avatar, name and time, then builds the reply text. For a direct reply
 * that text is the content alone; otherwise it is a "回复 @name : content" line whose @name part
 * links to that user's profile. Other taps go to the OnItemClickListener as (position, code) for
 * the host screen to handle, and a long press copies the raw content to the clipboard.
 */
package com.altetro.moyou.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MyInfoActivity;
import com.altetro.moyou.activity.OthersInfoActivity;
import com.altetro.moyou.bean.CommentItemBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.ToastUtils;
import com.altetro.moyou.widget.EmojiColorTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.text.ParseException;
import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.CommentDetailViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list, held without copying. A null list yields zero rows.
     */
    private List<CommentItemBean> mList;
    private OnItemClickListener lsn;
    private String hostUserId;

    public CommentDetailAdapter(Context c, List<CommentItemBean> l, String hostUserId, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(c);
        this.mContext = c;
        this.mList = l;
        this.hostUserId = hostUserId;
        this.lsn = lsn;
    }

    @Override
    public CommentDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new CommentDetailViewHolder(mLayoutInflater.inflate(R.layout.item_comment_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentDetailAdapter.CommentDetailViewHolder holder, final int position) {
        CommentItemBean item = mList.get(position);
        // Mode 1 only for this literal author id; a null id compares false and gets 0.
        holder.ivReplyPhoto.setUserAvatar("ZC9999999954".equals(item.getUserId()) ? 1 : 0);
        // Same avatar loading as the comment list, but at 28dp per side.
        GlideUtils.showImageCircle(mContext, holder.ivReplyPhoto.getAvatar(), ImageLoadingUtil.GetThumbnailByOss(item.getPhotoFile(), DrawLocalLongPictureUtil.dp2px(mContext, 28), DrawLocalLongPictureUtil.dp2px(mContext, 28)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
        holder.tvReplyName.setText(emptyReplace(item.getNickname()));
        // createdAt has "T" replaced by a space before sdf3 parses it. A parse failure is only
        // logged and leaves the previous text.
        if (Judge.p(item.getCreatedAt())) {
            try {
                holder.tvReplyTime.setText(GlobalKt.getSdf6().format(GlobalKt.getSdf3().parse(item.getCreatedAt().replace("T", " "))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Direct reply: the whole content in dark grey, with an empty highlighted part and no
        // link.
        if (StringUtil.isEmpty(item.getRelCommentId())) {
            holder.ctvReply.setData(item.getCommentContent(), "#333333", null, "", "#7195FF", null);
        } else {
            // The highlighted part keeps its leading space and "@". For nickname "abc" it is "
            // @abc", and the full text becomes "回复 @abc : hello"; that same substring is what gets
            // coloured blue and linked.
            String content = " @" + (Judge.p(item.getRelNickname()) ? item.getRelNickname() : "骑友");
            holder.ctvReply.setData("回复" + content + " : " + item.getCommentContent(), "#333333", null, content, "#7195FF", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MyInfoActivity when relUserId matches the "id" preference, otherwise
                    // OthersInfoActivity. A null relUserId goes to OthersInfoActivity.
                    if (item.getRelUserId() != null && item.getRelUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                        Intent intent = new Intent(mContext, MyInfoActivity.class);
                        intent.putExtra("userId", item.getRelUserId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, OthersInfoActivity.class);
                        intent.putExtra("otherId", item.getRelUserId());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        // Avatar and name forward 12 for the logged-in user's own reply and 11 for anyone else.
        holder.ivReplyPhoto.setOnClickListener(v -> {
            if (item.getUserId() != null && item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });
        holder.tvReplyName.setOnClickListener(v -> {
            if (item.getUserId() != null && item.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });
        // The reply icon forwards code 20. The container, time and text forward code 2.
        holder.iv_reply.setOnClickListener(v -> {
            lsn.onItemClick(position, 20);
        });

        holder.ll_container.setOnClickListener(v -> {
            lsn.onItemClick(position, 2);
        });
        holder.tvReplyTime.setOnClickListener(v -> {
            lsn.onItemClick(position, 2);
        });
        holder.ctvReply.setOnClickListener(v -> {
            lsn.onItemClick(position, 2);
        });
        // Copies item.getCommentContent() rather than the displayed text, so the "回复 @name : "
        // prefix stays out of the clipboard. Returning true keeps the code-2 click from also
        // firing.
        holder.ctvReply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, item.getCommentContent());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToasts("内容已复制");
                return true;
            }
        });
    }

    /**
     * Empty or null nicknames are shown as the fixed fallback nickname.
     */
    private String emptyReplace(String nickname) {
        return TextUtils.isEmpty(nickname) ? "骑友" : nickname;
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * ButterKnife.bind fills these package-visible fields through
     * CommentDetailAdapter$CommentDetailViewHolder_ViewBinding.
     */
    public class CommentDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivReplyPhoto)
        HeadImageView ivReplyPhoto;
        @BindView(R.id.iv_reply)
        ImageView iv_reply;
        @BindView(R.id.ll_container)
        LinearLayout ll_container;
        @BindView(R.id.tvReplyName)
        TextView tvReplyName;
        @BindView(R.id.tvReplyTime)
        TextView tvReplyTime;
        @BindView(R.id.ctvReply)
        EmojiColorTextView ctvReply;
        @BindView(R.id.vSplit)
        View vSplit;

        public CommentDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
