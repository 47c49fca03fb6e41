/*
 * RecyclerView adapter that shows option strings, one text view per row; when the first item is
 * not meant to be clickable, it is drawn as a gray 13sp hint. It adds no click handling beyond the
 * base adapter's.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.altetro.moyou.R;

public class BottomOptionNotWheelItemAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;
    private boolean canFirstItemClick;

    public BottomOptionNotWheelItemAdapter(Context context, int resid, boolean canFirstItemClick) {
        super(context, resid);
        mContext = context;
        this.canFirstItemClick = canFirstItemClick;
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, String o, int position) {
        holder.bindTextView(R.id.tv_option_name, o);
        // position is the data index with the header offset already removed by
        // BaseRecyclerAdapter, so 0 is always the first string.
        if (!canFirstItemClick) {
            //条目不可点击时，第一个条目属于提示信息
            if (position == 0) {
                TextView tvContent = (TextView) holder.getView(R.id.tv_option_name);
                tvContent.setTextColor(mContext.getResources().getColor(R.color.gray));
                tvContent.setTextSize(13f);
            }
        }
    }
}
