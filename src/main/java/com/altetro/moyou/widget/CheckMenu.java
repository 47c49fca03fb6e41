/*
 * A TextView that switches between a checked and an unchecked look on each tap and reports the
 * change along with its own text. status holds the current state, and refreshLayout maps it to a
 * text color and a background drawable. statusOld records the last state that a tap or setChecked
 * produced. Taps notify the listener, while setChecked changes the state silently.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.altetro.moyou.R;

public class CheckMenu extends TextView {

    private final static String TAG = "CheckMenu";

    private final static int STATUS_ChECKED = 1;				//选中
    private final static int STATUS_UNChECKED = 2;				//未选中

    /**
     * Only the two STATUS_ values are ever assigned, so the two branches in refreshLayout cover
     * every state.
     */
    private int status = STATUS_UNChECKED;
    private int statusOld = STATUS_UNChECKED;

    private Context context;
    private OnChangeListener changeListener;

    public interface OnChangeListener{
        void onChange(String name, Boolean isChecked);
    }

    public CheckMenu(Context context) {
        super(context);
        init(context);
    }

    public CheckMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);

        // Registered on the view itself, so a later setOnClickListener call from outside would
        // replace the toggling.
        this.setOnClickListener(clickListener);

        status = STATUS_UNChECKED;
        refreshLayout();
    }

    private void refreshLayout() {
        if (STATUS_ChECKED == status) {		//选中状态
            setTextColor(Color.parseColor("#2A67FF"));
                setBackgroundResource(R.drawable.bg_btn_border_corner_little_blue_solid);
        }else if (STATUS_UNChECKED == status) {			//未选中状态
            setTextColor(Color.parseColor("#333333"));
                setBackgroundResource(R.drawable.bg_btn_corner_little_grey_solid);
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (STATUS_ChECKED == status) {
                status = STATUS_UNChECKED;
            }else if (STATUS_UNChECKED == status) {
                status = STATUS_ChECKED;
            }

            // Every path sets statusOld to status, so after a tap the two always differ and the
            // listener fires on each tap; for example, tapping an unchecked item reports true.
            if (statusOld != status) {
                if (null != changeListener) {
                    changeListener.onChange(getText().toString(), isChecked());
                }
                statusOld = status;
            }

            refreshLayout();
        }
    };

    /**
     * Changes the state without calling the listener; statusOld is moved along so the next tap
     * compares against this state.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            status = STATUS_ChECKED;
        }else {
            status = STATUS_UNChECKED;
        }

        if (statusOld != status) {
            statusOld = status;
        }
        refreshLayout();
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public boolean isChecked() {
        return STATUS_ChECKED == status;
    }
}
