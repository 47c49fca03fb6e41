/*
 * Shows a list of strings in a popup window at the bottom of the screen and reports the chosen row
 * to a callback. The constructor builds the whole window at once: initPopup creates and configures
 * the PopupWindow, then initView fills its list and wires its buttons. show dims the host Activity
 * window before showing. Closing by row tap, close button, cancel button or outside tap ends in
 * the window's dismissal, whose listener restores full opacity. The list passed in is shared by
 * reference with the adapter and the click handler.
 */
package com.altetro.moyou.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.DisplayUtil;

import java.util.List;

/**
 * 文件名：BottomListPopup
 * 功    能：底部列表弹窗（支持点击外部关闭）
 * 类    型：Android
 */
public class BottomListPopup {
    
    /**
     * Must be an Activity for the dimming in setBackgroundAlpha to take effect.
     */
    private Context context;
    private PopupWindow popupWindow;
    private List<String> dataList;
    private OnItemClickListener listener;
    
    /**
     * item点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }
    
    public BottomListPopup(Context context, List<String> dataList, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        // Runs after the fields are set because initView hands dataList to the adapter.
        initPopup();
    }
    
    private void initPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_bottom_list, null);
        
        // 设置popup窗口大小
        int height = DisplayUtil.dip2px(context.getApplicationContext(), 320.0f);
        // Full screen width, 320 dp tall after DisplayUtil converts it to pixels.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        
        // 设置popup属性
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the window or the back key close it;
        // older Android versions also need a background drawable for that, hence the transparent
        // ColorDrawable below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        // 弹窗关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the 0.7 set in show and runs on every dismissal, including outside
                // taps that never pass through dismiss().
                setBackgroundAlpha(1.0f);
            }
        });
        
        initView(popupView);
    }
    
    private void initView(View popupView) {
        ListView listView = popupView.findViewById(R.id.list_view);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        ImageButton btnClose = popupView.findViewById(R.id.btn_close);
        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        
        // 设置适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 
                R.layout.item_popup_list, R.id.tv_text, dataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses item_popup_list and binds tv_text from the
                // list.
                View view = super.getView(position, convertView, parent);
                TextView tvText = view.findViewById(R.id.tv_text);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                
                // 设置文字
                tvText.setText(dataList.get(position));
                
                // 可以根据需要设置图标
                int[] icons = {
                    android.R.drawable.ic_menu_edit,
                    android.R.drawable.ic_menu_save,
                    android.R.drawable.ic_menu_delete,
                    android.R.drawable.ic_menu_share
                };
                // Only the first four rows get an icon; for example, position 5 leaves iv_icon as
                // the inflated or reused row had it.
                if (position < icons.length) {
                    ivIcon.setImageResource(icons[position]);
                }
                
                return view;
            }
        };
        listView.setAdapter(adapter);
        
        // 设置点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Reports before closing, so the callback runs while the popup is still
                    // showing; with a null listener the tap only closes it.
                    listener.onItemClick(position, dataList.get(position));
                }
                dismiss();
            }
        });
        
        // 关闭按钮点击
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        // 取消按钮点击
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    /**
     * 显示弹窗
     */
    public void show(View parent) {
        // Skipped while already showing, so repeated calls neither dim again nor show again.
        if (popupWindow != null && !popupWindow.isShowing()) {
            setBackgroundAlpha(0.7f);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
    
    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    
    /**
     * 设置背景透明度
     */
    private void setBackgroundAlpha(float alpha) {
        // With a non-Activity context, such as an application context, nothing is dimmed; 0.7
        // makes the host window 70% opaque and 1.0 restores it.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
        }
    }
    
    /**
     * 更新标题
     */
    public void setTitle(String title) {
        if (popupWindow != null && popupWindow.getContentView() != null) {
            // Looks tv_title up again from the content view, so it works whether or not the popup
            // is showing.
            TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }
}
