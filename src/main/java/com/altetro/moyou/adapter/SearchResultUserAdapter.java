/*
 * Shows user search results in a RecyclerView, one row per UserSearchBean. Each row has an avatar,
 * the nickname with the search text passed for highlighting, and either a follow button or a
 * followed label. The caller passes the list and a listener, and may set the search text with
 * setSearchTxt; rows show the new value only once they are bound again. Every tap reaches the
 * listener's onItemClick with the row position and an action code: 1 for avatar, name and followed
 * label, 2 for the follow button.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.UserSearchBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.ColorTextView;
import com.altetro.moyou.widget.imageview.HeadImageView;

import java.util.List;

/**
 * 搜索结果  用户列表
 */

public class SearchResultUserAdapter extends RecyclerView.Adapter<SearchResultUserAdapter.SearchResultUserViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<UserSearchBean> mList;
    private OnItemClickListener lsn;
    /**
     * Text handed to the name view for highlighting; null until setSearchTxt is called.
     */
    private String searchTxt;

    public SearchResultUserAdapter(Context context, List<UserSearchBean> mList, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = mList;

        this.lsn = lsn;
    }


    @Override
    public SearchResultUserAdapter.SearchResultUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SearchResultUserAdapter.SearchResultUserViewHolder(mLayoutInflater.inflate(R.layout.item_search_result_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SearchResultUserViewHolder holder, final int i) {
        final UserSearchBean o = mList.get(i);

        // Only a user id equal to this fixed constant gets avatar mode 1; every other id gets 0.
        holder.ivPhoto.setUserAvatar("ZC9999999954".equals(o.getUserId()) ? 1 : 0);
        GlideUtils.showImageCircle(mContext, holder.ivPhoto.getAvatar(),
                ImageLoadingUtil.GetThumbnailByOss(o.getPhotoFile(),
                        DrawLocalLongPictureUtil.dp2px(mContext, 34.0F), DrawLocalLongPictureUtil.dp2px(mContext, 34.0F)),
                R.mipmap.user_default_logo, R.mipmap.user_default_logo);

        // The nickname goes in grey and the search text in green, both first passed through
        // StringUtil.ifEmp, and taps on either part report action 1.
        holder.ctv.setData(StringUtil.ifEmp(o.getNickName()), "#333333", view -> lsn.onItemClick(i, 1), StringUtil.ifEmp(searchTxt), "#0AB782", view -> lsn.onItemClick(i, 1));

        // The signed-in user's own row, matched against the id stored under key "id", hides both
        // follow views. getUserId must not be null here, or equals throws.
        if (o.getUserId().equals(SharePreferenceUtils.getString(mContext, "id"))) {
            holder.llFocus.setVisibility(View.GONE);
            holder.tvFocused.setVisibility(View.GONE);
        } else {
            // An isConcern of 1 shows the followed label; any other value shows the follow button.
            // Each branch sets both views because holders are reused and would otherwise keep an
            // earlier row's visibility.
            if (o.getIsConcern() == 1) {
                holder.llFocus.setVisibility(View.GONE);
                holder.tvFocused.setVisibility(View.VISIBLE);
            } else {
                holder.llFocus.setVisibility(View.VISIBLE);
                holder.tvFocused.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on every bind and capture the position i passed to this bind.
        holder.ivPhoto.setOnClickListener(view -> lsn.onItemClick(i, 1));
        holder.tvFocused.setOnClickListener(view -> lsn.onItemClick(i, 1));
        holder.llFocus.setOnClickListener(v -> lsn.onItemClick(i, 2));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }



    public class SearchResultUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llFocus)
        LinearLayout llFocus;
        @BindView(R.id.tvFocused)
        TextView tvFocused;
        @BindView(R.id.ivPhoto)
        HeadImageView ivPhoto;
        @BindView(R.id.ctv)
        ColorTextView ctv;

        public SearchResultUserViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView through the matching ViewBinding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }
}
