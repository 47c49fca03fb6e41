/*
 * ViewPager adapter with one page per car, showing the brand logo, plate number and the brand,
 * series and model names, plus an edit button that opens AddCarActivity for that car.
 * instantiateItem inflates each page, adds it to the container and returns the page view as its
 * key. isViewFromObject matches that key by identity, and destroyItem removes the page again. The
 * page-change callbacks do nothing.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.AddCarActivity;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class CarInfoAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<CarInfo> mlist;

	public CarInfoAdapter(Context context, List<CarInfo> list) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mlist = list;
	}

	@Override
	public int getCount() {
		// The page count follows the list size directly, so list changes need notifyDataSetChanged
		// on this adapter.
		return mlist.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without attaching, because a PagerAdapter must add its own page to the
		// container, which happens further down.
		final LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.layout_carinfo_item_violation, container,
				false);
		ImageView img_carpic = layout.findViewById(R.id.carinfo_brandpic);
		// An empty picture loads an empty url so the default logo shows. A url without an http
		// prefix gets "http:" in front.
		if (!StringUtil.isEmpty(mlist.get(position).getCarBrandPicture())) {
            if (mlist.get(position).getCarBrandPicture().startsWith("http")) {
                ImageLoaderUtils.showImage(img_carpic, mlist.get(position).getCarBrandPicture(), R.mipmap
                        .car_default_logo, R.mipmap.car_default_logo);
            }else {
                ImageLoaderUtils.showImage(img_carpic, "http:" + mlist.get(position).getCarBrandPicture(), R.mipmap
                        .car_default_logo, R.mipmap.car_default_logo);
            }
		}else {
            ImageLoaderUtils.showImage(img_carpic, "", R.mipmap.car_default_logo, R.mipmap.car_default_logo);
        }
		TextView tv_platenumber = layout.findViewById(R.id.carinfo_platenumber);
        tv_platenumber.setText(mlist.get(position).getPlateNumber());
        TextView tv_car_model = layout.findViewById(R.id.carinfo_model);
        String carBrandName = mlist.get(position).getCarBrandName();
        String carSeriesName = mlist.get(position).getCarSeriesName();
        String carModelName = mlist.get(position).getCarModelName();
        // Java string concatenation turns any null name part into the text "null".
        tv_car_model.setText(carBrandName + " " + carSeriesName + " " + carModelName);
		container.addView(layout);
		layout.findViewById(R.id.edit_iv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position was captured when the page was built, so if the list has since shrunk,
				// the click is ignored instead of reading past the end.
				if (position >= mlist.size()){
					return;
				}
				GlobalKt.log("ViolationActivity", "onClick: position==" + position);
				Intent intent = new Intent(mContext, AddCarActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("carId",mlist.get(position).getId());
				// The cast needs the CarInfo object to be Serializable at run time, or it throws
				// before the activity starts.
				intent.putExtra("carItem",(Serializable) mlist.get(position));
				mContext.startActivity(intent);

			}
		});

		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
