/*
 * onCreateView fills both pickers from the stored times and wires the buttons: confirm writes both
 * times, cancel writes nothing. onStart then turns the dialog window into a full-width,
 * transparent panel pinned to the bottom, after super.onStart has created and shown it.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.SharePreferenceUtils;

/**
 * Bottom sheet picking the abnormal-driving period: a start and an end time of day
 * (dialog_select_time: TimePickers startTimeView and endTimeView, tv_cancel, tv_confirm).
 * The choice is kept in the preferences "abnormalStartTime" / "abnormalEndTime" as "HH:mm".
 */
public class SelectTimeDialog extends DialogFragment {

    private static final String TAG = "SelectTimeDialog";
    /**
     * Package-visible, so other code in this package can read the same preferences.
     */
    static final String KEY_START = "abnormalStartTime";
    static final String KEY_END = "abnormalEndTime";

    public void show(FragmentManager manager) {
        // The fragment is added under this tag.
        show(manager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_time, container, false);
        final TimePicker start = view.findViewById(R.id.startTimeView);
        final TimePicker end = view.findViewById(R.id.endTimeView);
        // A 24-hour picker uses hours 0–23, matching the stored "HH" part.
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        // Defaults are 22:00 and 06:00 when nothing is stored. The start and end are never
        // compared anywhere, so an end earlier than the start is kept as chosen.
        setTime(start, SharePreferenceUtils.getString(requireContext(), KEY_START, "22:00"));
        setTime(end, SharePreferenceUtils.getString(requireContext(), KEY_END, "06:00"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Both values are written on confirm, even if neither was changed.
            SharePreferenceUtils.setString(requireContext(), KEY_START, format(start));
            SharePreferenceUtils.setString(requireContext(), KEY_END, format(end));
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Removes the default dialog background so only the layout's own shape shows, at full
            // width along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * "22:00" sets hour 22, minute 0. A null, "7" or "ab:cd" throws, and the picker keeps whatever
     * time it had.
     */
    private static void setTime(TimePicker picker, String hhmm) {
        try {
            String[] parts = hhmm.split(":");
            picker.setHour(Integer.parseInt(parts[0]));
            picker.setMinute(Integer.parseInt(parts[1]));
        } catch (Exception ignored) {
            // keep the picker's current time
        }
    }

    /**
     * "%02d" pads so that 6 and 5 give "06:05", which setTime can read back; Locale.ROOT keeps the
     * digits ASCII.
     */
    private static String format(TimePicker picker) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
