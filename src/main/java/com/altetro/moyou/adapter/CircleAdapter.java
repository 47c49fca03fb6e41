/*
 * Lists circles in a RecyclerView. Each row shows the circle's picture and name, a line with
 * member and discussion counts and, when enabled, its join state. Binding reads the
 * CircleDetailBean at the row position. Taps go to the listener given at construction with the row
 * position and an action code: 1 for the picture, name, description or joined label, and 2 for the
 * not-joined area. The showJoinStatus flag is set at construction and hides both join views when
 * it is false.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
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
import com.altetro.moyou.bean.CircleDetailBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.utils.UITextUtils;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.CircleViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The constructor always overwrites this default of true.
     */
    private boolean showJoinStatus = true;
    private List<CircleDetailBean> mList;
    private OnItemClickListener lsn;

    public CircleAdapter(Context context, List<CircleDetailBean> mList, boolean isShowJoinStatus, OnItemClickListener onItemClickListener) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mList = mList;
        showJoinStatus = isShowJoinStatus;
        lsn = onItemClickListener;
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(mLayoutInflater.inflate(R.layout.item_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position) {
        CircleDetailBean item = mList.get(position);
        //圈子头像
        if (Judge.p(item.getCirclePicture())) {
            GlideUtils.showImageCircle(mContext, holder.ivCirclePhoto, item.getCirclePicture(), R.mipmap.circle_default_logo, R.mipmap.circle_default_logo);
        } else {
            holder.ivCirclePhoto.setImageResource(R.mipmap.circle_default_logo);
        }

        holder.tvCircleName.setText(StringUtil.ifEmp(item.getCircleName()));

        //圈友和 讨论数
        StringBuilder sb = new StringBuilder("");
        // Builds "<members>圈友·<discussions>讨论" from intChange2Str's text for each count; if that
        // gives "12" and "3", the line reads "12圈友·3讨论".
        String firendNum = UITextUtils.intChange2Str(item.getFirendNum()) + "圈友";
        sb.append(firendNum);
        String commentNum = UITextUtils.intChange2Str(item.getCommentNum()) + "讨论";
        sb.append("·").append(commentNum);
        holder.tvCircleDes.setText(sb.toString());

        if (showJoinStatus) {
            // A value of 0 shows the not-joined area and hides the joined label; any other value
            // is treated as joined.
            if (item.getIsJoinCircle() == 0) {//未加入
                holder.tvJoined.setVisibility(View.GONE);
                holder.llNoJoin.setVisibility(View.VISIBLE);
            } else {//已经加入
                holder.tvJoined.setVisibility(View.VISIBLE);
                holder.llNoJoin.setVisibility(View.GONE);
            }
        } else {
            // With join status off, both views are hidden, so the row has no join or joined
            // control to tap.
            holder.tvJoined.setVisibility(View.GONE);
            holder.llNoJoin.setVisibility(View.GONE);
        }

        // Hides the divider under the final row.
        if (position == mList.size() - 1) {
            holder.vSplit.setVisibility(View.INVISIBLE);
        }

        // Four views report code 1 and the not-joined area reports code 2, so the listener can
        // tell a tap on that area from the others by its code.
        holder.ivCirclePhoto.setOnClickListener(view -> lsn.onItemClick(position, 1));
        holder.tvCircleName.setOnClickListener(view -> lsn.onItemClick(position, 1));
        holder.tvCircleDes.setOnClickListener(view -> lsn.onItemClick(position, 1));
        holder.tvJoined.setOnClickListener(view -> lsn.onItemClick(position, 1));
        holder.llNoJoin.setOnClickListener(view -> lsn.onItemClick(position, 2));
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
        @BindView(R.id.llNoJoin)
        LinearLayout llNoJoin;
        @BindView(R.id.tvJoined)
        TextView tvJoined;
        @BindView(R.id.vSplit)
        View vSplit;

        public CircleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
