/*
 * Feeds video list entries into BaseRecyclerAdapter, which inflates video_item and calls bindDatas
 * for each row. bindDatas picks a cover URL from the entry's items and hands it to the holder's
 * image binder with defaultimg as the placeholder.
 */
package com.altetro.moyou.adapter;

import android.content.Context;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.VideoListEntity;
import com.altetro.moyou.common.GlobalKt;

import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<VideoListEntity.DataBean> {
    private final String TAG = "VideoAdapter";
    private Context mContext;

    public VideoAdapter(Context context) {
        super(context, R.layout.video_item);
        mContext = context;
    }

    @Override
    public void setDatas(List<VideoListEntity.DataBean> list) {
        super.setDatas(list);
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, VideoListEntity.DataBean entity, int position) {
        // 取最后一个类型为 1 或 4 的条目内容作为封面地址
        String url = "";
        // The loop does not stop at the first match, so the last item of type 1 or 4 wins. If
        // there are no items, or none match, url stays "" and the default image is requested.
        if (entity.getItems() != null && entity.getItems().size() > 0) {
            for (int i = 0; i < entity.getItems().size(); i++) {
                VideoListEntity.DataBean.ItemsBean itemsBean = entity.getItems().get(i);
                if (itemsBean.getItemType() == 1 || itemsBean.getItemType() == 4) {
                    url = itemsBean.getItemContent();
                }
            }
        }

        // The screen width is read only to be logged; it does not affect the image.
        int screenWidth=mContext.getResources().getDisplayMetrics().widthPixels;

        GlobalKt.log(TAG,"屏幕宽="+screenWidth);
        holder.bindImageView(R.id.video_img, url, R.mipmap.defaultimg, R.mipmap.defaultimg);
    }


}
