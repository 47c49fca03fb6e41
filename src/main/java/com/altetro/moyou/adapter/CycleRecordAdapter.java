/*
 * Binds one ride record per row: the date, the distance with two decimals, the driving time as
 * hh:mm:ss, an average speed, the city name and a 64dp thumbnail of the trail picture. bindDatas
 * fills the avseep and s_time fields through getHour and formatTime and reads them back at once,
 * so these fields only hold the values of the row bound last.
 */
package com.altetro.moyou.adapter;

import android.content.Context;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CycleRecordEntity;
import com.altetro.moyou.utils.DrawLocalLongPictureUtil;
import com.altetro.moyou.utils.ImageLoadingUtil;
import com.altetro.moyou.utils.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CycleRecordAdapter extends BaseRecyclerAdapter<CycleRecordEntity.DataBean> {

    private Context mContext;
    private String avseep;
    private DecimalFormat df = new DecimalFormat("0.00");
    private DecimalFormat decimalFormat;
    private String s_time="0";

    public CycleRecordAdapter(Context context) {
        super(context, R.layout.item_cyclerecord);
        this.mContext=context;
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, CycleRecordEntity.DataBean data, int position) {
        String Position;
        if(!StringUtil.isEmpty(data.getCityName())){
            Position=data.getCityName();
        }
        // getHour derives the speed from driving time and distance; avgSpeed itself is only
        // checked for null, and a null value shows "0".
        if(data.getAvgSpeed()!=null){
            avseep=getHour(data.getDrivingTime(),data.getMile());
        }else{
            avseep="0";
        }
        // drivingTime is a string of whole seconds, and Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        s_time=formatTime(Integer.valueOf(data.getDrivingTime()));
        holder.bindTextView(R.id.cycle_item_date,data.getCreatedAt())
                .bindTextView(R.id.cycle_item_dis,df.format(data.getMile()))
                .bindTextView(R.id.cycle_item_time,s_time)
                .bindTextView(R.id.cycle_item_avseep,avseep+"km/h")
                .bindTextView(R.id.cycle_item_loc,data.getCityName());

        holder.bindImageView(R.id.cycle_item_locImg, ImageLoadingUtil.GetThumbnailByOss(data.getTrailPicture()+"",
                DrawLocalLongPictureUtil.dp2px(mContext,64),DrawLocalLongPictureUtil.dp2px(mContext,64)),
                R.mipmap.bg_cycle_record_head,
                R.mipmap.bg_cycle_record_head);

    }

    private String getHour(String times, double dis) {
        long s=Integer.valueOf(times);
        if (s == 0) {
            return "0";
        }
        // Hours are seconds/3600, so 7200 s and a distance of 30 give 30 / 2.0 = 15.00; the zero
        // check above keeps this from dividing by zero.
        double speed=dis*1.0/(s/3600.0*1.0);
        BigDecimal big_speed=new BigDecimal(speed);
        return df.format(big_speed);
    }
    private String formatTime(long time) {
        if (decimalFormat == null){
            decimalFormat = new DecimalFormat("00");
        }
        // For example, 3725 s gives 01:02:05; the "00" pattern pads each part to at least two
        // digits, so 100 hours still prints as 100.
        long hour = time/ 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        return decimalFormat.format(hour) + ":" + decimalFormat.format(minute) + ":" + decimalFormat.format(second);
    }
}
