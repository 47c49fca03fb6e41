/*
 * Binds StoreCarBean entries into rows of a car-switching list. A row shows the brand logo,
 * nickname and model, VIN text, a licence plate split across two views, and a label chosen by
 * relation type. The base adapter inflates the layout given at construction and calls bindDatas
 * with each position's bean. Nickname and model text come from CarInfoDisplayUtil.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.StoreCarBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.CarInfoDisplayUtil;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;

/**
 * 切换车辆
 */

public class SwitchCarAdapter extends BaseRecyclerAdapter<StoreCarBean> {

    private Context mContext;

    /**
     * layoutResId is handed to the base adapter as the row layout, and it must contain every id
     * looked up in bindDatas.
     */
    public SwitchCarAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.mContext = context;
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, StoreCarBean storeCarBean, int position) {
        ImageView imgCar = ((ImageView) holder.getView(R.id.imgItemCar));//车辆品牌图片
        TextView tvCarNickName = ((TextView) holder.getView(R.id.tvCarNickname));//车辆昵称（型号）
        TextView tvVinNumber = ((TextView) holder.getView(R.id.tvVinNumber));//车架号
        TextView tvCarNo1 = ((TextView) holder.getView(R.id.tvItemCarNo1));//车牌号
        TextView tvCarNo2 = ((TextView) holder.getView(R.id.tvItemCarNo2));//车牌号
        TextView tvLongRra = (TextView) holder.getView(R.id.tvItemLongCar);
        TextView tvModel = (TextView) holder.getView(R.id.tvItemCarNo);//车型

        String carVinNumber = storeCarBean.getUserVinNumber();
        // When StringUtil.isEmpty holds for the VIN, the row shows a dash placeholder.
        if (StringUtil.isEmpty(carVinNumber)) {
            tvVinNumber.setText(" - ");
        } else {
            String mWidth = StringUtil.getStarString(carVinNumber, 0, carVinNumber.length() - 6);
            if (carVinNumber.length() > 6) {
                tvVinNumber.setText(mWidth);
            } else {
                tvVinNumber.setText("***********" + mWidth);
            }
            tvVinNumber.setText("vin"+mWidth);
        }
        GlobalKt.log("","-----------picture:"+storeCarBean.getUserCarBrandPicture());
        if (!StringUtil.isEmpty(storeCarBean.getUserCarBrandPicture())) {
            // A picture value that does not start with "http" gets "http:" put in front, which
            // suits a scheme-relative address beginning with "//". An "https" value starts with
            // "http" and passes through unchanged.
            if (storeCarBean.getUserCarBrandPicture().startsWith("http")) {
                ImageLoaderUtils.showImage(imgCar, storeCarBean.getUserCarBrandPicture(), R.mipmap.car_default_logo, R.mipmap.car_default_logo);
            } else {
                ImageLoaderUtils.showImage(imgCar, "http:" + storeCarBean.getUserCarBrandPicture(), R.mipmap.car_default_logo, R.mipmap.car_default_logo);
            }
        } else {
            // With no picture the default logo is set directly, replacing any image left from a
            // reused row.
            imgCar.setImageResource(R.mipmap.car_default_logo);
        }


        // The text 暂未上牌 counts as no plate. Otherwise the plate is split after two characters: a
        // 7-character plate gives 2 characters to tvCarNo1 and 5 to tvCarNo2. substring needs at
        // least two characters.
        if (Judge.p(storeCarBean.getUserPlateNumber()) && !"暂未上牌".equals(storeCarBean.getUserPlateNumber())) {
            String carNo2 = storeCarBean.getUserPlateNumber().substring(0, 2);
            String carNo1 = storeCarBean.getUserPlateNumber().substring(2, storeCarBean.getUserPlateNumber().length());
            tvCarNo1.setText(carNo2);
            tvCarNo2.setText(carNo1);
            tvCarNo1.setVisibility(View.VISIBLE);
        } else {
            // Without a plate the prefix view is hidden, and the second view shows the
            // not-registered text.
            tvCarNo1.setVisibility(View.GONE);
            tvCarNo2.setText("暂未上牌");
        }

        CarInfoDisplayUtil.setCarNickname(tvCarNickName, storeCarBean);
        CarInfoDisplayUtil.setCarModel(tvModel, storeCarBean);

        // Relation type 0 shows the tvLongRra label. Other types use INVISIBLE, which keeps its
        // space so the row layout doesn't shift.
        if(storeCarBean.getCarRelationType()==0){
            tvLongRra.setVisibility(View.VISIBLE);
        }else{
            tvLongRra.setVisibility(View.INVISIBLE);
        }

    }

}
