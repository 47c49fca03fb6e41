/*
 * A bottom-anchored, full-width dialog offering three map choices and a cancel button.
 * show(listener) stores the callback before displaying, and it must be used instead of the plain
 * show. Each button click first checks the installed-apps permission through XXPermissions. If the
 * permission is missing, an InfoDialog explains the request, and a grant resumes the same click.
 * Handling a click dismisses the dialog and, for a map button, reports the matching MapSelect to
 * the listener.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.altetro.moyou.R;

import java.util.List;

public class MapSelectDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "MapSelectDialog";

    private Context context;
    /**
     * Set only by show(OnSelectListener) and called without a null check in toOpenApp.
     */
    private OnSelectListener lsn;
    @BindView(R.id.baidu_btn)
    TextView baidu_btn;
    @BindView(R.id.gaode_btn)
    TextView gaode_btn;
    @BindView(R.id.tencent_btn)
    TextView tencent_btn;
    @BindView(R.id.cancel_btn)
    TextView cancel_btn;

    public MapSelectDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Android requires window features to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_map_navagation_sheet);
        initWindow();//初始化弹出的style
        setCanceledOnTouchOutside(true);//点击外部可关闭页面
        setCancelable(true);//点击返回键可关闭页面
        // Binding after setContentView lets the @BindView fields resolve from the dialog's
        // content.
        ButterKnife.bind(this);
        baidu_btn.setOnClickListener(this);
        gaode_btn.setOnClickListener(this);
        tencent_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
    }

    private void initWindow() {
        Window window = getWindow();
        // The transparent window background lets the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width in pixels, combined with bottom gravity so the sheet spans the bottom edge.
        params.width = context.getResources().getDisplayMetrics().widthPixels;//使宽度为全屏
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Every button, cancel included, goes through this check. Without the permission, even
        // cancel first shows the request dialog.
        if (XXPermissions.isGranted(context, "com.android.permission.GET_INSTALLED_APPS")) {
            toOpenApp(v);
        } else {
            InfoDialog dialog = new InfoDialog(context);
            // Confirming starts the permission request. Only onGranted is overridden, so a denial
            // leaves this dialog open with nothing selected.
            dialog.show("权限申请", "读取已安装的应用信息，用于位置导航", "取消", "确定", () -> {
                XXPermissions.with(context)
                        .permission("com.android.permission.GET_INSTALLED_APPS")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The captured view carries the original choice, so the grant
                                // completes the click the user made.
                                toOpenApp(v);
                            }
                        });
                return null;
            }, null);

        }
    }

    private void toOpenApp(View v) {
        switch (v.getId()) {
            case R.id.baidu_btn:
                // Dismissed before the callback, so the listener runs with the sheet already
                // closed.
                dismiss();
                lsn.onSelect(MapSelect.BaiDu);
                break;
            case R.id.gaode_btn:
                dismiss();
                lsn.onSelect(MapSelect.GaoDe);
                break;
            case R.id.tencent_btn:
                dismiss();
                lsn.onSelect(MapSelect.Tencent);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }


    /**
     * Calling the inherited show() instead leaves lsn unset for the map buttons.
     */
    public void show(OnSelectListener lsn) {
        this.lsn = lsn;
        super.show();
    }

    public interface OnSelectListener {
        void onSelect(MapSelect select);
    }

    public enum MapSelect {
        BaiDu,
        GaoDe,
        Tencent
    }
}
