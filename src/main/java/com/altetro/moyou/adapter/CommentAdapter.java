/*
 * Shows a list of post comments in a RecyclerView, one row per PostCommentBean, with avatar,
 * nickname, content, time and a preview of the first reply. onBindViewHolder fills the row from
 * the bean and wires the click handlers. Most taps are not handled here: they go to the
 * OnItemClickListener as a row position plus an integer code, and the host screen decides what to
 * do. Only the name links inside the reply preview and the long-press copy act directly, by
 * starting a profile activity or writing to the clipboard. The list is held by reference, so a
 * caller that changes it must notify the adapter.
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
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.bean.PostCommentBean;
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
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list, kept without copying. getItemCount treats null as empty, so no rows are
     * bound in that case.
     */
    private List<PostCommentBean> mList;
    /**
     * Receives every forwarded tap as (position, code). It is called without a null check, so it
     * must be non-null.
     */
    private OnItemClickListener lsn;

    public CommentAdapter(Context c, List<PostCommentBean> l, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(c);
        this.mContext = c;
        this.mList = l;
        this.lsn = lsn;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params of item_comment apply.
        return new CommentViewHolder(mLayoutInflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentAdapter.CommentViewHolder holder, final int position) {
        PostCommentBean mBean = mList.get(position);
        // Mode 1 is passed only when the author id equals this literal; any other id gets 0.
        // equals is called on the literal, so a null id simply compares false.
        holder.ivCommentPhoto.setUserAvatar("ZC9999999954".equals(mBean.getUserId()) ? 1 : 0);
        // The thumbnail is requested at 30dp converted to pixels on both sides, and
        // user_default_logo is passed for both fallback images.
        GlideUtils.showImageCircle(mContext, holder.ivCommentPhoto.getAvatar(), ImageLoadingUtil.GetThumbnailByOss(mBean.getPhotoFile(), DrawLocalLongPictureUtil.dp2px(mContext, 30), DrawLocalLongPictureUtil.dp2px(mContext, 30)), R.mipmap.user_default_logo, R.mipmap.user_default_logo);
        holder.tvCommentName.setText(emptyReplace(mBean.getNickname()));
        holder.tvCommentContent.setText(StringUtil.ifEmp(mBean.getCommentContent()));
        // The time is set only when createdAt passes Judge.p. The "T" separator is replaced by a
        // space so that sdf3 can parse the value, and the result is reformatted with sdf6. A parse
        // failure is only logged, and the view keeps whatever text it had.
        if (Judge.p(mBean.getCreatedAt())) {
            try {
                holder.tvCommentTime.setText(GlobalKt.getSdf6().format(GlobalKt.getSdf3().parse(mBean.getCreatedAt().replace("T", " "))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The preview is built from the first element of the bean's reply list only, even when
        // there are more.
        if (Judge.p(mBean.getList())) {
            holder.llReply.setVisibility(View.VISIBLE);
            String content = emptyReplace(mBean.getList().get(0).getNickname());
            // The plain text is "name : content" when the reply has no relCommentId. Otherwise it
            // is "name 回复 @relName : content", where a missing relName gets the same fallback
            // nickname.
            content += StringUtil.isEmpty(mBean.getList().get(0).getRelCommentId()) ?
                    " : " + mBean.getList().get(0).getCommentContent()
                    : " 回复 @" + (Judge.p(mBean.getList().get(0).getRelNickname()) ? mBean.getList().get(0).getRelNickname() : "骑友") + " : " + mBean.getList().get(0).getCommentContent();
            // Three segments are passed to ctvReply along with the full text: the author name in
            // blue linking to their profile, the literal 回复 in dark grey with no handler, and
            // "@relName" in blue linking to the replied-to user.
            List<ColorTextViewDataBean> colorTextViewDataList = new ArrayList<>();
            colorTextViewDataList.add(new ColorTextViewDataBean(emptyReplace(mBean.getList().get(0).getNickname()), "#7195FF", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens MyInfoActivity under "userId" when the reply author's id matches the
                    // id saved under "id" in shared preferences. Otherwise it opens
                    // OthersInfoActivity under "otherId", and an empty or null author id always
                    // takes that branch.
                    if (!StringUtil.isEmpty(mBean.getList().get(0).getUserId()) && mBean.getList().get(0).getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                        Intent intent = new Intent(mContext, MyInfoActivity.class);
                        intent.putExtra("userId", mBean.getList().get(0).getUserId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, OthersInfoActivity.class);
                        intent.putExtra("otherId", mBean.getList().get(0).getUserId());
                        mContext.startActivity(intent);
                    }
                }
            }));
            colorTextViewDataList.add(new ColorTextViewDataBean("回复", "#333333", null));
            colorTextViewDataList.add(new ColorTextViewDataBean("@" + (Judge.p(mBean.getList().get(0).getRelNickname()) ? mBean.getList().get(0).getRelNickname() : "骑友"), "#7195FF", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing keyed on relUserId. Here only null is screened out before the
                    // comparison.
                    if (mBean.getList().get(0).getRelUserId() != null && mBean.getList().get(0).getRelUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                        Intent intent = new Intent(mContext, MyInfoActivity.class);
                        intent.putExtra("userId", mBean.getList().get(0).getRelUserId());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, OthersInfoActivity.class);
                        intent.putExtra("otherId", mBean.getList().get(0).getRelUserId());
                        mContext.startActivity(intent);
                    }
                }
            }));
            holder.ctvReply.setData(colorTextViewDataList, null, null, content);
            // The count arrives as a string and is parsed on each bind. For example, "3" shows the
            // link with 3 in its text, while "1" hides it.
            if (Integer.parseInt(mBean.getComentDetailNum()) > 1) {//大于一条才显示查看其余回复
                holder.tvAllReply.setText("查看全部" + mBean.getComentDetailNum() + "条回复 >");
                holder.tvAllReply.setVisibility(View.VISIBLE);
            } else {
                // Both branches set visibility explicitly because holders are recycled. A row that
                // last showed a multi-reply comment must hide the link again.
                holder.tvAllReply.setVisibility(View.GONE);
            }
        } else {
            // Hides the whole preview for comments without replies, for the same recycling reason.
            holder.llReply.setVisibility(View.GONE);
        }
        holder.tvCommentName.setText(emptyReplace(mBean.getNickname()));
        // Avatar and name share the same rule: code 12 when the author is the logged-in user
        // (matching the "id" preference), 11 otherwise. A null author id gives 11.
        holder.ivCommentPhoto.setOnClickListener(v -> {
            if (mBean.getUserId() != null && mBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });
        holder.tvCommentName.setOnClickListener(v -> {
            if (mBean.getUserId() != null && mBean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });
        // The reply icon forwards code 20. The container, content text and time all forward code
        // 2.
        holder.iv_reply.setOnClickListener(v -> {
            lsn.onItemClick(position, 20);
        });
        holder.ll_container.setOnClickListener(v -> {
            lsn.onItemClick(position, 2);
        });
        holder.tvCommentContent.setOnClickListener(v -> {
            lsn.onItemClick(position, 2);
        });
        holder.tvCommentTime.setOnClickListener(v -> {
            lsn.onItemClick(position, 2);
        });
        // Copies the content as currently displayed. Returning true consumes the long press so the
        // click handler above does not also fire.
        holder.tvCommentContent.setOnLongClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(null, holder.tvCommentContent.getText().toString());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtils.showToasts("内容已复制");
            return true;
        });
        // The all-replies link forwards code 3 and a tap on the reply preview forwards code 4, so
        // the host can tell them apart from the code-2 row taps.
        holder.tvAllReply.setOnClickListener(v -> {
            lsn.onItemClick(position, 3);
        });
        holder.ctvReply.setOnClickListener(v -> {
            lsn.onItemClick(position, 4);
        });

    }

    /**
     * Null or empty nicknames become the fixed fallback nickname; any other value is returned
     * unchanged.
     */
    private String emptyReplace(String nickname) {
        return TextUtils.isEmpty(nickname) ? "骑友" : nickname;
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class. They stay package-visible so that class can assign them directly.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCommentPhoto)
        HeadImageView ivCommentPhoto;
        @BindView(R.id.ll_container)
        LinearLayout ll_container;
        @BindView(R.id.tvCommentName)
        TextView tvCommentName;
        @BindView(R.id.iv_reply)
        ImageView iv_reply;
        @BindView(R.id.tvCommentContent)
        EmojiColorTextView tvCommentContent;
        @BindView(R.id.tvCommentTime)
        TextView tvCommentTime;
        @BindView(R.id.ctvReply)
        EmojiColorTextView ctvReply;
        @BindView(R.id.tvAllReply)
        TextView tvAllReply;
        @BindView(R.id.llReply)
        LinearLayout llReply;
        @BindView(R.id.vSplit)
        View vSplit;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
