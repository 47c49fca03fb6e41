/*
 * Shows circle search results in a RecyclerView, one row per CircleSearchBean: the circle picture,
 * the name with the search text coloured, member and discussion counts, and an optional joined or
 * join marker. The caller supplies the list and click listener at construction, then may set
 * searchTxt and showJoined. These fields are read only while binding, so changes appear on rows
 * bound afterwards. Each tap reaches the listener as (position, code): the join area sends 2, and
 * every other clickable part sends 1.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CircleSearchBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;
import com.altetro.moyou.widget.ColorTextView;

import java.util.List;

public class SearchResultCircleAdapter extends RecyclerView.Adapter<SearchResultCircleAdapter.SearchResultCircleViewHolder> {

    private final LayoutInflater mLayoutInflater;

    private final Context mContext;
    /**
     * Kept as passed in and may be null; getItemCount then reports zero rows.
     */
    private List<CircleSearchBean> mList;
    private String searchTxt;
    private OnItemClickListener lsn;
    /**
     * When false, both the joined label and the join area are hidden on every row, whatever the
     * bean says.
     */
    private boolean showJoined;

    public SearchResultCircleAdapter(Context mContext, List<CircleSearchBean> mList, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.lsn = lsn;

    }

    @NonNull
    @Override
    public SearchResultCircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultCircleViewHolder(mLayoutInflater.inflate(R.layout.item_search_result_circle,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultCircleViewHolder holder, int position) {
        // The position read here is the value every click lambda below captures and reports.
        CircleSearchBean bean = mList.get(position);
        // When Judge.p accepts the picture, a 43 dp square thumbnail is requested with the default
        // logo given for both fallback arguments. Otherwise the logo is set directly, so a
        // recycled row never keeps another circle's picture.
        if (Judge.p(bean.getCirclePicture())){
            GlideUtils.showImageCircle(mContext,holder.ivCirclePhoto, ImageLoadingUtil.GetThumbnailByOss(bean.getCirclePicture(),DrawLocalLongPictureUtil.dp2px(mContext,43f),DrawLocalLongPictureUtil.dp2px(mContext,43f)),R.mipmap.circle_default_logo,R.mipmap.circle_default_logo);
        }else{
            holder.ivCirclePhoto.setImageResource(R.mipmap.circle_default_logo);
        }
        // The name is drawn in #333333 and the search text in #0AB782, and both parts report code
        // 1 when clicked.
        holder.ctvCircleName.setData(StringUtil.ifEmp(bean.getCircleName()),"#333333",view -> lsn.onItemClick(position,1),StringUtil.ifEmp(searchTxt),"#0AB782",view -> lsn.onItemClick(position,1));
        // Each count goes through intChange2Str, and the results are joined as
        // <count>圈友·<count>讨论.
        holder.tvCircleDes.setText(UITextUtils.intChange2Str(bean.getFirendNum())+"圈友·"+UITextUtils.intChange2Str(bean.getCommentNum())+"讨论");
        // Every branch sets both views, so a recycled row cannot keep the marker state of an
        // earlier bean.
        if (showJoined){
            if (Judge.p(bean.getAddToCircle())){
                holder.tvJoined.setVisibility(View.VISIBLE);
                holder.llNoJoin.setVisibility(View.GONE);
            }else{
                holder.tvJoined.setVisibility(View.GONE);
                holder.llNoJoin.setVisibility(View.VISIBLE);
            }
        }else{
            holder.tvJoined.setVisibility(View.GONE);
            holder.llNoJoin.setVisibility(View.GONE);
        }
        holder.tvCircleDes.setOnClickListener(view -> lsn.onItemClick(position,1));
        holder.ivCirclePhoto.setOnClickListener(view -> lsn.onItemClick(position,1));
        holder.tvJoined.setOnClickListener(view -> lsn.onItemClick(position,1));
        // This is the only handler that reports code 2, letting the listener tell a join request
        // from opening the circle.
        holder.llNoJoin.setOnClickListener(view -> lsn.onItemClick(position,2));
        if (holder.itemView != null){
            // A tap anywhere else on the row reports code 1, the same as the name, picture and
            // description.
            holder.itemView.setOnClickListener(view -> lsn.onItemClick(position,1));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    /**
     * This value is used as the coloured part of each circle name the next time rows bind.
     */
    public void setSearchTxt(String searchTxt){
        this.searchTxt = searchTxt;
    }

    public void setShowJoined(boolean showJoined){
        this.showJoined = showJoined;
    }

    /**
     * ButterKnife.bind fills the annotated fields from the inflated row, so every field is set
     * before onBindViewHolder uses it.
     */
    public class SearchResultCircleViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.vSplit)
        View vSplit;
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.ctvCircleName)
        ColorTextView ctvCircleName;
        @BindView(R.id.tvCircleDes)
        TextView tvCircleDes;
        @BindView(R.id.llNoJoin)
        LinearLayout llNoJoin;
        @BindView(R.id.tvJoined)
        TextView tvJoined;

        public SearchResultCircleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
