/*
 * Shows a vehicle's insurance orders as RecyclerView rows, one InsuranceOrderBean per row, and
 * reports taps to the listener given at construction. Each bind parses the order's begin and end
 * strings, compares them with the moment the adapter was created, and picks one of three states:
 * not yet started, in force, or expired. In-force rows show either elapsed coverage or, within a
 * month of the end, a countdown. Binding also writes statusStr and dateNumStr back into the bean,
 * so those fields are filled only once a row has been bound.
 */
package com.altetro.moyou.bean.insurance;

import static com.altetro.moyou.common.GlobalKt.getSdf;
import static com.altetro.moyou.common.GlobalKt.getSdf3;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.OnItemClickListener;
import com.altetro.moyou.utils.DateUtil;
import com.altetro.moyou.utils.Judge;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemInsuranceAdapter extends RecyclerView.Adapter<ItemInsuranceAdapter.InsuranceViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<InsuranceOrderBean> mList;
    private OnItemClickListener lsn;
    /**
     * Reference time for all status decisions, fixed when the adapter is built; the day counts
     * below use the clock at bind time instead.
     */
    private Calendar now;

    private DateUtil dateUtil;

    public ItemInsuranceAdapter(Context context, List<InsuranceOrderBean> mList, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        now = Calendar.getInstance();
        this.mList = mList;
        this.lsn = lsn;
        dateUtil = new DateUtil();
        now.setTime(new Date());
    }

    @NonNull
    @Override
    public InsuranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params apply.
        View view = mLayoutInflater.inflate(R.layout.item_insurance_car_info, parent, false);
        return new InsuranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InsuranceViewHolder holder, int position) {
        InsuranceOrderBean innerBean = mList.get(position);
        // Row titles are numbered from 1, e.g. position 0 reads 保单1.
        holder.tvName.setText("保单" + (position + 1));
        holder.tvMoneyCount.setText(Judge.n(innerBean.getPilferPrice()) ? "- -" : innerBean.getPilferPrice() + "万");
        holder.tvYearCount.setText(Judge.n(innerBean.getDeadLine()) ? "- -年" : innerBean.getDeadLine() + "年");
        GlobalKt.log("TAG", "-=-=" + innerBean.getInsurEndDate());
        try {

            Date parse1 = getSdf3().parse(innerBean.getInsurEndDate());

            // The shown end date is one day before the stored end, so an end on the first of a
            // month displays as the last day of the previous month.
            Calendar emd = Calendar.getInstance();
            emd.setTime(parse1);
            emd.add(Calendar.DATE, -1);
            Date time = emd.getTime();
            final String enddate = getSdf().format(time);

            String startDate = getSdf().format(getSdf3().parse(innerBean.getInsurBeginDate()));

            holder.tvPeriod.setText("保障期限：" + startDate + " 至 " + enddate);

            // Reset the active colours and arrow on every bind, because a recycled view may still
            // carry the grey styling applied to an expired row.
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.ivRightArrow.setImageResource(R.mipmap.ic_insurcance_right);
            holder.tvPeriod.setTextColor(Color.parseColor("#6B6B6B"));
            holder.tvMoneyCount.setTextColor(Color.parseColor("#99000000"));
            holder.tvYearCount.setTextColor(Color.parseColor("#99000000"));

            // Status checks use the stored end instant, not the one-day-earlier date shown in the
            // period text.
            Date startTime = getSdf3().parse(innerBean.getInsurBeginDate());
            Date endTime = getSdf3().parse(innerBean.getInsurEndDate());

            // Both boundaries are inclusive: a reference time equal to the start or the end counts
            // as in force.
            if (now.getTime().before(startTime)) {
                holder.tvStatus.setTextColor(Color.parseColor("#939393"));
                holder.tvStatus.setText("未生效");
                holder.llDays.setVisibility(View.GONE);
                innerBean.setStatusStr("未生效");
            } else if (!now.getTime().before(startTime) && !now.getTime().after(endTime)) {
                innerBean.setStatusStr("保障中");

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endTime);

                // Rows more than one calendar month before the end show elapsed time; within the
                // last month they switch to a countdown.
                calendar.add(Calendar.MONTH, -1);

                if (now.getTime().before(calendar.getTime())) {
                    // Elapsed count from the order's begin to the current clock, displayed as
                    // days.
                    long dateDiff = DateUtil.dateDiff(innerBean.getInsurBeginDate(), getSdf3().format(new Date()), "yyyy-MM-dd HH:mm:ss");
                    // Below 365, or zero or negative, the year fields are hidden; otherwise the
                    // count splits into 365-day years and a remainder, e.g. 400 shows 1 year and
                    // 35 days.
                    if (dateDiff / 365 <= 0) {
                        holder.tvYear.setVisibility(View.GONE);
                        holder.tvYearUnit.setVisibility(View.GONE);

                        holder.tvDay.setText("" + dateDiff);
                        innerBean.setDateNumStr("已保障" + dateDiff + "天");
                    } else {
                        // Restored explicitly because a recycled view may have had the year fields
                        // hidden by an earlier bind.
                        holder.tvYear.setVisibility(View.VISIBLE);
                        holder.tvYearUnit.setVisibility(View.VISIBLE);

                        holder.tvYear.setText(dateDiff / 365 + "");
                        holder.tvDay.setText(dateDiff % 365 + "");

                        innerBean.setDateNumStr("已保障" + dateDiff / 365 + "年" + dateDiff % 365 + "天");
                    }

                    holder.tvDay.setVisibility(View.VISIBLE);
                    holder.tvDayUnit.setVisibility(View.VISIBLE);

                    holder.tvYear.setTextColor(Color.parseColor("#B300BB4D"));
                    holder.tvYearUnit.setTextColor(Color.parseColor("#B300BB4D"));
                    holder.tvDay.setTextColor(Color.parseColor("#B300BB4D"));
                    holder.tvDayUnit.setTextColor(Color.parseColor("#B300BB4D"));

                    holder.tvStatus.setTextColor(Color.parseColor("#B3000000"));
                    holder.tvStatus.setText("已保障");
                } else {
                    //倒计时 距离保障失效还有
                    long dateDiff = DateUtil.dateDiff(getSdf3().format(new Date()), innerBean.getInsurEndDate(), "yyyy-MM-dd HH:mm:ss");
                    // Countdown from the current clock to the stored end, shown as days only and
                    // in red, with the year fields hidden.
                    holder.tvYear.setVisibility(View.GONE);
                    holder.tvYearUnit.setVisibility(View.GONE);
                    holder.tvDay.setVisibility(View.VISIBLE);
                    holder.tvDayUnit.setVisibility(View.VISIBLE);

                    holder.tvDay.setTextColor(Color.parseColor("#FF4A4A"));
                    holder.tvDayUnit.setTextColor(Color.parseColor("#FF4A4A"));

                    holder.tvDay.setText("" + dateDiff);
                    holder.tvStatus.setText("倒计时");
                    innerBean.setDateNumStr("倒计时" + dateDiff + "天");
                }

                // Applies to both in-force variants; the countdown branch sets no status colour of
                // its own.
                holder.tvStatus.setTextColor(Color.parseColor("#B3000000"));

                // llDays is hidden for the other two states, so it must be shown again here for
                // recycled views.
                holder.llDays.setVisibility(View.VISIBLE);
            } else if (now.getTime().after(endTime)) {
                // Expired rows grey out the title, arrow, period and amounts; the reset at the top
                // of the try block undoes this on the next bind.
                holder.tvStatus.setTextColor(Color.parseColor("#B3FF4A4A"));
                holder.tvStatus.setText("已失效");
                holder.llDays.setVisibility(View.GONE);
                innerBean.setStatusStr("已失效");
                holder.tvName.setTextColor(Color.parseColor("#C2C2C2"));
                holder.ivRightArrow.setImageResource(R.mipmap.ic_insurcance_right_grey);
                holder.tvPeriod.setTextColor(Color.parseColor("#C2C2C2"));
                holder.tvMoneyCount.setTextColor(Color.parseColor("#BDBDBD"));
                holder.tvYearCount.setTextColor(Color.parseColor("#BDBDBD"));
            }
        } catch (ParseException e) {
            // A parse failure skips the remaining date-based updates; texts set before the failing
            // parse stay, and statusStr is not written.
            e.printStackTrace();
        }

        // Reports the position captured at bind time, with a constant 1 as the second argument.
        holder.itemView.setOnClickListener(v -> lsn.onItemClick(position, 1));

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Fields are package-private so the binding class can assign them; ButterKnife.bind finds that
     * class by this holder's name.
     */
    public static class InsuranceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.iv_rightArrow)
        ImageView ivRightArrow;
        @BindView(R.id.tvPeriod)
        TextView tvPeriod;
        @BindView(R.id.tvMoneyCount)
        TextView tvMoneyCount;
        @BindView(R.id.tvYearCount)
        TextView tvYearCount;
        @BindView(R.id.tvDayUnit)
        TextView tvDayUnit;
        @BindView(R.id.llDays)
        LinearLayout llDays;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvYear)
        TextView tvYear;
        @BindView(R.id.tvYearUnit)
        TextView tvYearUnit;
        @BindView(R.id.tvDay)
        TextView tvDay;

        public InsuranceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
