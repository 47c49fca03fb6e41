/*
 * Backs a list of the user's vehicles, each row showing the nickname, material type, brand logo,
 * device image, device type and number, and the plate number split into a leading Chinese part and
 * the rest. getView reuses a passed-in row view when it gets one, so each visibility the method
 * may hide is set again on every call. mList is the list handed to the base adapter, cast to
 * CarDeviceBean. selectedIndex, set by a constructor or setSelectedIndex, decides the visibility
 * of the tvItemLongCar label, and the edit icon opens AddCarActivity for that car.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.AddCarActivity;
import com.altetro.moyou.bean.CarDeviceBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.CarInfoDisplayUtil;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.FontTextView.TextViewRubikMedium;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceListAdapter extends BasedAdapter {
    private List<CarDeviceBean> mList;
    private Context mContext;
    /**
     * -1 when no row is selected; the two-argument constructor starts at -1 and the three-argument
     * one at the given position.
     */
    private int selectedIndex;
    private String isOften;
    OnSelectClickListener onItemSelectClick;


    public void setOnSelectClickListener(OnSelectClickListener listener) {
        onItemSelectClick = listener;
    }

    public DeviceListAdapter(Context context, List<?> datas) {
        super(context, datas);
        this.mContext = context;
        // This is an unchecked cast: the list must hold CarDeviceBean items, or mList.get in
        // getView fails with ClassCastException.
        this.mList = (List<CarDeviceBean>) datas;
        selectedIndex = -1;
    }

    public DeviceListAdapter(Context context, List<?> datas, int position) {
        super(context, datas);
        this.mContext = context;
        this.mList = (List<CarDeviceBean>) datas;
        selectedIndex = position;
    }


    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOften(String s) {
        isOften = s;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            view = inflate(R.layout.item_devicelist);
        }
        CarDeviceBean data = mList.get(position);

        ImageView DevicePic = get(view, R.id.imgDevicePic);
        ImageView CarPic = get(view, R.id.imgCarPic);
        TextView carName = get(view, R.id.tv_car_nickname);
        TextView devicetypename = get(view, R.id.tv_device_type_name);
        TextView DeviceNo = get(view, R.id.tvItemDeviceNo);
        TextView often = get(view, R.id.tvItemLongCar);
        TextViewRubikMedium materialtype = get(view, R.id.tv_material_type);
        BLTextView BltvPlateNumber_province = get(view, R.id.blTvPlateNumber_province);
        BLTextView BltvPlateNumber = get(view, R.id.blTvPlateNumber);
        final ImageView edit = get(view, R.id.imageEdit);

        final String carId = data.getId();

        CarInfoDisplayUtil.setCarNickname(carName, data);
        // getMaterialType must not be null here; an empty value shows "--".
        materialtype.setText(data.getMaterialType().isEmpty() ? "--" : data.getMaterialType());
        GlobalKt.log("", "-----------picture:" + data.getCarBrandPicture());
        if (!StringUtil.isEmpty(data.getCarBrandPicture())) {
            if (data.getCarBrandPicture().startsWith("http")) {
                ImageLoaderUtils.showImage(CarPic, data.getCarBrandPicture(), R.mipmap.car_default_logo, R.mipmap.car_default_logo);
            } else {
                ImageLoaderUtils.showImage(CarPic, "http:" + data.getCarBrandPicture(), R.mipmap.car_default_logo, R.mipmap.car_default_logo);
            }

        } else {
            CarPic.setImageResource(R.mipmap.car_default_logo);
        }

        ImageLoaderUtils.showImage(DevicePic, StringUtil.getDevicePic(data.getDeviceTypeId()),
                R.mipmap.icon_device_default, R.mipmap.icon_device_default);

        devicetypename.setText(Judge.p(data.getDeviceTypeName()) ? data.getDeviceTypeName() : "--");
        DeviceNo.setText(Judge.p(data.getDeviceNumber()) ? data.getDeviceNumber() : "--");

        String plateNumber = data.getPlateNumber();
        Pattern pattern = Pattern.compile("^([\\u4e00-\\u9fa5]+)(.*)$");
        // plateNumber must not be null, because Pattern.matcher throws NullPointerException on
        // null input.
        Matcher matcher = pattern.matcher(plateNumber);
        // Both plate views are made visible first because a reused row may still have one of them
        // hidden from an earlier item.
        BltvPlateNumber_province.setVisibility(View.VISIBLE);
        BltvPlateNumber.setVisibility(View.VISIBLE);

        if (matcher.find()) {
            String provinceCapital = matcher.group(1);
            String numberAndLetters = matcher.group(2);
            // 检查提取出的内容是否合适
            if (provinceCapital.length() > 0 && numberAndLetters.length() > 0) {
                BltvPlateNumber_province.setText(provinceCapital);
                BltvPlateNumber.setText(numberAndLetters);
            } else if (provinceCapital.length() > 0 && numberAndLetters.length() == 0) {
                BltvPlateNumber_province.setText(provinceCapital);
                BltvPlateNumber.setVisibility(View.GONE);
            } else if (provinceCapital.length() == 0 && numberAndLetters.length() > 0) {
                BltvPlateNumber.setText(plateNumber);
                BltvPlateNumber_province.setVisibility(View.GONE);
            } else {
                if (plateNumber.length() > 0) {
                    BltvPlateNumber.setText(plateNumber);
                } else {
                    BltvPlateNumber.setText("暂未上牌");
                }
                BltvPlateNumber_province.setVisibility(View.GONE);
            }
        } else {
            if (plateNumber.length() > 0) {
                BltvPlateNumber.setText(plateNumber);
            } else {
                BltvPlateNumber.setText("暂未上牌");
            }
            BltvPlateNumber_province.setVisibility(View.GONE);
        }

        GlobalKt.log("","adapter---->"+position+"   "+selectedIndex+"mList---->有几条:"+mList.size());
        // Every branch hides the label except position 0 with selectedIndex -1 in a list of at
        // most one item, where the label keeps whatever visibility the row view already has.
        if (position == 0 && selectedIndex == 0) {
            often.setVisibility(View.GONE);
            GlobalKt.log("", "adapter---->GONE---->" + position);
        } else if (position == 0 && selectedIndex == -1) {
            if (mList.size() > 1) {
                often.setVisibility(View.GONE);
            }
        } else {
            if (position != 0) {
                often.setVisibility(View.GONE);
            }
            GlobalKt.log("","adapter---->Visiable---->"+position);
            if (position == selectedIndex) {
                often.setVisibility(View.GONE);
            } else {
                often.setVisibility(View.GONE);
            }
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddCarActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("carId", carId);
                // The row index, the car id and the bean itself go to AddCarActivity; passing the
                // bean as an extra requires it to be Serializable or Parcelable.
                intent.putExtra("carItem", data);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    public interface OnSelectClickListener {
        public void onItemClick(int position, View view, ViewGroup viewGroup, int selectIndex);
    }
}
