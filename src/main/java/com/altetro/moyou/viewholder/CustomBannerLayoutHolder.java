/*
 * Recycler view holder for a banner item: it looks up the banner image, check box, circle
 * indicator and close button once from the item view, so later binding can reuse them without new
 * lookups.
 */
package com.altetro.moyou.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.youth.banner.indicator.CircleIndicator;

public class CustomBannerLayoutHolder extends RecyclerView.ViewHolder {
    public ImageView ivHomeBanner;
    public CheckBox cbHomeBanner;
    public CircleIndicator circleDot;
    public ImageView bannerClose;


    public CustomBannerLayoutHolder(View itemView) {
        super(itemView);
        ivHomeBanner = itemView.findViewById(R.id.ivHomeBanner);
        cbHomeBanner = itemView.findViewById(R.id.cbHomeBanner);
        // The indicator field is found under the cDotHomeBanner id.
        circleDot = itemView.findViewById(R.id.cDotHomeBanner);
        bannerClose = itemView.findViewById(R.id.bannerClose);
    }
}
