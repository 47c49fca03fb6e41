/*
 * Shows custom-layout toasts from the application context through one shared static Toast. Each
 * public method cancels the previously shown toast before building a new one, so only the latest
 * message stays visible. A null or empty message returns without showing anything. Centred toasts
 * use common_toast; top toasts use layout_top_toast, which holds both a success view and a failure
 * view, and the flag picks which one is shown.
 */
package com.altetro.moyou.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altetro.moyou.R;
import com.altetro.moyou.common.GlobalKt;

public class ToastUtils {
  public static final String TAG = "ToastUtils";
  /**
   * Holds the most recent toast so the next call can cancel it; every show method overwrites it.
   */
  private static Toast toast;

  /**
   * Centred, LENGTH_SHORT. The StringUtil.isEmpty check runs before the cancel, so an empty
   * message here leaves the current toast showing, unlike the other overloads, where cancel comes
   * first.
   */
  public static void showToasts(String mess) {

    if(StringUtil.isEmpty(mess)){
      return ;
    }
    if (toast != null) {
      toast.cancel();
    }
    if (mess == null || mess.length() == 0) {
      return;
    }
    toast = new Toast(GlobalKt.getAppCtx());
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    RelativeLayout relativeLayout = new RelativeLayout(GlobalKt.getAppCtx());
    View toast_view = LayoutInflater.from(GlobalKt.getAppCtx()).inflate(R.layout.common_toast, null);
    TextView view = toast_view.findViewById(R.id.tv_common_toast);
    view.setText(mess);
    relativeLayout.addView(toast_view);
    toast.setView(relativeLayout);
    toast.show();
 }


  // 顶部浮窗提示，区分成功与失败样式
  public static void showTopToasts(String mess,boolean success) {

    if (toast != null) {
      toast.cancel();
    }
    if (mess == null || mess.length() == 0) {
      return;
    }
    toast = new Toast(GlobalKt.getAppCtx());
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.TOP, 0, 0);
    RelativeLayout relativeLayout = new RelativeLayout(GlobalKt.getAppCtx());
      View toast_view = LayoutInflater.from(GlobalKt.getAppCtx()).inflate(R.layout.layout_top_toast, null);
    TextView tv_succucess = toast_view.findViewById(R.id.tv_success_content);
    TextView tv_fail = toast_view.findViewById(R.id.tv_fail_content);
     // Both text views get the message, and only the container chosen by success is made visible,
     // so the same layout serves both styles.
     tv_succucess.setText(mess);
     tv_fail.setText(mess);
    View ll_succucess = toast_view.findViewById(R.id.v_success_container);
     View ll_fail = toast_view.findViewById(R.id.v_fail_container);
     if (success){
       ll_succucess.setVisibility(View.VISIBLE);
       ll_fail.setVisibility(View.GONE);
     }else {
       ll_succucess.setVisibility(View.GONE);
       ll_fail.setVisibility(View.VISIBLE);
     }
    relativeLayout.addView(toast_view);
    toast.setView(relativeLayout);
    toast.show();
  }

  /**
   * duration goes straight to Toast.setDuration, which expects Toast.LENGTH_SHORT or
   * Toast.LENGTH_LONG.
   */
  public static void showToasts(String mess,int duration) {
    if (toast != null) {
      toast.cancel();
    }
    if (mess == null || mess.length() == 0) {
      return;
    }
    toast = new Toast(GlobalKt.getAppCtx());
    toast.setDuration(duration);
    toast.setGravity(Gravity.CENTER, 0, 0);
    RelativeLayout relativeLayout = new RelativeLayout(GlobalKt.getAppCtx());
    View toast_view = LayoutInflater.from(GlobalKt.getAppCtx()).inflate(R.layout.common_toast, null);
    TextView view = toast_view.findViewById(R.id.tv_common_toast);
    view.setText(mess);
    relativeLayout.addView(toast_view);
    toast.setView(relativeLayout);
    toast.show();
  }

  /**
   * Sets no duration, so the Toast default applies, and does not cancel the toast that was showing
   * before.
   */
  private static void makeToastAndShow(String text) {
    toast = new Toast(GlobalKt.getAppCtx());
    toast.setGravity(Gravity.CENTER, 0, 0);
    RelativeLayout relativeLayout = new RelativeLayout(GlobalKt.getAppCtx());
    View toast_view = LayoutInflater.from(GlobalKt.getAppCtx()).inflate(R.layout.common_toast, null);
    TextView view = toast_view.findViewById(R.id.tv_common_toast);
    view.setText(text);
    relativeLayout.addView(toast_view);
    toast.setView(relativeLayout);
    toast.show();

  }
}
