/*
 * Fills the rows of the car list, one item_addcarlist row per CarInfo. getView reuses a recycled
 * row when it is given one, then sets every view it touches in both branches of each check, so
 * nothing carries over from the car the row showed before. Each row shows the install label, the
 * VIN text, the brand logo, the plate split into prefix and remainder, the nickname and model, and
 * a label driven by the relation type. The edit icon opens AddCarActivity with the row position,
 * the car id and the CarInfo itself.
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

public class CarListAdapter extends BasedAdapter {
    OnSelectClickListener onItemSelectClick;
    private Context mContext;
    private List<CarInfo> mList;

    private int selectedIndex;
    private String isOften;

    public interface OnSelectClickListener {
        void onItemClick(int position, View view, ViewGroup parent, int id);
    }

    public void setOnSelectClickListener(OnSelectClickListener onItemClick) {
        this.onItemSelectClick = onItemClick;
    }

    /**
     * Casts the untyped list to CarInfo without checking, so a list holding other types fails only
     * when a row reads an element. The selected index starts at -1.
     */
    public CarListAdapter(Context mContext, List<?> mList) {
        super(mContext, mList);
        this.mContext = mContext;
        this.mList = (List<CarInfo>) mList;
        this.selectedIndex = -1;
    }

    /**
     * Same as the constructor above, but the caller chooses the starting selection index.
     */
    public CarListAdapter(Context mContext, List<?> mList, int selectedIndex) {
        super(mContext, mList);
        this.mContext = mContext;
        this.mList = (List<CarInfo>) mList;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOften(String isOften) {
        this.isOften = isOften;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no recycled row is given. Every view below is set on each call, so a
        // reused row shows only this car's data.
        if (view == null) {
            view = inflate(R.layout.item_addcarlist);
        }
        final CarInfo carInfo = (CarInfo)getList().get(position);
        ImageView imgItemCar = get(view,R.id.imgItemCar);
        TextView tvNickname = get(view,R.id.tvNickname);
        TextView tvVinNumber = get(view,R.id.tvVinNumber);
        TextView tvItemCarNo1 = get(view,R.id.tvItemCarNo1);
        TextView tvItemCarNo2 = get(view,R.id.tvItemCarNo2);
        TextView tvItemLongCar = get(view,R.id.tvItemLongCar);
        TextView tvItemCarNo = get(view,R.id.tvItemCarNo);

        ImageView imageEdit = get(view,R.id.imageEdit);
        TextView tvInstallDevice = get(view,R.id.tv_install_device);

         final String carId = carInfo.getId();

        // INVISIBLE rather than GONE keeps the label's space in the row's layout.
        if(carInfo.isInstallDevice()){
            tvInstallDevice.setVisibility(View.INVISIBLE);
        }else{
            tvInstallDevice.setVisibility(View.VISIBLE);
        }



        String vinNum = carInfo.getVinNumber();
        // An empty or missing VIN shows a dash placeholder.
        if(StringUtil.isEmpty(vinNum))
        {
            tvVinNumber.setText(" - ");
       }
        else
        {
            String vin;
            if(vinNum.length() > 6)
            {
                vin = StringUtil.getStarString(vinNum,0,vinNum.length() - 6);
                tvVinNumber.setText(vin);
            }
            else{
                vin = StringUtil.getStarString(vinNum,0,vinNum.length() - 6);
                tvVinNumber.setText("***********" + vin);
            }
            // The final text is "vin" followed by what getStarString returns for the range 0 to
            // length minus 6; this call replaces the text set in either branch above.
            String vinT = "vin"+ vin;
            tvVinNumber.setText(vinT);

        }


        GlobalKt.log("","-----------picture:" + mList.get(position).getCarBrandPicture());
        // Same logo rule as the header cards: a URL without an http prefix gets "http:" added. An
        // empty value falls back to the default logo, so a recycled row never keeps another car's
        // picture.
        if(!StringUtil.isEmpty(mList.get(position).getCarBrandPicture())) {
            if (mList.get(position).getCarBrandPicture().startsWith("http"))
                ImageLoaderUtils.showImage(imgItemCar, mList.get(position).getCarBrandPicture(), R.mipmap.car_default_logo,R.mipmap.car_default_logo);
            else
                ImageLoaderUtils.showImage(imgItemCar, "http:" + mList.get(position).getCarBrandPicture(), R.mipmap.car_default_logo,R.mipmap.car_default_logo);
        }else{
            imgItemCar.setImageResource( R.mipmap.car_default_logo);
        }


        // With no plate, the prefix view is hidden and the second view shows the
        // unregistered-plate text.
        if(carInfo.getPlateNumber() == null || carInfo.getPlateNumber().isEmpty()) {
            tvItemCarNo1.setVisibility(View.GONE);
            tvItemCarNo2.setText("暂未上牌");

        } else {
            // Splits the plate after its first two characters, e.g. "粤B12345" gives "粤B" and
            // "12345". A plate shorter than two characters would throw here.
            String tvItemCarNo1Str = carInfo.getPlateNumber().substring(0, 2);
            String tvItemCarNo2Str = carInfo.getPlateNumber().substring(2, carInfo.getPlateNumber().length());

            tvItemCarNo1.setText(tvItemCarNo1Str);
            tvItemCarNo2.setText(tvItemCarNo2Str);
            // Made visible again because a recycled row may have hidden it for a car with no
            // plate.
            tvItemCarNo1.setVisibility(View.VISIBLE);
        }

        CarInfoDisplayUtil.setCarNickname(tvNickname,carInfo);
        CarInfoDisplayUtil.setCarModel(tvItemCarNo,carInfo);

        // Only relation type 0 shows the tvItemLongCar label; any other value hides it but keeps
        // its space.
        if (carInfo.getCarRelationType() == 0) {
            tvItemLongCar.setVisibility(View.VISIBLE);
        } else {
            tvItemLongCar.setVisibility(View.INVISIBLE);
        }

        //跳转编辑界面
        imageEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Putting carItem in the intent requires CarInfo to be Serializable or
                    // Parcelable. The position and carId are the values captured when this row was
                    // bound.
                    Intent intent = new Intent(mContext, AddCarActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("carId", carId);
                    intent.putExtra("carItem", carInfo);
                    mContext.startActivity(intent);
                }
            });


        return view;
    }




}
