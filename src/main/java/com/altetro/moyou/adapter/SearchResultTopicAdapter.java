/*
 * Lists topic search results, each shown as its name wrapped in hashes. A bean flagged by
 * isShowNewTopic shows the new-topic label and its name with no highlighted part. Other rows
 * colour searchTxt in #0AB782. Every click on a row reports (position, -1), so the listener cannot
 * tell topic rows apart by code.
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
import com.altetro.moyou.bean.TopicBean;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.ColorTextView;

import java.util.List;

public class SearchResultTopicAdapter extends RecyclerView.Adapter<SearchResultTopicAdapter.SearchResultTopicViewHolder> {

    private final Context mContext;

    private final LayoutInflater mLayoutInflater;

    /**
     * Held as given. A null list yields zero rows.
     */
    private List<TopicBean> mList;
    private String searchTxt;
    private OnItemClickListener lsn;

    public SearchResultTopicAdapter(Context mContext, List<TopicBean> mList, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.lsn = lsn;
    }

    @NonNull
    @Override
    public SearchResultTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultTopicViewHolder(mLayoutInflater.inflate(R.layout.item_search_result_topic,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultTopicViewHolder holder, int position) {
        TopicBean bean = mList.get(position);
        // For a new-topic row, the highlight text is empty and uses the body colour, so nothing
        // stands out. A name "cats" shows as #cats#.
        if (bean.isShowNewTopic()){
            holder.tvNewTopic.setVisibility(View.VISIBLE);
            holder.ctvTopic.setData("#"+ StringUtil.ifEmp(bean.getTopicName())+"#","#333333",view -> lsn.onItemClick(position,-1),"","#333333",view -> lsn.onItemClick(position,-1));
        }else{
            holder.tvNewTopic.setVisibility(View.GONE);
            // Regular rows pass the search text in the accent colour, and both text parts report
            // -1.
            holder.ctvTopic.setData("#"+ StringUtil.ifEmp(bean.getTopicName())+"#","#333333",view -> lsn.onItemClick(position,-1),StringUtil.ifEmp(searchTxt),"#0AB782",view -> lsn.onItemClick(position,-1));

        }
        // Taps on the text and on the rest of the row both report -1.
        holder.ctvTopic.setOnClickListener(view -> lsn.onItemClick(position,-1));
        holder.itemView.setOnClickListener(view -> lsn.onItemClick(position,-1));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list is null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Used only by rows that are not new topics, at their next bind.
     */
    public void setSearchTxt(String searchTxt){
        this.searchTxt = searchTxt;
    }

    /**
     * ButterKnife.bind fills v, ctvTopic and tvNewTopic from the row before binding.
     */
    public class SearchResultTopicViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.v)
        View v;
        @BindView(R.id.ctvTopic)
        ColorTextView ctvTopic;
        @BindView(R.id.tvNewTopic)
        TextView tvNewTopic;

        public SearchResultTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
