/*
 * Renders a list of circles to pick from, one CircleDetailBean per row. Each row shows a round
 * circle thumbnail, a name tinted by the bean's selected flag, and one line combining the friend
 * and post counts. The join control is hidden on every row, and a tap reports the position with
 * the value 1 to the listener given at construction. Holders are inflated from item_circle, and
 * ButterKnife fills their views in the ViewHolder constructor.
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
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;

import java.util.List;

public class CircleSelectAdapter extends RecyclerView.Adapter<CircleSelectAdapter.CircleViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<CircleDetailBean> mList;
    private OnItemClickListener lsn;

    public CircleSelectAdapter(@NonNull Context context, List<CircleDetailBean> list, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = lsn;
    }

    @NonNull
    @Override
    public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CircleViewHolder(mLayoutInflater.inflate(R.layout.item_circle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CircleViewHolder holder, int position) {
        final CircleDetailBean circleDetailBean = mList.get(position);
        // When Judge.p accepts the picture value, a URL from ImageLoadingUtil.GetThumbnailByOss is
        // requested at 43 dp square, which is 129 px at density 3. It is loaded round, with the
        // default circle logo for both drawable arguments. Otherwise the default logo is set
        // directly, so a recycled holder does not keep an earlier circle's picture.
        if (Judge.p(circleDetailBean.getCirclePicture()))  //圈子头像
            GlideUtils.showImageCircle(mContext, holder.ivCirclePhoto, ImageLoadingUtil.GetThumbnailByOss(circleDetailBean.getCirclePicture(), DrawLocalLongPictureUtil.dp2px(mContext, 43), DrawLocalLongPictureUtil.dp2px(mContext, 43)), R.mipmap.circle_default_logo, R.mipmap.circle_default_logo);
        else
            holder.ivCirclePhoto.setImageResource(R.mipmap.circle_default_logo);
        // Both branches set a color, so a recycled holder does not keep the highlight of a
        // previously selected row.
        if (circleDetailBean.isSelected()) {
            holder.tvCircleName.setTextColor(mContext.getResources().getColor(R.color.main_light_txt));
        } else {
            holder.tvCircleName.setTextColor(mContext.getResources().getColor(R.color.main_txt));
        }
        holder.tvCircleName.setText(StringUtil.ifEmp(circleDetailBean.getCircleName()));
        // Both counts pass through UITextUtils.intChange2Str and are joined with fixed labels into
        // a single line.
        holder.tvCircleDes.setText(UITextUtils.intChange2Str(circleDetailBean.getFirendNum()) + "圈友·" + UITextUtils.intChange2Str(circleDetailBean.getPostNum()) + "篇内容");
        // Every row hides llJoin, whatever state its holder had before.
        holder.llJoin.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            lsn.onItemClick(position, 1);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCirclePhoto)
        ImageView ivCirclePhoto;
        @BindView(R.id.tvCircleName)
        TextView tvCircleName;
        @BindView(R.id.tvCircleDes)
        TextView tvCircleDes;
        @BindView(R.id.llJoin)
        LinearLayout llJoin;
        @BindView(R.id.vSplit)
        View vSplit;

        public CircleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
