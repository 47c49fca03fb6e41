/*
 * A RecyclerView that builds its own adapter from a list, a binding factory and a bind callback.
 * setAdapter stores the three, adds a vertical LinearLayoutManager if none is set, and installs
 * CommonRecyclerViewAdapter, which reads those fields lazily. Each new row gets a fresh
 * ViewBinding from the factory, wrapped in a LinearLayout. Binding hands the holder and position
 * back to the caller.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * <p>文件描述：3条代码就能把RV打开的控件 要求核心代码不能超过3行
 */
public class CommonRecyclerView<T> extends RecyclerView {
    /**
     * Used for the default layout manager and for the row wrappers.
     */
    private Context ctx;
    private List<T> dataList;
    private CreateViewBingding createViewBingding;
    private RefreshViewHolder refreshViewHolder;

    public interface CreateViewBingding {
        ViewBinding create();
    }

    public interface RefreshViewHolder {
        void onBindViewHolder(CommonRecyclerViewViewHolder holder, int position);
    }

    public CommonRecyclerView(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    public CommonRecyclerView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.ctx = ctx;
    }

    /**
     * @param list               数据
     * @param createViewBingding 如何创建view
     * @param refreshViewHolder  view赋值
     */
    public void setAdapter(List<T> list, CreateViewBingding createViewBingding,
                           RefreshViewHolder refreshViewHolder) {
        this.dataList = list;
        this.createViewBingding = createViewBingding;
        this.refreshViewHolder = refreshViewHolder;
        // Keeps any layout manager set earlier, such as a grid.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(ctx));
        }
        // The fields are assigned first because the adapter reads them when rows are created and
        // bound.
        setAdapter(new CommonRecyclerViewAdapter());
    }

    public class CommonRecyclerViewAdapter extends Adapter<CommonRecyclerViewViewHolder> {
        @NonNull
        @Override
        public CommonRecyclerViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewBinding viewBinding1 = createViewBingding.create();
            // The binding root is wrapped in a LinearLayout that is full width and as tall as its
            // content.
            LinearLayout view = new LinearLayout(ctx);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            view.addView(viewBinding1.getRoot());
            CommonRecyclerViewViewHolder viewHolder = new CommonRecyclerViewViewHolder(view);
            // Kept on the holder so the bind callback can cast getViewBinding to its concrete
            // binding type.
            viewHolder.setViewBinding(viewBinding1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CommonRecyclerViewViewHolder holder, int position) {
            refreshViewHolder.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Reads the stored list each time, so changes to that same list appear after the usual
            // notify call on this adapter.
            return dataList.size();
        }
    }

    public static class CommonRecyclerViewViewHolder extends ViewHolder {
        private ViewBinding viewBinding;

        public CommonRecyclerViewViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ViewBinding getViewBinding() {
            return viewBinding;
        }

        public void setViewBinding(ViewBinding viewBinding) {
            this.viewBinding = viewBinding;
        }
    }

}
