/*
 * Dialog that lets the user pick one of two map layer types and reports the pick to a callback.
 * When the views are set up, it reads the saved map type from MMKVTools and highlights the
 * matching icon. Each tap sends the type to the callback and swaps the two icon backgrounds. The
 * dialog never saves the choice itself; the callback owner handles that.
 */
package com.elberex.tianshu.library.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.utils.MMKVTools;

public class SelectLayerDialog extends BaseDialog {
    public ImageView btClose;
    public LinearLayout bt1,bt2;
    public ImageView iv1,iv2;
    /**
     * Assigned through setCallback. The option listeners call it directly, so it must be set
     * before either option can be tapped.
     */
    public SelectLayerCallback callback;

    public SelectLayerDialog(Context context) {
        super(context);
    }

    public SelectLayerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectLayerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_layer_dialog;
    }

    @Override
    public void initViews(View contentView) {
        btClose = findViewById(R.id.bt_colse);
        bt1 = findViewById(R.id.bt_1);
        bt2 = findViewById(R.id.bt_2);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        // Close only dismisses the dialog and sends nothing to the callback.
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The callback is notified before the icons change. Exactly one icon then shows the
        // selected drawable: tapping option 1 gives iv1 the true background and iv2 the false one.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.selectMapType(1);
                iv1.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_true));
                iv2.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_false));
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.selectMapType(2);
                iv1.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_false));
                iv2.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_true));
            }
        });
        // Type 1 highlights the first icon and type 2 the second. Any other stored value leaves
        // both icons with their layout backgrounds, so nothing appears selected.
        int mt = MMKVTools.getMapType();
        switch (mt){
            case 1:
                iv1.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_true));
                iv2.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_false));
                break;
            case 2:
                iv1.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_false));
                iv2.setBackground(getContext().getDrawable(R.drawable.select_layer_bg_true));
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCallback(SelectLayerCallback callback) {
        this.callback = callback;
    }

    /**
     * The type passed is 1 for the first option and 2 for the second, matching the values read
     * from MMKVTools.
     */
    public interface SelectLayerCallback {
        void selectMapType(int type);
    }
}
