/*
 * Shows a list of picture URL strings as a grid of image cells inside one row of an outer list,
 * which indexOfOutRecyclerView identifies. onCreateViewHolder inflates a cell and the ViewHolder
 * sizes its add and delete icons from the screen width. onBindViewHolder calls bind, which loads
 * the picture through Glide and sends taps to OperateListener. A list with a single picture is
 * drawn larger, with a size taken from the bitmap's aspect ratio. Larger lists use square cells
 * one third of the screen width minus 48dp. onViewRecycled cancels pending Glide work, so a reused
 * cell never receives the image meant for an earlier one.
 */
package com.altetro.moyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.altetro.moyou.R;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：九宫格适配器
 */
public class NineShowPicAdapter extends RecyclerView.Adapter<NineShowPicAdapter.ViewHolder> {

    /**
     * Receives taps from the grid. OnClickPic gets the cell position of a non-empty picture.
     * OnClickItem gets the outer list index, not a cell position, and is called for empty cells
     * and for taps on the cell background.
     */
    public interface OperateListener {
        // 点击监听事件
        void OnClickPic(int picIndex);

        void OnClickItem(int picIndex);
    }

    private Context mContext;
    public List<String> mImglist;
    public OperateListener operateListener;
    /**
     * Position of this grid within the outer list; every OnClickItem call passes it so the
     * listener can tell which outer row was tapped.
     */
    private int indexOfOutRecyclerView;
    private final LayoutInflater inflater;
    /**
     * Written by addPictureList; it is true when the size is 1, 2, 4, 5, 7 or 8, so the last row
     * of three is not full.
     */
    private boolean isFillEmptyStr = false;

