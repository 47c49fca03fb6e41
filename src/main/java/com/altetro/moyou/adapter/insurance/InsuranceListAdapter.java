/*
 * Lists a user's cars as RecyclerView rows. Each row shows the plate, or a placeholder when it is
 * empty, and the brand, series and model. It also holds a nested list of that car's insurance
 * entries, drawn by ItemInsuranceAdapter, and an info icon. A click in the nested list reaches lsn
 * with the row position and the entry id. The info icon opens a popup that lists the VIN and each
 * entry's device number.
 */
package com.altetro.moyou.adapter.insurance;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.insurance.CarInsuranceOrderBean;
import com.altetro.moyou.bean.insurance.InsuranceOrderBean;
import com.altetro.moyou.bean.insurance.ItemInsuranceAdapter;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceListAdapter.ViewHolder> {

    private final String TAG = "InsuranceListAdapter";
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<CarInsuranceOrderBean> mList;
    private OnItemClickListener lsn;
    private PopupWindow popupWindow = null;
    private Calendar now = Calendar.getInstance();
    private List<InsuranceOrderBean> insurInfo = new ArrayList<>();

    public InsuranceListAdapter(Context context, List<CarInsuranceOrderBean> list, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = lsn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_insurance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CarInsuranceOrderBean item = mList.get(position);
        // A copy of the bind-time position is kept for the nested click lambda; it is not
        // refreshed if rows move without a rebind.
        final int pos = position;
        String plateNumber = item.getPlateNumber();
        // A plate that is null or empty shows the placeholder text; any other plate is
        // upper-cased.
        holder.tvInsuranceCarNo.setText(TextUtils.isEmpty(plateNumber) ? "暂未上牌" : plateNumber.toUpperCase());
        holder.tvInsuranceCarModel.setText(StringUtil.ifEmp(item.getCarBrandName()) + " " + StringUtil.ifEmp(item.getCarSeriesName()) + " " + StringUtil.ifEmp(item.getCarModelName()));
        // A new layout manager and nested adapter are set on every bind, so a recycled holder
        // always shows this car's entries.
        holder.rvInsurance.setLayoutManager(new LinearLayoutManager(mContext));
        // Of the nested callback's two values, only the entry id is forwarded, together with the
        // row position.
        holder.rvInsurance.setAdapter(new ItemInsuranceAdapter(mContext, item.getInsurInfo(), (id, lv) -> {
            if (Judge.p(lsn)) {
                lsn.onItemClick(pos, id);
            }
        }));
        holder.ivInfo.setOnClickListener(view -> {
            // The popup content is inflated fresh on each tap, with no parent, and popupWindow is
            // replaced by the new window.
            RelativeLayout contentLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.layout_popup_car_info, null, false);
            TextView tvCarInfo = contentLayout.findViewById(R.id.tv_insurance_item_carInfo);
            StringBuilder sb = new StringBuilder();
            sb.append("车架号：").append(item.getVinNumber());
            // The popup gets one line per insurance entry after the VIN line, so a car with two
            // entries shows three lines.
            int length = item.getInsurInfo().size();
            for (int i = 0; i < length; i++) {
                String deviceNumber = item.getInsurInfo().get(i).getDeviceNumber();
                sb.append("\n")
                        .append("设备号：")
                        .append(deviceNumber);
            }
            tvCarInfo.setText(sb.toString());
            // The window is created focusable and sized to its content.
            popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setContentView(contentLayout);
            // 设置外部可点击
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that the outside-touch setting above can dismiss the
            // popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The -4dp vertical offset is converted to pixels for the screen's density (-12px at
            // density 3), which pulls the popup up over the icon's bottom edge.
            popupWindow.showAsDropDown(holder.ivInfo, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4, mContext.getResources().getDisplayMetrics()));
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_insurance_car)
        ImageView ivInsuranceCar;
        @BindView(R.id.tv_insurance_carNo)
        TextView tvInsuranceCarNo;
        @BindView(R.id.tv_insurance_carModel)
        TextView tvInsuranceCarModel;
        @BindView(R.id.ivInfo)
        ImageView ivInfo;
        @BindView(R.id.rv_insurance)
        RecyclerView rvInsurance;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView through the matching binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }
}
