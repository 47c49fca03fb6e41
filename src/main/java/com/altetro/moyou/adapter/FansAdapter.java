/*
 * Binds the rows of a fans list: the nickname, a circular 34dp avatar thumbnail, and a follow
 * control chosen from the row's isEachother and isConcern flags. Clicks are not handled here; each
 * one goes to the OnViewClickListener with the row position and fixed action and kind codes.
 * mDatas mirrors what the base adapter gets through setDatas and addDatas, so both lists should
 * change only through these methods to keep positions aligned.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.FollowEntity;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends BaseRecyclerAdapter<FollowEntity.DataBean> {
    private final String TAG = "FansAdapter";
    private Context context;
    private List<FollowEntity.DataBean> mDatas;
    private OnViewClickListener onViewClickListener;
    /**
     * These two fields are reassigned on each bindDatas call, so they hold the views of the row
     * bound last.
     */
    private TextView personFollowState;
    private LinearLayout personNofollowLL;
    private String fans_id;

    public FansAdapter(Context context, String fans_id) {
        super(context, R.layout.myfans_item);
        this.context = context;
        this.fans_id = fans_id;
        mDatas = new ArrayList<>();

    }

    public void setDatas(List<FollowEntity.DataBean> datas) {
        super.setDatas(datas);
        // mDatas holds its own copy: the base adapter keeps the caller's list, and sharing it would
        // make addDatas append each later page into it twice.
        this.mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<FollowEntity.DataBean> datas) {
        super.addDatas(datas);
        // mDatas is a shallow copy, so its entries are the same bean objects that were passed in.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, final FollowEntity.DataBean data, final int position) {
        // This is the logged-in user's id, stored in SharedPreferences under the key "id"; the
        // equals call below needs it to be non-null.
        String id = SharePreferenceUtils.getString(context, "id");
        holder.bindTextView(R.id.person_name, data.getNickname());
        HeadImageView headImg = (HeadImageView) holder.getView(R.id.person_head);
        // setUserAvatar gets 1 only when the row's userId equals the fixed id "ZC9999999954", and
        // 0 otherwise.
        headImg.setUserAvatar("ZC9999999954".equals(data.getUserId()) ? 1 : 0);
        GlideUtils.showImageCircleCache(context,headImg.getAvatar(),
                ImageLoadingUtil.GetThumbnailByOss(data.getPhotoFile()+"",
                        DrawLocalLongPictureUtil.dp2px(context,34),DrawLocalLongPictureUtil.dp2px(context,34)),
                R.mipmap.user_default_logo,R.mipmap.user_default_logo);
        TextView person_name = (TextView) holder.getView(R.id.person_name);
        personNofollowLL = (LinearLayout) holder.getView(R.id.person_nofollowLL);
        personFollowState = (TextView) holder.getView(R.id.person_followState);
        // The viewer's own row shows neither the follow button nor the follow state.
        if (id.equals(data.getRelUserId())) {
            personFollowState.setVisibility(View.GONE);
            personNofollowLL.setVisibility(View.GONE);

        } else {
            String isEachother = data.getIsEachother();
            String isConcern = data.getIsConcern();
            // A mutual follow takes priority over a plain follow: isEachother "1" shows the mutual
            // label even when isConcern is also "1", and if neither flag is "1" the follow button
            // shows instead.
            if ("1".equals(isEachother)) {
                personNofollowLL.setVisibility(View.GONE);
                personFollowState.setText("互相关注");
                personFollowState.setVisibility(View.VISIBLE);
            } else if ("1".equals(isConcern)) {
                personNofollowLL.setVisibility(View.GONE);
                personFollowState.setText("已关注");
                personFollowState.setVisibility(View.VISIBLE);
            } else {
                personNofollowLL.setVisibility(View.VISIBLE);
                personFollowState.setVisibility(View.GONE);
            }

        }
        // Listeners are set on every bind, replacing those of an earlier item in a reused row;
        // position is the value captured at bind time.
        personNofollowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    // Action 1, kind 1 means the follow button was tapped.
                    onViewClickListener.onClick(v, position, 1, 1);
                }
            }
        });

        personFollowState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    // Action 2, kind 1 means the follow-state label was tapped.
                    onViewClickListener.onClick(v, position, 2, 1);
                }
            }
        });
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewClickListener != null) {
                    // Action 0, kind 2 means the avatar was tapped; the name click below sends the
                    // same codes.
                    onViewClickListener.onClick(view, position, 0, 2);
                }
            }
        });

        person_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, position, 0, 2);
                }
            }
        });

    }

    /**
     * 关注和取消关注按钮的监听
     */
    public interface OnViewClickListener {
        void onClick(View v, int position, int action, int kind);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
    }
}
