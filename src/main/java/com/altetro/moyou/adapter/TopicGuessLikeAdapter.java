/*
 * Shows suggested topics as single-line tag chips whose row views are built in code rather than
 * inflated. onCreateViewHolder makes a TextView styled as a rounded chip 29dp high with a 16dp
 * bottom gap. onBindViewHolder sets its text to "# " plus the topic name. A tap reports the
 * position with action code -1 to the listener.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

/**
 * 推荐话题  列表
 */

public class TopicGuessLikeAdapter extends RecyclerView.Adapter<TopicGuessLikeAdapter.Holder> {

    private final Context mContext;
    private List<TopicBean> mList;
    private OnItemClickListener lsn;

    public TopicGuessLikeAdapter(Context context, List<TopicBean> mList, OnItemClickListener lsn) {
        this.mContext = context;
        this.mList = mList;
        this.lsn = lsn;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextView view = new TextView(mContext);
        // applyDimension multiplies dp by the screen density, and the int cast truncates: 29dp at
        // density 3.0 gives 87 px. Width wraps the text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29, mContext.getResources().getDisplayMetrics()));
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        view.setLayoutParams(params);
        view.setSingleLine(true);
        // The plain float overload of setTextSize uses sp, so this is 12sp.
        view.setTextSize(12);
        view.setTextColor(mContext.getResources().getColor(R.color.main_light_txt));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundResource(R.drawable.bg_two_card_2_corner);
        // 8dp padding on the left and right, none on top and bottom; vertical centering places the
        // text within the fixed height.
        view.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics()), 0);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int i) {
        TopicBean bean = mList.get(i);
        // ifEmp is applied to the topic name before the "# " prefix is added.
        holder.itemView.setText("# "+StringUtil.ifEmp(bean.getTopicName()));
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(i, -1));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder.itemView with the same view typed as TextView, so binding can call
         * setText without a cast.
         */
        TextView itemView;

        public Holder(View itemV) {
            super(itemV);
            itemView = (TextView) itemV;
        }
    }
}
