/*
 * Shows notices of likes on the user's posts as RecyclerView rows. Binding reads the bean at that
 * position and picks a post preview: a quoted title for type 3, text when Judge.n accepts the item
 * content, and otherwise an image, with a video mark for type 2. It then fills in the avatar, the
 * name, a like label chosen by post type, and the time. Avatar and name taps send 12 for the
 * stored user id and 11 otherwise; label and row taps send 1.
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
import com.altetro.moyou.bean.MsgPostPraiseBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.util.List;

public class MsgPraiseAdapter extends RecyclerView.Adapter<MsgPraiseAdapter.MsgPraiseViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    private List<MsgPostPraiseBean> mList;
    private OnItemClickListener lsn;

    // 构造器
    public MsgPraiseAdapter(Context context, List<MsgPostPraiseBean> list, OnItemClickListener adl) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        // lsn is called by every click handler below, so it must be non-null.
        this.lsn = adl;
    }

    @Override
    public MsgPraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgPraiseViewHolder(mLayoutInflater.inflate(R.layout.item_msg_praise, parent, false));
    }

    @Override
    public void onBindViewHolder(final MsgPraiseViewHolder holder, int position) {
        // The branches are checked in order, so type 3 shows its title inside 《》 even when item
        // content exists.
        final MsgPostPraiseBean bean = mList.get(position);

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
            // Type 2 adds the ivVedio view on top of the image.
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.ivVedio.setVisibility(View.VISIBLE);
            holder.tvTxt.setVisibility(View.GONE);
            GlideUtils.showImageCircle2CacheHolder(mContext, bean.getItemContent(), holder.ivPic, R.mipmap.bg_topic_top, R.mipmap.bg_topic_top);
        }

        //配置其他文字
        holder.ivPhoto.setUserAvatar("ZC9999999954".equals(bean.getUserId()) ? 1 : 0);
        // The avatar loads into the image view returned by getAvatar.
        GlideUtils.showImageCircleCache(mContext, holder.ivPhoto.getAvatar(),
                bean.getPhotoFile(), R.mipmap.user_default_logo, R.mipmap.user_default_logo);

        holder.tvUserName.setText(StringUtil.ifEmp(bean.getNickname()));
        // The label reads "liked your post", "liked your video" or "liked your article" for types
        // 1, 2 and 3. Any other type leaves it null, which is then handed to StringUtil.ifEmp.
        String type = null;
        if (bean.getPostType() == 1) {
            type = "赞了你的动态";
        } else if (bean.getPostType() == 2) {
            type = "赞了你的视频";
        } else if (bean.getPostType() == 3) {
            type = "赞了你的文章";
        }
        holder.tvPraiseType.setText(StringUtil.ifEmp(type));
        // getCreatedAt must be non-null because replace runs before ifEmp; each "T" in it becomes
        // a space.
        holder.tvTime.setText(StringUtil.ifEmp(bean.getCreatedAt().replace("T", " ")));

        //头像
        holder.ivPhoto.setOnClickListener(view -> {
            // The stored "id" preference tells the user's own profile (12) apart from another
            // user's (11).
            if (bean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });
        //用户名
        holder.tvUserName.setOnClickListener(view -> {
            // Uses the same codes as the avatar tap.
            if (bean.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
                lsn.onItemClick(position, 12);
            } else {
                lsn.onItemClick(position, 11);
            }
        });

        //赞
        holder.tvPraiseType.setOnClickListener(v -> lsn.onItemClick(position, 1));
        //整条跳转
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(position, 1));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Its fields are set by ButterKnife.bind in the constructor.
     */
    public class MsgPraiseViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tvPraiseType)
        TextView tvPraiseType;
        @BindView(R.id.tvTxt)
        TextView tvTxt;

        public MsgPraiseViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
