/*
 * Turns a list of CarInfo records into rows of the item_device_car layout for a getView-based list
 * adapter. getView reads the row's record and fills the brand logo, the plate split into two
 * parts, the VIN text, nickname, model and two status labels. It also wires the edit icon to open
 * AddCarActivity with that row's position, id and record. layout_item is shown only for the row
 * whose plate equals correlationCarPlateNumber, and the setters only store values.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.AddCarActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.CarInfoDisplayUtil;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;

/**
 * 说明：    关联车辆adapter
 */
public class CorrelationCarAdapter extends BasedAdapter {
    /**
     * Starts at -1 in the first two constructors; the third constructor and setSelectedIndex store
     * the car id passed in instead.
     */
    private int selectedIndex;
    private Context mContext;
    private List<CarInfo> mList;
    private String isOften;
    /**
     * Plate matched in getView; the two- and three-argument constructors leave it null, so no
     * plate equals it and every layout_item is hidden.
     */
    String correlationCarPlateNumber;

    OnSelectClickListener onItemSelectClick;

    public interface OnSelectClickListener{
        void onItemClick(int position, View v, ViewGroup parent, int carId);
    }

    public void setOnSelectClickListener(OnSelectClickListener onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }


    /**
     * The list is cast to List<CarInfo> without a check, so every element must be a CarInfo or
     * reading a row in getView throws ClassCastException.
     */
    public CorrelationCarAdapter(Context context, List<?> list,String correlationCarPlateNumber) {
        super(context, list);
        selectedIndex = -1;
        this.mContext = context;
        this.mList = (List<CarInfo>) list;
        this.correlationCarPlateNumber = correlationCarPlateNumber;
    }

    public CorrelationCarAdapter(Context context, List<?> list) {
        super(context, list);
        this.mContext = context;
        this.mList = (List<CarInfo>) list;
        selectedIndex = -1;
    }

    public CorrelationCarAdapter(Context context, List<?> list, int carId) {
        super(context, list);
        this.mContext = context;
        this.mList = (List<CarInfo>) list;
        selectedIndex = carId;
    }

    public void setSelectedIndex(int carId) {
        selectedIndex = carId;
    }

    public void setOften(String isOften) {
        this.isOften = isOften;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        // Reuses the recycled row when one is given; each visibility below is set in both branches
        // so a reused row does not keep the previous car's state.
        if (mView == null) {
            mView = inflate(R.layout.item_device_car);
        }
        final CarInfo item = (CarInfo) getList().get(position);
        ImageView imgItemCar = get(mView, R.id.imgItemCar);
        TextView tvCarNickname = get(mView, R.id.tvCarNickname);
        TextView tvCarbrand = get(mView, R.id.tvItemCarNo1);
        TextView tvCartype = get(mView, R.id.tvItemCarNo2);
        TextView tvCarlong = get(mView, R.id.tvItemLongCar);
        TextView tvCarNo = get(mView, R.id.tvItemCarNo);
        ImageView imageEdit = get(mView, R.id.imageEdit);
        TextView tvInstallDevice = get(mView, R.id.tv_install_device);
        TextView tvNumber = get(mView, R.id.tvVinNumber);
        final String carId = item.getId();
        View layout_item = get(mView, R.id.layout_item);

        if (item.getPlateNumber() != null && item.getPlateNumber().equals(correlationCarPlateNumber)) {
            layout_item.setVisibility(View.VISIBLE);
        } else {
            layout_item.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE, so the row keeps its layout when a car with a device hides
        // the hint.
        if (mList.get(position).isInstallDevice()) {//是否有设备
            tvInstallDevice.setVisibility(View.INVISIBLE);
        } else {
            tvInstallDevice.setVisibility(View.VISIBLE);
        }


        GlobalKt.log("","-----------picture:"+mList.get(position).getCarBrandPicture());
        if (!StringUtil.isEmpty(mList.get(position).getCarBrandPicture())) {

            if (mList.get(position).getCarBrandPicture().startsWith("http")){
                ImageLoaderUtils.showImage(imgItemCar, mList.get(position).getCarBrandPicture(),
                        R.mipmap.car_default_logo, R.mipmap.car_default_logo);
            }else {
                ImageLoaderUtils.showImage(imgItemCar, "http:" + mList.get(position).getCarBrandPicture(),
                        R.mipmap.car_default_logo, R.mipmap.car_default_logo);
            }
        } else {
            imgItemCar.setImageResource(R.mipmap.car_default_logo);

        }
        // Splits the plate after its second character, e.g. "AB12345" gives "AB" and "12345", so a
        // plate needs at least two characters; with no plate the first part is hidden and the
        // second reads "暂未上牌".
        if (item.getPlateNumber() != null && !item.getPlateNumber().isEmpty()) {
            String et1 = item.getPlateNumber().substring(0, 2);
            String et2 = item.getPlateNumber().substring(2, item.getPlateNumber().length());
            tvCarbrand.setText(et1);
            tvCartype.setText(et2);
            tvCarbrand.setVisibility(View.VISIBLE);
        } else {
            tvCarbrand.setVisibility(View.GONE);
            tvCartype.setText("暂未上牌");
        }

        // An empty VIN shows " - "; otherwise the VIN goes through StringUtil.getStarString with
        // the range 0 to length - 6 (0 to 11 for a 17-character VIN), and the text left on screen
        // in both branches is "vin" followed by that result.
        String vin = item.getVinNumber();
        if (StringUtil.isEmpty(vin)) {
            tvNumber.setText(" - ");
        } else {
            if (vin.length() > 6) {
                vin = StringUtil.getStarString(vin, 0, vin.length() - 6);
                tvNumber.setText(vin);
            } else {
                vin = StringUtil.getStarString(vin, 0, vin.length() - 6);
                tvNumber.setText("***********" + vin);
            }
            tvNumber.setText("vin" + vin);
        }
        CarInfoDisplayUtil.setCarNickname(tvCarNickname, item);
        CarInfoDisplayUtil.setCarModel(tvCarNo, item);

        // Relation type 0 shows tvCarlong; any other value hides it while keeping its space.
        if (item.getCarRelationType() == 0) {
            tvCarlong.setVisibility(View.VISIBLE);
        } else {
            tvCarlong.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind so a recycled row opens the car it now shows;
        // passing item as an extra requires CarInfo to be Serializable or Parcelable.
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, AddCarActivity.class);
                mIntent.putExtra("position", position);
                mIntent.putExtra("carId", carId);
                mIntent.putExtra("carItem", item);
                mContext.startActivity(mIntent);
            }
        });

        return mView;
    }
}
