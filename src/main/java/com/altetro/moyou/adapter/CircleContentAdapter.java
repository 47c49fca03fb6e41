/*
 * Lists circle posts as topic rows in a RecyclerView and forwards taps to the listener passed in.
 * Each bind shows the post content after passing it through StringUtil.ifEmp. The code sent on tap
 * depends on the post's type.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.PostItemBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

public class CircleContentAdapter extends RecyclerView.Adapter<CircleContentAdapter.CircleContentViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<PostItemBean> mList;
    private OnItemClickListener lsn;

    public CircleContentAdapter(Context mContext, List<PostItemBean> mList,OnItemClickListener click) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.lsn = click;
    }

    @NonNull
    @Override
    public CircleContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new CircleContentViewHolder(mLayoutInflater.inflate(R.layout.item_content_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CircleContentViewHolder holder, int position) {
        // Read once per bind; the click lambda reuses this bean instead of reading the list again
        // when the row is tapped.
        PostItemBean bean = mList.get(position);
        holder.tvTopic.setText(StringUtil.ifEmp(bean.getContent()));
        holder.itemView.setOnClickListener(view -> {
            // Posts of type 2 report code 8 and every other type reports -1, so the listener can
            // tell them apart along with the position captured at bind time.
            if(bean.getPostType() ==2) {
                lsn.onItemClick(position, 8);
            }else{
                lsn.onItemClick(position, -1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class CircleContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTopic)
        TextView tvTopic;

        public CircleContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
