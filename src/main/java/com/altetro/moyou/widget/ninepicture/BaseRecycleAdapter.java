/*
 * Adapter base that routes RecyclerView's two-argument create and bind calls into three-argument
 * abstract versions, so subclasses implement only those.
 */
package com.altetro.moyou.widget.ninepicture;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecycleAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // realViewType is always passed as 0 from here, whatever viewType RecyclerView supplies.
        return onCreateViewHolder(viewGroup, viewType, 0);
    }


    public abstract T onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType, int realViewType);

    public abstract void onBindViewHolder(@NonNull T viewHolder, int position, int realViewType);


    @Override
    public void onBindViewHolder(@NonNull T viewHolder, int position) {
        onBindViewHolder(viewHolder, position, 0);
    }


}
