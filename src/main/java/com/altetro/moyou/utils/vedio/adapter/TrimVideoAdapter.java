/*
 * Holds VideoEditInfo entries in arrival order and shows each one as a fixed-width ImageView that
 * fills the list's height. Glide loads each entry's image file. Each added entry is announced as a
 * single insertion, so cells appear one by one while frames are still being produced.
 */
package com.altetro.moyou.utils.vedio.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altetro.moyou.utils.vedio.model.VideoEditInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal thumbnail strip under the trim range: one frame a cell, itemW wide, added as the
 * frames are extracted.
 */
public class TrimVideoAdapter extends RecyclerView.Adapter<TrimVideoAdapter.ThumbHolder> {

    private final Context mContext;
    private final int itemW;
    private final List<VideoEditInfo> lists = new ArrayList<>();

    public TrimVideoAdapter(Context context, int itemW) {
        mContext = context;
        this.itemW = itemW;
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        if (info == null) {
            return;
        }
        lists.add(info);
        // Only the new last position is announced, so existing cells are not rebound.
        notifyItemInserted(lists.size() - 1);
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // itemW is in pixels, and every cell gets the same width, which sets how much time each
        // cell covers in the strip.
        image.setLayoutParams(new RecyclerView.LayoutParams(itemW, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        // path is loaded as a local file, so it must be an absolute path to a saved image.
        Glide.with(mContext).load(new File(lists.get(position).path)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ThumbHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