    public NineShowPicAdapter(Context mContext, List<String> Imglist, int indexOfOutRecyclerView, OperateListener operateListener) {
        this.mContext = mContext;
        this.mImglist = Imglist;
        this.operateListener = operateListener;
        this.indexOfOutRecyclerView = indexOfOutRecyclerView;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_nine_pic_show, viewGroup, false), operateListener, indexOfOutRecyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(mImglist.get(position), position, indexOfOutRecyclerView);
        // Both the whole item and rl_container report the outer row, so a tap outside the picture
        // frame acts like a tap on the outer item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operateListener != null) {
                    operateListener.OnClickItem(indexOfOutRecyclerView);
                }
            }
        });
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operateListener != null) {
                    operateListener.OnClickItem(indexOfOutRecyclerView);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Clears both the ImageView request and the single-picture bitmap target. Without this, a
        // late onResourceReady could resize a cell that now shows another picture.
        Glide.with(mContext).clear(holder.ivImg);
        if (holder.picTarget != null) {
            Glide.with(mContext).clear(holder.picTarget);
            holder.picTarget = null;
        }
    }

    @Override
    public int getItemCount() {
        int count;
        count = mImglist.size();
        return count;
    }

    /**
     * Replaces the contents in place, so the list given to the constructor is emptied and refilled
     * as well. A null list is replaced by a new one first.
     */
    public void addPictureList(List<String> pictureList) {
        if (mImglist == null) {
            mImglist = new ArrayList<String>();
        }
        mImglist.clear();
        mImglist.addAll(pictureList);

        isFillEmptyStr = false;
        if (mImglist.size() == 1 || mImglist.size() == 4 || mImglist.size() == 7) {
            isFillEmptyStr = true;
        }
        if (!isFillEmptyStr && (mImglist.size() == 2 || mImglist.size() == 5 || mImglist.size() == 8)) {
            isFillEmptyStr = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class, so it reads the adapter's mContext, mImglist and operateListener
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDel;
        private ImageView ivImg, ivAdd;
        private RelativeLayout frameLayoutImgs;
        private RelativeLayout rl_container;
        private int indexOfOutRecyclerView;
        /**
         * Pending bitmap load used only in single-picture mode; it is held so that showPicture and
         * onViewRecycled can cancel it.
         */
        private SimpleTarget<Bitmap> picTarget;

        public ViewHolder(View itemView, OperateListener operateListener, int indexOfOutRecyclerView) {
            super(itemView);
            this.indexOfOutRecyclerView = indexOfOutRecyclerView;
            ivAdd = itemView.findViewById(R.id.ivAdd);
            ivDel = itemView.findViewById(R.id.ivDel);
            ivImg = itemView.findViewById(R.id.ivImg);
            frameLayoutImgs = itemView.findViewById(R.id.frameLayoutImgs);
            rl_container = itemView.findViewById(R.id.rl_container);

            int screenWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            int imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, itemView.getContext().getResources().getDisplayMetrics());
            // Example at density 3 with a 1080px screen: 34dp is 102px, (1080 - 102) / 3 = 326,
            // and subtracting 8dp (24px) gives 302px per side for the add icon.
            imageWidth = (screenWidth - imageWidth) / 3 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, itemView.getContext().getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, itemView.getContext().getResources().getDisplayMetrics());
            ivAdd.setLayoutParams(params);

            RelativeLayout.LayoutParams delparams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, itemView.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, itemView.getContext().getResources().getDisplayMetrics()));

            ivDel.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, itemView.getContext().getResources().getDisplayMetrics()), 0, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, itemView.getContext().getResources().getDisplayMetrics()));
            // The 26dp delete icon is placed 18dp before the right edge of the add icon. At
            // density 3 that is 302 - 54 = 248px from the left.
            delparams.leftMargin = imageWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, itemView.getContext().getResources().getDisplayMetrics());
            ivDel.setLayoutParams(delparams);
        }

        public void bind(final String picurl, final int position, final int indexOfOutRecyclerView) {
            showPicture(picurl);
            //点击图片添加图片
            frameLayoutImgs.setOnClickListener(v -> {
                if (operateListener != null) {
                    // The entry is read again at tap time using the position captured at bind. An
                    // empty string marks the add-picture slot and reports the outer row; any other
                    // string reports the picture index.
                    if (TextUtils.isEmpty(mImglist.get(position))) {
                        operateListener.OnClickItem(indexOfOutRecyclerView);
                    } else {
                        operateListener.OnClickPic(position);
                    }
                }
            });

        }

        private void showPicture(String picturl) {
            // Cancels any earlier bitmap load for this holder before it starts a new one, so an
            // old result cannot override the new layout.
            if (picTarget != null) {
                Glide.with(mContext).clear(picTarget);
                picTarget = null;
            }
            String finalPicurl = StringUtil.ifEmp(picturl);

            // An empty result returns before any sizing or loading.
            if (TextUtils.isEmpty(finalPicurl)) return;

            final ViewGroup.LayoutParams params = ivImg.getLayoutParams();
            // A single picture gets a base size of 154dp square. In this mode only strings
            // starting with http are requested; any other string keeps that size and shows no
            // image.
            if (mImglist.size() == 1) {
                params.width = DisplayUtil.dip2px(mContext, 154);
                params.height = DisplayUtil.dip2px(mContext, 154);
                if (finalPicurl.startsWith("http")) {
                    picTarget = Glide.with(mContext).asBitmap().load(finalPicurl).placeholder(R.mipmap.icon_image_loading).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            if (bitmap != null) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                if (width > height) {//宽图做出调整
                                    params.width = DisplayUtil.dip2px(mContext, 226);
                                    // The width is fixed at 226dp and the height keeps the ratio.
                                    // Example with dip2px at density 3: a 1200x800 bitmap gives
                                    // width 678 and height 800 / (1200 / 678) = 452, which is
                                    // under the 678 cap.
                                    params.height = (int) (height / ((width * 1.0f) / (DisplayUtil.dip2pxFloat(mContext, 226))));
                                    if (width > params.width)
                                        Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
                                    if (params.height > DisplayUtil.dip2px(mContext, 226)) {
                                        params.height = DisplayUtil.dip2px(mContext, 226);
                                    }
                                } else {
                                    // The width stays at 154dp and the height keeps the ratio,
                                    // capped at 276dp. Example at density 3: 600x1200 gives 1200 /
                                    // (600 / 462) = 924, which is cut to 828.
                                    params.height = (int) (height / ((width * 1.0f) / (DisplayUtil.dip2pxFloat(mContext, 154.0f))));
                                    if (width > params.width)
                                        Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
                                    if (params.height > DisplayUtil.dip2px(mContext, 276)) {
                                        params.height = DisplayUtil.dip2px(mContext, 276);
                                    }
                                }
                                ivImg.setLayoutParams(params);
                                // The final pixel size is passed to GetThumbnailByOss, so the
                                // second load asks for an image of the size just laid out.
                                String point = ImageLoadingUtil.GetThumbnailByOss(finalPicurl, params.width, params.height);
                                GlideUtils.showImage(mContext, point, ivImg);
                            }
                        }
                    });
                }

            } else {
                // mContext must be an Activity here, or the cast throws. Example: with a 1080px
                // screen and 48dp as 144px, each side is (1080 - 144) / 3 = 312px.
                params.width = (DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.dip2px(mContext, 48)) / 3;
                params.height = (DisplayUtil.getScreenWidth((Activity) mContext) - DisplayUtil.dip2px(mContext, 48)) / 3;
                ivImg.setLayoutParams(params);

                if (finalPicurl.startsWith("http")) {
                    GlideUtils.showImageCircle2CachePlace(mContext, ImageLoadingUtil.GetThumbnailByOss(finalPicurl, params.width, params.height), ivImg, R.mipmap.icon_image_loading_small, R.mipmap.icon_image_loading_small);
                } else {
                    GlideUtils.showImageCircle2CachePlace(mContext, ImageLoadingUtil.GetThumbnailByOss(finalPicurl, params.width, params.height), ivImg, R.mipmap.icon_image_loading_small, R.mipmap.icon_image_loading_small);
                }
            }
        }

    }


}
