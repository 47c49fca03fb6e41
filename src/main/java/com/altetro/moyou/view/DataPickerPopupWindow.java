/*
 * Shows option lists as a bottom sheet over the calling activity. alertBottomOptionNotWheel first
 * closes any open sheet, then fills the list and wires row clicks to the caller's listener. It
 * dims the activity window and shows the sheet at the bottom of the screen. Closing through the
 * cancel button, an outside touch, back, or dismissPopup runs the dismiss listener, which restores
 * the dimming and drops the stored reference.
 */
package com.altetro.moyou.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.BaseRecyclerAdapter;
import com.altetro.moyou.adapter.BottomOptionNotWheelItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom option sheets. alertBottomOptionNotWheel lists plain options above a cancel button
 * (layout_bottom_option_not_wheel: RecyclerView rcv_option, tv_option_cancel; rows
 * layout_bottom_option_not_wheel_item: tv_option_name). With canFirstItemClick false the first
 * option is a grey hint that does not react. The caller closes the sheet with dismissPopup.
 * One sheet is open at a time.
 */
public class DataPickerPopupWindow {

    /**
     * The open sheet, or null. It is cleared by dismissPopup and by the sheet's own dismiss
     * listener.
     */
    private static PopupWindow popupWindow;

    public static void alertBottomOptionNotWheel(Context context, List<String> options,
                                                 final BaseRecyclerAdapter.OnClickListener listener,
                                                 final boolean canFirstItemClick) {
        dismissPopup();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_option_not_wheel, null, false);
        RecyclerView rv = view.findViewById(R.id.rcv_option);
        rv.setLayoutManager(new LinearLayoutManager(context));
        BottomOptionNotWheelItemAdapter adapter = new BottomOptionNotWheelItemAdapter(context,
                R.layout.layout_bottom_option_not_wheel_item, canFirstItemClick);
        // The options are copied, so changes to the caller's list afterwards do not reach the
        // sheet; null gives an empty sheet.
        adapter.setDatas(options == null ? new ArrayList<String>() : new ArrayList<>(options));
        adapter.setOnClickListener((v, position) -> {
            // The hint row is blocked here as well, beside whatever the adapter does with
            // canFirstItemClick.
            if (!canFirstItemClick && position == 0) {
                return;
            }
            // The sheet stays open after an option is chosen; the caller closes it.
            if (listener != null) {
                listener.onClick(v, position);
            }
        });
        rv.setAdapter(adapter);
        view.findViewById(R.id.tv_option_cancel).setOnClickListener(v -> dismissPopup());

        // Focusable, so the sheet takes back presses and outside touches dismiss it.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Setting a background is what lets outside touches dismiss the PopupWindow; colour 0
        // keeps it transparent.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        // Dims the whole activity window to half while the sheet is open; a non-Activity context
        // gets no dimming.
        setBackgroundAlpha(activity, 0.5f);
        window.setOnDismissListener(() -> {
            setBackgroundAlpha(activity, 1f);
            // The field is cleared only if it still points at this sheet, so dismissing an older
            // sheet never forgets a newer one.
            if (popupWindow == window) {
                popupWindow = null;
            }
        });
        popupWindow = window;
        // The decor view provides the activity's window; Gravity.BOTTOM with zero offsets puts the
        // sheet at the bottom of the screen.
        View anchor = activity != null ? activity.getWindow().getDecorView() : view;
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static void dismissPopup() {
        PopupWindow window = popupWindow;
        // Cleared before dismissing, so that repeated calls are harmless.
        popupWindow = null;
        if (window != null && window.isShowing()) {
            try {
                window.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
    }

    private static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
