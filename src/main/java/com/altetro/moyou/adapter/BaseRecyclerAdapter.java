/*
 * Generic RecyclerView adapter that shows an optional header row, a list of data rows and an
 * optional footer row, and leaves data binding to subclasses through bindDatas. getItemCount adds
 * one slot each for a header and a footer. getItemViewType picks the row kind from the position.
 * onCreateViewHolder reuses the stored header or footer view, or inflates the layout resource for
 * a data row. onBindViewHolder turns the adapter position back into a data index. Every holder
 * forwards clicks and long clicks to the adapter's listeners and has chainable helpers that fill
 * text and images by view id.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.altetro.moyou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    private Context context;
    private RecyclerView mRecyclerView;
    /**
     * Layout resource inflated for every normal data row.
     */
    private int resid;
    /**
     * setDatas replaces this with the caller's own list, so addDatas, addData and deleteData then
     * change that same list object.
     */
    private List<T> datas;
    /**
     * These flags set the position offsets: with a header, data index i sits at adapter position i
     * + 1.
     */
    private boolean isHasHeader = false;
    private boolean isHasFooter = false;
    private View mHeaderView;
    private View mFooterView;
    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;
    /**
     * onCreateViewHolder only checks for the footer and header types, so any other type value
     * inflates a data row.
     */
    public static final int ITEM_TYPE_NORMAL = 4369;
    public static final int ITEM_TYPE_HEADER = 4370;
    public static final int ITEM_TYPE_FOOTER = 4371;

    public BaseRecyclerAdapter(Context context, int resid) {
        this.context = context;
        this.resid = resid;
        datas = new ArrayList<T>();
    }

    /**
     * Both branches store the view and set the flag in the same way. A null argument only clears
     * the flag, so the old view stays stored but is no longer counted or shown.
     */
    public void setHeaderView(View headerView) {
        if (null == headerView) {
            isHasHeader = false;
        } else {
            if (headerView instanceof TextView) {
                mHeaderView = headerView;
                isHasHeader = true;
            } else {
                mHeaderView = headerView;
                isHasHeader = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * There is no null branch here: the footer flag is set whatever view is passed.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        isHasFooter = true;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }


    public interface OnClickListener {
        void onClick(View view, int position);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    /**
     * Called for each data row with its item and its zero-based list index, with the header offset
     * already removed.
     */
    protected abstract void bindDatas(BaseViewHolder holder, T t, int position);

    /**
     * index is taken as an adapter position with one header row in front, so index 3 removes list
     * element 2 and notifies position 3. The method returns early only when the list is smaller
     * than index.
     */
    public void removeIndexDatas(int index) {
        if (datas == null || datas.size() < index) {
            return;
        }
        datas.remove(index - 1);
        notifyItemRemoved(index);
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * position serves as both the list index and the adapter position, with no header offset
     * applied.
     */
    public void addData(T data, int position) {
        //刷新
        this.datas.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * The list index is shifted by one for the notification when a header exists: deleting item 2
     * with a header notifies position 3.
     */
    public void deleteData(int position) {
        //刷新
        this.datas.remove(position);
        notifyItemRemoved(isHasHeader ? position + 1 : position);
    }

    /**
     * Header and footer holders wrap the single stored view objects instead of inflating new ones.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return new BaseViewHolder(mFooterView);
        } else if (viewType == ITEM_TYPE_HEADER) {
            return new BaseViewHolder(mHeaderView);
        }
        // Passing the parent with attachToRoot false applies the row layout params without adding
        // the view to the parent yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(resid, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Only one of the four flag combinations below matches, so each position is bound at most
     * once, and header and footer positions return without binding.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        //不是头也不是底
        if (isHasHeader && isHasFooter) {
            // With both a header and a footer, 3 items give positions 0 to 4. Position 0 is the
            // header, 4 = size + 1 is the footer, and positions 1 to 3 map to items 0 to 2.
            if (position == 0 || (position == datas.size() + 1)) {
                return;
            }
            bindDatas(holder, datas.get(position - 1), position - 1);
        }

        //不是头
        if (position != 0 && isHasHeader && !isHasFooter) {
            bindDatas(holder, datas.get(position - 1), position - 1);

        }
        //没有头且不是底
        if (!isHasHeader && isHasFooter) {
            // With only a footer, the footer sits at position size (3 items put it at 3), and
            // other positions map straight to items.
            if (position == datas.size()) {
                return;
            }
            bindDatas(holder, datas.get(position), position);
        }
        if (!isHasHeader && !isHasFooter) {
            bindDatas(holder, datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 items with both a header and a footer give 5 rows.
        int count = datas.size();
        if (isHasFooter) {
            count++;
        }

        if (isHasHeader) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so position 0 is always the header when one exists. The
        // footer position moves by one depending on whether a header is present.
        if (isHasHeader && position == 0) {
            return ITEM_TYPE_HEADER;
        }
        if (isHasHeader && isHasFooter && position == datas.size() + 1) {
            return ITEM_TYPE_FOOTER;
        }
        if (!isHasHeader && isHasFooter && position == datas.size()) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Declared as an inner class so its listeners and image helpers can reach the adapter's
     * listeners and context.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // The listener fields are read at click time, so listeners set after holders are
            // created still fire. The position passed counts the header slot.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onClick(view, getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onLongClickListener != null) {
                        onLongClickListener.onLongClick(view, getAdapterPosition());
                    }
                    // Returning true consumes the long press even when no listener is set, so a
                    // normal click does not also fire after it.
                    return true;
                }
            });
        }

        /**
         * Per-holder cache from view id to child view, so rebinding a recycled holder skips
         * findViewById. An id that is not found is cached as null and returned as null.
         */
        private Map<Integer, View> cacheMap = new HashMap<>();

        public View getView(int viewId) {
            if (cacheMap.containsKey(viewId)) {
                return cacheMap.get(viewId);
            } else {
                View view = itemView.findViewById(viewId);
                cacheMap.put(viewId, view);
                return view;
            }
        }

        /**
         * The helpers cast the looked-up view, so the id must name a TextView or ImageView in this
         * row's layout. Each returns the holder so calls can be chained.
         */
        public BaseViewHolder bindTextView(int viewId, String text) {
            TextView textView = (TextView) getView(viewId);
            textView.setText(text);
            return this;
        }

        public BaseViewHolder bindImageViewCircle(int viewId, String url, int placeHolder, int error) {
            ImageView imageView = (ImageView) getView(viewId);
            // Circular loading is handed to GlideUtils with the adapter's context.
            GlideUtils.showImageCircleCache(context, imageView, url, placeHolder, error);
            return this;
        }


        public BaseViewHolder bindImageView(int viewId, String url, int placeHolder, int error) {
            ImageView imageView = (ImageView) getView(viewId);
            // Loads the url center-cropped with 2dp corners converted to pixels for the screen
            // density (4 px at density 2.0). DiskCacheStrategy.RESOURCE stores the transformed
            // result on disk.
            Glide.with(context)
                    .load(url)
                    .transform(new CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                                    context.getResources().getDisplayMetrics())))
                    .skipMemoryCache(false)
                    .placeholder(placeHolder)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
            return this;
        }
    }
}
