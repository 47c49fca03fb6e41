/*
 * A settings row with a title, a ToggleButton and a divider line, where a cover view can block the
 * toggle. init inflates the layout, applies the ToggleTextStyle attributes and forwards toggle
 * events to the listener set through setOnToggleChanged. setEnable shows or hides the cover, and
 * setChecked drives the toggle directly.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.view.ToggleButton;

/**
 * 类介绍：消息提示Item
 */
public class CusMsgHintItem extends LinearLayout {
    private String title;
    private boolean isCheckable;
    private boolean isVisiableLine;
    private TextView tvTitle;
    private ToggleButton button;
    private View cover;
    private View view;
    private View v_line;

    private ToggleButton.OnToggleChanged onToggleChanged;

    /**
     * Passes null attributes, so the title stays as the layout has it and the toggle stays usable.
     */
    public CusMsgHintItem(Context context) {
        super(context);
        init(context, null);
    }

    public CusMsgHintItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CusMsgHintItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated without a parent, then added as the single child at the end of init.
        view = LayoutInflater.from(context).inflate(R.layout.layout_msg_hint_item, null, false);
        tvTitle = view.findViewById(R.id.tv_title);
        button = view.findViewById(R.id.tb);
        cover = view.findViewById(R.id.v_cover);
        v_line = view.findViewById(R.id.v_line);
        cover.setFocusable(true);
        // 遮罩拦截点击，使开关不可操作
        cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (attrs != null) {
            //获取自定义的属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleTextStyle);
            // Index 2 is the title, 0 says whether the toggle is usable and 1 whether the line
            // shows; the last two default to true when absent.
            title = typedArray.getString(2);
            isCheckable = typedArray.getBoolean(0, true);
            isVisiableLine = typedArray.getBoolean(1, true);
            typedArray.recycle();

            tvTitle.setText(title);
            // A row that is not checkable both shows the cover and disables the button; setEnable
            // changes only the cover, so the button's enabled flag stays as set here.
            if (!isCheckable) {
                cover.setVisibility(View.VISIBLE);
                button.setEnabled(false);
            }

            if (!isVisiableLine) {
                v_line.setVisibility(GONE);
            }
        }

        button.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The outer listener is read at toggle time, so it can be set before or after
                // inflation; with none set, the toggle still changes but no one is told.
                if (onToggleChanged != null) {
                    onToggleChanged.onToggle(on);
                }
            }
        });
        addView(view);
    }

    public void setOnToggleChanged(ToggleButton.OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置是否可点击
     */
    public void setEnable(boolean enable) {
        if (enable) {
            cover.setVisibility(GONE);
        } else {
            cover.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置开关状态
     *
     * @param checked 是否打开
     */
    public void setChecked(boolean checked) {
        if (checked) {
            button.setToggleOn();
        } else {
            button.setToggleOff();
        }
    }
}
