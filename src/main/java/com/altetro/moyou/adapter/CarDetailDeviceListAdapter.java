/*
 * ListView adapter for the devices on a car. Each row shows a device-type image, material type,
 * type name and device number, marks devices with no user, and draws a radio mark for the default
 * device. Taps on the radio mark or its layout go to an OnSelectClickListener with the row
 * position and the selection index captured when the row was drawn. The adapter itself never
 * changes the selection or the default flag.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CarDetailDeviceBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.ImageLoaderUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;
import com.altetro.moyou.widget.FontTextView.TextViewRubikMedium;

import java.util.List;

public class CarDetailDeviceListAdapter extends BasedAdapter {

    private Context mContext;
    /**
     * Typed reference to the list passed to the superclass. updateListView or setList replace only
     * the superclass field, not this one.
     */
    private List<CarDetailDeviceBean> mList;
    private int selectedIndex;
    private String isOften; // 是否是常用设备
    OnSelectClickListener onItemSelectClick;

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.onItemSelectClick = listener;
    }

    public CarDetailDeviceListAdapter(Context context, List<?> arrayList) {
        super(context, arrayList);
        mContext = context;
        mList = (List<CarDetailDeviceBean>) arrayList;
        // -1 stands for no selection. The value is only passed on to listeners and is not used for
        // drawing.
        selectedIndex = -1;

    }

    public CarDetailDeviceListAdapter(Context context, List<?> arrayList, int index) {
        super(context, arrayList);
        mContext = context;
        mList = (List<CarDetailDeviceBean>) arrayList;
        selectedIndex = index;

    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOften(String isOften) {
        this.isOften = isOften;


    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (null == convertView) {
            convertView = inflate(R.layout.item_cardetail_devicelist);
        }
        // Rows are read from the typed list, so every element must be a CarDetailDeviceBean.
        CarDetailDeviceBean vo = mList.get(position);

        // Final copy so the click handlers created below can refer to this row's view.
        final View finalConvertView = convertView;
        ImageView imgPic = (ImageView) get(convertView, R.id.imgDevicePic);
        TextView tvNum = (TextView) get(convertView, R.id.tvItemNum);
        TextView tv_deviceNo = (TextView) get(convertView, R.id.tv_device_no);

        TextViewRubikMedium tv_installType = (TextViewRubikMedium) get(convertView, R.id.tv_install_device);

        View tv_otherDevice = get(convertView, R.id.tv_other_device);

        View check = get(convertView, R.id.check);

        vo.getId();

        GlobalKt.log("", "-----------picture:" + vo.getDeviceImage());


        // The image is chosen by device type id through StringUtil.getDevicePic, not from the
        // logged device image. The default icon covers both loading and failure.
        ImageLoaderUtils.showImage(imgPic, StringUtil.getDevicePic(vo.getDeviceTypeId()),
                R.mipmap.icon_device_default, R.mipmap.icon_device_default);

        String devicetypename = vo.getMaterialType();
        // Judge.p decides whether each value is shown or replaced by "--".
        tv_installType.setText(Judge.p(devicetypename) ? devicetypename : "--");
        String deviceNo = vo.getDeviceTypeName();
        tvNum.setText(Judge.p(deviceNo) ? deviceNo : "--");
        tv_deviceNo.setText(String.format("设备号  %s",Judge.p(vo.getDeviceNumber())?vo.getDeviceNumber():"--"));
        
        // A null user id shows the other-device marker. INVISIBLE rather than GONE keeps the row
        // layout the same in both cases.
        if (vo.getUserId() == null) {
            tv_otherDevice.setVisibility(View.VISIBLE);
        } else {
            tv_otherDevice.setVisibility(View.INVISIBLE);
        }
        // Captured when the row is drawn, so calling setSelectedIndex without redrawing leaves
        // clicks reporting the old value.
        final int current = selectedIndex;
        // The radio image follows the bean's default flag, not selectedIndex.
        if (vo.getIsDefault()) {
            check.setBackgroundResource(R.mipmap.radioblue);
        } else {
            check.setBackgroundResource(R.mipmap.radioan);
        }
        // Handlers are set again on every getView, replacing those from the view's earlier use so
        // a recycled row reports its new position.
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemSelectClick != null) {
                    onItemSelectClick.onItemClick(position, finalConvertView, parent, current);
                }
            }
        });
        get(convertView, R.id.layout_check).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemSelectClick != null) {
                    onItemSelectClick.onItemClick(position, finalConvertView, parent, current);
                }
            }
        });

        return convertView;
    }


    /**
     * Receives the row position, the row view, the list parent and the selection index captured
     * when the row was drawn.
     */
    public interface OnSelectClickListener {
        // 点击了哪个Item
        void onItemClick(int position, View v, ViewGroup parent, int current);

    }
}
