/*
 * Binds each warning message in the list to one row and reports taps on it. onBindViewHolder fills
 * the row from the message, using alarmName to turn the alarm type into a label and formatTime to
 * shorten its time. Both helpers return printable text for any input. Each bind sets a fresh tap
 * listener that hands that row's message to the Kotlin callback.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.MsgDeviceWarningBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The safety-warning messages of the message centre (layout_adapter_msg_safe_warning: ivCar,
 * tvCarNick, tvCarNo, tvTime, tvName, tvContent): which car, when, what kind of warning and
 * where. The list is the caller's, kept by reference. A tap hands the message to the listener.
 */
public class MsgSafeWarningAdapter extends RecyclerView.Adapter<MsgSafeWarningAdapter.ViewHolder> {

    /**
     * The position in this array is the alarm code: type "8" reads ALARM_NAMES[8], "超速", which
     * shows as "超速预警".
     */
    private static final String[] ALARM_NAMES = {
            "光敏", "低电", "断电", "防盗", "设备拆除", "伪基站", "SOS", "紧急", "超速", "GPS天线关闭",
            "震动", "非法移动", "非法拆除", "碰撞", "急加速", "急减速", "急转弯", "低电量"
    };

    private final Context mContext;
    private final List<MsgDeviceWarningBean> mList;
    private final Function1<MsgDeviceWarningBean, Unit> mOnClick;

    public MsgSafeWarningAdapter(Context context, List<MsgDeviceWarningBean> list,
                                 Function1<MsgDeviceWarningBean, Unit> onClick) {
        mContext = context;
        mList = list;
        mOnClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_msg_safe_warning, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MsgDeviceWarningBean msg = mList.get(position);
        // Every row shows the same default car picture.
        holder.ivCar.setImageResource(R.mipmap.car_default_logo);
        String remark = msg.getCarUserRemark();
        holder.tvCarNick.setText(TextUtils.isEmpty(remark) ? "" : remark);
        // When the remark is empty the nickname view is hidden, not just blanked.
        holder.tvCarNick.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        // A message with no plate number shows "暂未上牌".
        holder.tvCarNo.setText(TextUtils.isEmpty(msg.getPlateNumber()) ? "暂未上牌" : msg.getPlateNumber());
        holder.tvTime.setText(formatTime(msg.getAlarmTime()));
        // An unknown code leaves only "预警".
        holder.tvName.setText(alarmName(msg.getAlarmType()) + "预警");
        holder.tvContent.setText("您的车辆在" + (msg.getAddress() == null ? "" : msg.getAddress()) + ",发生预警");
        // The listener captures this bind's message, so a recycled row reports the message it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (mOnClick != null) {
                mOnClick.invoke(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    private static String alarmName(String type) {
        try {
            // Surrounding spaces are trimmed, so " 3 " gives index 3, "防盗". Null, non-numbers and
            // codes outside 0..17 give an empty name.
            int index = Integer.parseInt(type == null ? "" : type.trim());
            return index >= 0 && index < ALARM_NAMES.length ? ALARM_NAMES[index] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" (or with a T) shown as "MM-dd HH:mm"; other text as it is. */
    private static String formatTime(String alarmTime) {
        if (TextUtils.isEmpty(alarmTime)) {
            return "";
        }
        try {
            // Every T becomes a space first, so both separators parse, and parse ignores any text
            // after the seconds. Both formats use the device time zone, so the clock time is not
            // shifted.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(alarmTime.replace("T", " "));
            return new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(date);
        } catch (ParseException e) {
            // Text that does not begin with the expected pattern is shown unchanged.
            return alarmTime;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCar;
        final TextView tvCarNick;
        final TextView tvCarNo;
        final TextView tvTime;
        final TextView tvName;
        final TextView tvContent;

        ViewHolder(View view) {
            super(view);
            ivCar = view.findViewById(R.id.ivCar);
            tvCarNick = view.findViewById(R.id.tvCarNick);
            tvCarNo = view.findViewById(R.id.tvCarNo);
            tvTime = view.findViewById(R.id.tvTime);
            tvName = view.findViewById(R.id.tvName);
            tvContent = view.findViewById(R.id.tvContent);
        }
    }
}
