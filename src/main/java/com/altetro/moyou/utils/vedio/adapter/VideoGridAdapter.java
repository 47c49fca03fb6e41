/*
 * Builds an album grid entirely in code: position 0 is a camera cell and position n shows list
 * item n - 1, so the item count is always one more than the list size. Every cell is a square
 * frame. Video cells load a frame of the video through Glide and overlay the length as mm:ss.
 * Clicks go to one listener with the adapter position and the model, or null for the camera cell.
 */
package com.altetro.moyou.utils.vedio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altetro.moyou.utils.vedio.model.LocalVideoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The video album grid: cell 0 is the "shoot a video" entry, then one square cell a local video
 * (its first frame with the length in the corner). Taps report the adapter position and the
 * video (null for the camera cell).
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context mContext;
    /**
     * The list given by the caller is kept as is, and a null list becomes an empty one, so the
     * grid then shows only the camera cell.
     */
    private List<LocalVideoModel> mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, LocalVideoModel model);
    }

    public VideoGridAdapter(Context context, List<LocalVideoModel> list) {
        mContext = context;
        mList = list == null ? new ArrayList<LocalVideoModel>() : list;
    }

    public void setData(List<LocalVideoModel> list) {
        mList = list == null ? new ArrayList<LocalVideoModel>() : list;
        // A full refresh rebinds every cell, which also refreshes the positions captured by the
        // click listeners.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the camera cell, which keeps the offset of one used in
        // onBindViewHolder.
        return position == 0 ? TYPE_CAMERA : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both cell types share the square container, so camera and video cells line up in the
        // grid.
        SquareFrameLayout cell = new SquareFrameLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sizes below are in dp and are multiplied by the screen density, so 32 dp at density 3 is
        // 96 px.
        float d = mContext.getResources().getDisplayMetrics().density;
        if (viewType == TYPE_CAMERA) {
            cell.setBackgroundColor(Color.parseColor("#333333"));
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(android.R.drawable.ic_menu_camera);
            box.addView(icon, new LinearLayout.LayoutParams((int) (32 * d), (int) (32 * d)));
            TextView label = new TextView(mContext);
            label.setText("拍摄");
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            box.addView(label);
            cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new CameraHolder(cell);
        }
        ImageView thumb = new ImageView(mContext);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setBackgroundColor(Color.BLACK);
        cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView duration = new TextView(mContext);
        duration.setTextColor(Color.WHITE);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        duration.setShadowLayer(2, 0, 0, Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        lp.setMargins(0, 0, (int) (4 * d), (int) (3 * d));
        cell.addView(duration, lp);
        return new VideoHolder(cell, thumb, duration);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is captured at bind time, so the listener reports the position from the
        // last bind.
        final int pos = position;
        if (holder instanceof VideoHolder) {
            // The minus one skips the camera cell: adapter position 1 shows list index 0 and is
            // reported as position 1.
            final LocalVideoModel model = mList.get(position - 1);
            VideoHolder h = (VideoHolder) holder;
            Glide.with(mContext).load(model.getVideoPath())
                    .apply(new RequestOptions().centerCrop().frame(0))
                    .into(h.thumb);
            // The model's duration is in milliseconds, which formatDuration expects.
            h.duration.setText(formatDuration(model.getDuration()));
            h.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(pos, model);
                }
            });
        } else {
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // A null model is how the listener tells the camera cell from a video.
                    mListener.onItemClick(pos, null);
                }
            });
        }
    }

    private static String formatDuration(long ms) {
        // Whole seconds are kept and negative lengths are clamped to 0, so -500 ms shows "00:00".
        long seconds = Math.max(0, ms / 1000);
        // Minutes are not wrapped into hours: 3725000 ms is 3725 s and shows "62:05". Locale.ROOT
        // keeps the digits ASCII whatever the device language.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    static class CameraHolder extends RecyclerView.ViewHolder {
        CameraHolder(View itemView) {
            super(itemView);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView duration;

        VideoHolder(View itemView, ImageView thumb, TextView duration) {
            super(itemView);
            this.thumb = thumb;
            this.duration = duration;
        }
    }

    /** A cell as tall as it is wide. */
    static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is passed for both dimensions, so the measured height always equals
            // the width set by the grid column.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
