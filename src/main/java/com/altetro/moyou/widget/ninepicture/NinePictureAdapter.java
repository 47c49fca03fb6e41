/*
 * Binds each string of the given list to a NinePictureHolder. The list is kept by reference, so
 * callers change it and then call notify. The display-only flag and the operate listener go into
 * each holder when it is created.
 */
package com.altetro.moyou.widget.ninepicture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;

import java.util.List;

public class NinePictureAdapter extends BaseRecycleAdapter<NinePictureHolder> {
    private List<String> mImg;
    private NinePictureHolder.OperateListener listener;
    private Context mContext;
    private boolean onlyDisplay=false;

    public NinePictureAdapter(List<String> img, Context context, NinePictureHolder.OperateListener listener){
        this.mImg = img;
        this.mContext = context;
        this.listener = listener;
    }
    public NinePictureAdapter(boolean onlyDisplay,List<String> img, Context context, NinePictureHolder.OperateListener listener){
        this(img,context,listener);
        // Delegates first, then sets the flag, which otherwise defaults to false.
        this.onlyDisplay=onlyDisplay;
    }

    @NonNull
    @Override
    public NinePictureHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType, int realViewType) {
        // Inflated with a null parent, so the layout's root layout attributes are not applied from
        // a parent.
        View mInflate = View.inflate(mContext, R.layout.layout_nine_picture, null);
        return new NinePictureHolder(mInflate,mContext,onlyDisplay, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull NinePictureHolder holder, int position, int realViewType) {
        holder.bind(mImg.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mImg.size();
    }

    /**
     * The flag is read only in onCreateViewHolder, so existing holders keep the value they were
     * created with.
     */
    public void setOnlyDisplay(boolean onlyDisplay) {
        this.onlyDisplay = onlyDisplay;
    }
}
