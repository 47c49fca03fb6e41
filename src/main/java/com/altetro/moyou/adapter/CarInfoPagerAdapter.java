/*
 * Builds the car cards in the horizontal scrolling header, one card per CarInfo in the list given
 * at construction. The menu widget asks getCount for the number of cards and getView for each
 * card. getView inflates a fresh card on every call, sets its size, fills the brand logo, plate
 * and model text from the entry at that position, and makes the card open MyCarActivity when
 * tapped. The adapter keeps a reference to the caller's list rather than a copy, so changes to
 * that list show up the next time cards are built.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.MyCarActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.HorizontalScrollMenuView.BaseMenuAdapter;
import com.altetro.moyou.widget.HorizontalScrollMenuView.DensityUtil;

import java.util.List;

/**
 * 车辆信息 头部 卡片 viewpage
 */
public class CarInfoPagerAdapter extends BaseMenuAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read on every getCount and getView call; it must be non-null, because getCount calls size()
     * on it directly.
     */
    private List<CarInfo> mlist;

    public CarInfoPagerAdapter(Context context, List<CarInfo> info) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mlist = info;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public View getView(final int position) {

        // Inflated without a parent, so the root's own layout size is not applied; the params set
        // below give the card its size.
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.layout_carinfo_item, null, false);



        // The card is the window width minus 30 dp wide and 98 dp tall; for example, if dip2px(30)
        // gives 90 on a 1080-pixel-wide window, the card is 990 pixels wide.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.getWindowWidth(mContext) - DensityUtil.dip2px(30), DensityUtil.dip2px(98));
        layout.setLayoutParams(params);


        ImageView iv_carBPic = layout.findViewById(R.id.carinfo_brandpic);
        if(!StringUtil.isEmpty(mlist.get(position).getCarBrandPicture()))
        {
            if(mlist.get(position).getCarBrandPicture().startsWith("http"))
                GlideUtils.showImageCircle(mContext, iv_carBPic, mlist.get(position).getCarBrandPicture(), R.mipmap.car_default_logo,R.mipmap.car_default_logo);
            else
                GlideUtils.showImageCircle(mContext, iv_carBPic, "http:" + mlist.get(position).getCarBrandPicture(), R.mipmap.car_default_logo, R.mipmap.car_default_logo);

        }

        TextView tv_platenum = layout.findViewById(R.id.carinfo_platenumber);
        tv_platenum.setText(mlist.get(position).getPlateNumber());

        TextView tv_model = layout.findViewById(R.id.carinfo_model);
        // Joins brand, series and model with single spaces; a null part appears as the text
        // "null".
        tv_model.setText(mlist.get(position).getCarBrandName()+ " " + mlist.get(position).getCarSeriesName() + " " + mlist.get(position).getCarModelName());

        mlist.get(position).getFirstTravelDate();


        // The whole card opens MyCarActivity; the position is only logged and is not passed on, so
        // every card opens the same screen.
        RelativeLayout head_card = layout.findViewById(R.id.carinfo_head_ll);
        head_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalKt.log("Debug","onClick: " + position);
                Intent intent = new Intent(mContext, MyCarActivity.class);
                mContext.startActivity(intent);
            }
        });


        return layout;
    }
}
