/*
 * Builds bottom-anchored popup menus from a list of labels or PopListBean entries and reports
 * which row the user tapped. Both methods follow the same steps: inflate pop_post_eidt, add one
 * centred 55dp TextView per entry with a 1dp divider between rows, wire the tap handlers, then
 * show a full-screen PopupWindow at the bottom of the chosen root. Every closing path first makes
 * the backdrop transparent and dismisses 50 ms later, while the dimmed backdrop is applied 360 ms
 * after showing. A row tap reads the stored "id" preference and passes it to Judge.n; when that
 * returns true, LoginActivity opens instead of the listener being called.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.altetro.moyou.R;
import com.altetro.moyou.activity.LoginActivity;
import com.altetro.moyou.bean.PopListBean;

import java.util.List;

public class PostUtil {
    /**
     * Shows one row per string in popupMenuItemList and calls onItemClickListener with the tapped
     * row's list index; the list must be non-null, and an empty list yields a popup holding only
     * the cancel row.
     */
    public static void showPop(Activity activity, ViewGroup parentLayout, List<String> popupMenuItemList, final OnItemClickListener onItemClickListener) {
        final ViewGroup rootView;
        // A null parentLayout falls back to the activity's decor view, which serves both as the
        // inflation parent and as the anchor for showAtLocation.
        if (parentLayout == null) {
            rootView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            rootView = parentLayout;
        }
        // Inflating with attachToRoot false lets rootView resolve the layout params without adding
        // the view to it; the PopupWindow then owns contentView.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_post_eidt, rootView, false);
        // MATCH_PARENT in both directions makes contentView cover the whole window, so a tap
        // anywhere outside the rows and the cancel button reaches the contentView click handler
        // below and closes the popup.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout ll = contentView.findViewById(R.id.ll_container);
        TextView tv_hint = contentView.findViewById(R.id.tv_hint);
        View v_line = contentView.findViewById(R.id.v_deliver);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the dim to fully transparent before the 50 ms delayed dismiss removes
                // the dark backdrop before the window goes away.
                window.getContentView().setBackgroundColor(Color.parseColor("#00000000"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.dismiss();
                    }
                }, 50);
            }
        });
        // The hint text and its divider line show only when the list contains this exact label;
        // any other list hides both.
        if (popupMenuItemList.contains("屏蔽用户所有帖子")){
            tv_hint.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }else {
            tv_hint.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        // Each row's index i is stored as its tag and handed to the listener, so for ["A","B","C"]
        // a tap on "B" reports 1.
        for (int i = 0; i < popupMenuItemList.size(); i++) {
            final TextView tv = new TextView(activity);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.getContentView().setBackgroundColor(Color.parseColor("#00000000"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            window.dismiss();
                        }
                    }, 50);
                    // The popup is already closing at this point; when the check returns true, the
                    // login screen opens and the listener is never called for this tap.
                    if (Judge.n(SharePreferenceUtils.getString(activity, "id"))) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        return;
                    }
                    onItemClickListener.onItemClick((Integer) tv.getTag());
                }
            });
            tv.setText(popupMenuItemList.get(i));
            tv.setTextColor(Color.parseColor("#303133"));
            tv.setGravity(Gravity.CENTER);
            tv.setTag(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ll.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(55)));
            // Dividers go only between rows, so n entries produce n-1 dividers and the last row
            // has none above the cancel row.
            if (i != popupMenuItemList.size() - 1) {
                View v = new View(activity);
                v.setBackgroundColor(Color.parseColor("#EDEDF0"));
                ll.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(1)));
            }
        }

        // The cancel row closes the popup the same way as a backdrop tap and never calls the
        // listener.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.getContentView().setBackgroundColor(Color.parseColor("#00000000"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.dismiss();
                    }
                }, 50);
            }
        });
        window.setAnimationStyle(R.style.PopupWindowStyle);
        // The semi-transparent black backdrop is set 360 ms after this call, so the window first
        // appears undimmed; if the popup closes sooner, this callback still runs on the dismissed
        // window's content view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                window.getContentView().setBackgroundColor(Color.parseColor("#77000000"));
            }
        }, 360);
        // A non-null background drawable together with setOutsideTouchable(true) lets PopupWindow
        // close on touches outside its content.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Same popup as showPop, but each row's text comes from PopListBean.getName(), the hint row is
     * always hidden, and the listener receives both the tapped index and that entry's bean.
     */
    public static void showPopBackText(Activity activity, ViewGroup parentLayout, List<PopListBean> popupMenuItemList, final OnItemCheckClickListener onItemCheckClickListener) {
        final ViewGroup rootView;
        if (parentLayout == null) {
            rootView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            rootView = parentLayout;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_post_eidt, rootView, false);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout ll = contentView.findViewById(R.id.ll_container);
        TextView tv_hint = contentView.findViewById(R.id.tv_hint);
        View v_line = contentView.findViewById(R.id.v_deliver);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.getContentView().setBackgroundColor(Color.parseColor("#00000000"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.dismiss();
                    }
                }, 50);
            }
        });
        tv_hint.setVisibility(View.GONE);
        v_line.setVisibility(View.GONE);
        for (int i = 0; i < popupMenuItemList.size(); i++) {
            // Captured as final per iteration so each row's click handler reports its own bean
            // rather than the last one in the list.
            final PopListBean popListBean = popupMenuItemList.get(i);
            final TextView tv = new TextView(activity);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    window.getContentView().setBackgroundColor(Color.parseColor("#00000000"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            window.dismiss();
                        }
                    }, 50);
                    if (Judge.n(SharePreferenceUtils.getString(activity, "id"))) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        return;
                    }
                    // Tag and bean come from the same iteration, so the index always matches
                    // popListBean's position in popupMenuItemList.
                    onItemCheckClickListener.onItemCheckClick((Integer) tv.getTag(),popListBean);
                }
            });
            tv.setText(popupMenuItemList.get(i).getName());
            tv.setTextColor(Color.parseColor("#303133"));
            tv.setGravity(Gravity.CENTER);
            tv.setTag(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ll.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(55)));
            if (i != popupMenuItemList.size() - 1) {
                View v = new View(activity);
                v.setBackgroundColor(Color.parseColor("#EDEDF0"));
                ll.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(1)));
            }
        }

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.getContentView().setBackgroundColor(Color.parseColor("#00000000"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.dismiss();
                    }
                }, 50);
            }
        });
        window.setAnimationStyle(R.style.PopupWindowStyle);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                window.getContentView().setBackgroundColor(Color.parseColor("#77000000"));
            }
        }, 360);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int itemId);
    }
    public interface OnItemCheckClickListener {
        void onItemCheckClick(int itemId, PopListBean popListBean);
    }
}
