/*
 * Shows post search results, one row per PostDetailBean: the content with the search text marked,
 * an optional media preview, and the author's avatar and nickname. The preview depends on the post
 * type. Type 1 with items shows the picture panel, with the item count and the first item's
 * thumbnail. Type 2 with items shows the video panel. Any other row hides the whole media area.
 * Every click reports (position, postType) to the listener, so the caller can route by post type.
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
import com.altetro.moyou.bean.PostDetailBean;
import com.altetro.moyou.bean.PostItemResourceBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.SearchResultTextView;

import java.util.List;

public class SearchResultPostAdapter extends RecyclerView.Adapter<SearchResultPostAdapter.SearchResultPostViewHolder> {

    private final Context mContext;

    private final LayoutInflater mLayoutInflater;

    /**
     * Kept as given. A null list gives zero rows.
     */
    private List<PostDetailBean> mList;
    /**
     * Passed to the content text view as is, without the ifEmp wrapping that the content gets.
     */
    private String searchTxt;
    private OnItemClickListener lsn;

    public SearchResultPostAdapter(Context mContext, List<PostDetailBean> mList, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.lsn = lsn;
    }

    @NonNull
    @Override
    public SearchResultPostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultPostViewHolder(mLayoutInflater.inflate(R.layout.item_search_result_multiple,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultPostViewHolder holder, int position) {
        PostDetailBean bean = mList.get(position);
        // The content, the search text and a click handler for the marked part all go to
        // SearchResultTextView, and that handler reports the post type.
        holder.srtv.setText(StringUtil.ifEmp(bean.getContent()),searchTxt,view -> lsn.onItemClick(position,bean.getPostType()));
        holder.srtv.setOnClickListener(view -> lsn.onItemClick(position,bean.getPostType()));
        // Both panels are set explicitly so a recycled row does not keep the other type's panel.
        // For example, three items show "3" in tvIndex.
        if (bean.getPostType() == 1 && Judge.p(bean.getPostItemsDtos())){
            holder.rl.setVisibility(View.VISIBLE);
            holder.rlVedio.setVisibility(View.GONE);
            holder.rlPicture.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(bean.getPostItemsDtos().size()+"");
            // Only the first item is used, requested as a 95 by 72 dp thumbnail. The cast is
            // needed because the items are read through getPostItemsDtos without a
            // PostItemResourceBean type.
            GlideUtils.showImageCircle2Holder(mContext, ImageLoadingUtil.GetThumbnailByOss(((PostItemResourceBean) bean.getPostItemsDtos().get(0)).getItemContent(),DrawLocalLongPictureUtil.dp2px(mContext,95),DrawLocalLongPictureUtil.dp2px(mContext,72)),holder.ivPic,R.mipmap.bg_topic_top,R.mipmap.bg_topic_top);
        }else if (bean.getPostType() == 2 && Judge.p(bean.getPostItemsDtos())){
            holder.rl.setVisibility(View.VISIBLE);
            holder.rlPicture.setVisibility(View.GONE);
            holder.rlVedio.setVisibility(View.VISIBLE);
            // Every item is scanned. Types 1 and 4 set the preview image and type 2 sets the
            // duration, so when several items match, the last one wins.
            for (int i = 0; i < bean.getPostItemsDtos().size(); i++) {
                 PostItemResourceBean item = (PostItemResourceBean) bean.getPostItemsDtos().get(i);
                 if (item.getItemType() == 1 || item.getItemType() == 4){
                    GlideUtils.showImageCircle2Holder(mContext,ImageLoadingUtil.GetThumbnailByOss(item.getItemContent(),DrawLocalLongPictureUtil.dp2px(mContext,95),DrawLocalLongPictureUtil.dp2px(mContext,72)),holder.ivVedio,R.mipmap.bg_topic_top,R.mipmap.bg_topic_top);
                }else if (item.getItemType() == 2){
                    // Seconds of a single digit gain a leading zero, so "5" shows as 00:05 and
                    // "42" as 00:42.
                    String dur = StringUtil.ifEmp(item.getOtherData());
                    //秒数补零后拼成 00:ss
                    holder.tvVedioTime.setText("00:"+(dur.length() <= 1 ? ("0"+dur) : dur));
                }
            }
        }else{
            // Hiding the outer container also hides both inner panels, whatever visibility they
            // last had.
            holder.rl.setVisibility(View.GONE);
        }
        // The avatar is requested as a 19 dp square thumbnail for every row, with the default user
        // logo as both fallbacks.
        GlideUtils.showImageCircle(mContext,holder.ivPhoto,ImageLoadingUtil.GetThumbnailByOss(bean.getPhotoFile(),DrawLocalLongPictureUtil.dp2px(mContext,19),DrawLocalLongPictureUtil.dp2px(mContext,19)),R.mipmap.user_default_logo,R.mipmap.user_default_logo);
        holder.tvUserName.setText(StringUtil.ifEmp(bean.getNickname()));
        // The whole row reports the same post type as the content text.
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(position,bean.getPostType()));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Takes effect only on rows bound after this call.
     */
    public void setSearchTxt(String searchTxt){
        this.searchTxt = searchTxt;
    }

    /**
     * ButterKnife.bind sets the annotated fields from the inflated row before any bind uses them.
     */
    public class SearchResultPostViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvIndex)
        TextView tvIndex;
        @BindView(R.id.rlPicture)
        RelativeLayout rlPicture;
        @BindView(R.id.ivVedio)
        ImageView ivVedio;
        @BindView(R.id.tvVedioTime)
        TextView tvVedioTime;
        @BindView(R.id.rlVedio)
        RelativeLayout rlVedio;
        @BindView(R.id.rl)
        RelativeLayout rl;
        @BindView(R.id.srtv)
        SearchResultTextView srtv;
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.tvUserName)
        TextView tvUserName;

        public SearchResultPostViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
