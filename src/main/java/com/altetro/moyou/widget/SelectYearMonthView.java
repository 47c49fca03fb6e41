/*
 * A stepper view that shows a single year, or a year-month label, and lets the user step back up
 * to five steps from a starting value with a left button and forward again with a right button.
 * setParameters stores the mode, the starting value and a listener, then calls init. init inflates
 * the layout, writes the first label and attaches both click handlers. The handlers share value
 * and defaultValue: value moves, while defaultValue stays fixed as the upper end, and each step
 * that changes value is reported to the listener. setParameters must run before setDateCanChange,
 * because the button views are only looked up in init.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.common.GlobalKt;

import java.util.Calendar;

public class SelectYearMonthView extends LinearLayout {

    /**
     * Log tag used when setParameters rejects a default value.
     */
    private String tag = "SelectYearMonthView";

    /**
     * Mode constants passed to setParameters; the same value comes back to the listener as its
     * type argument.
     */
    public static final int TYPE_YEAR = 9161049;
    public static final int TYPE_MONTH = 9161050;
    private Context mContext;
    /**
     * 最多显示 的item个数
     */
    private final int max = 6;
    /**
     * 9161049年类型 9161050月类型
     */
    private int mType = TYPE_YEAR;

    /**
     * The year or month number currently shown. It starts equal to defaultValue and stays inside a
     * window of max values ending at defaultValue; for example, defaultValue 2024 allows 2019 to
     * 2024.
     */
    private int value = 0;
    /**
     * Upper end of the window and the point where the right button stops. Only setParameters sets
     * it, and only to a value of at least 1.
     */
    private int defaultValue = 0;
    private LinearLayout llLeft, llRight;
    private TextView tvContent;


    public SelectYearMonthView(Context context) {
        this(context, null);
    }

    /**
     * Only keeps the context; no child layout exists until setParameters calls init, so the view
     * is empty until then.
     */
    public SelectYearMonthView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * removeAllViews runs first, so a second call to setParameters replaces the inflated layout
     * instead of stacking another copy.
     */
    private void init() {
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_year_month, null, false);
        addView(view);

        llLeft = view.findViewById(R.id.llLeft);
        llRight = view.findViewById(R.id.llRight);
        tvContent = view.findViewById(R.id.tvContent);

        if (mType == TYPE_YEAR) {
            tvContent.setText(defaultValue + "");
        } else if (mType == TYPE_MONTH) {

            // Month labels use the current calendar year and a two-digit month; for example,
            // defaultValue 3 shows the current year followed by -03.
            String dateStr = Calendar.getInstance().get(Calendar.YEAR) + "-";

            if (defaultValue < 10) {
                dateStr += "0" + defaultValue;
            } else {
                dateStr += defaultValue;
            }
            tvContent.setText(dateStr);
        }

        // The starting value is already the upper end, so the right button starts hidden.
        llRight.setVisibility(INVISIBLE);

        llLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llRight.setVisibility(VISIBLE);
                if (mType == TYPE_YEAR) {
                    // The lower end is defaultValue - max + 1, five steps back; for defaultValue
                    // 2024 the left button disappears on reaching 2019. A click that is already at
                    // the limit only hides the button and sends no callback.
                    if (value <= defaultValue - max + 1) {
                        llLeft.setVisibility(INVISIBLE);
                        return;
                    }
                    llLeft.setVisibility(VISIBLE);
                    --value;
                    if (value == defaultValue - max + 1) {
                        llLeft.setVisibility(INVISIBLE);
                    }
                    tvContent.setText(value + "");
                } else if (mType == TYPE_MONTH) {
                    // From month 6 up, the whole six-month window fits inside the current year, so
                    // a plain decrement is used as in year mode; for example, defaultValue 8 steps
                    // down to 3.
                    if (defaultValue >= max) {
                        if (value <= defaultValue - max + 1) {
                            llLeft.setVisibility(INVISIBLE);
                            return;
                        }
                        llLeft.setVisibility(VISIBLE);
                        --value;
                        if (value == defaultValue - max + 1) {
                            llLeft.setVisibility(INVISIBLE);
                        }
                        String dateStr = Calendar.getInstance().get(Calendar.YEAR) + "-";
                        if (value < 10) {
                            dateStr += "0" + value;
                        } else {
                            dateStr += value;
                        }
                        tvContent.setText(dateStr);
                    } else {

                        // Below month 6 the window wraps into the previous year, and the lower end
                        // becomes defaultValue - max + 1 + 12. For defaultValue 3 that is 10,
                        // giving the sequence 3, 2, 1, 12, 11, 10. Only equality is tested, so
                        // value must reach this end through these single steps.
                        if (value == defaultValue - max + 1 + 12) {
                            llLeft.setVisibility(INVISIBLE);
                            return;
                        }
                        llLeft.setVisibility(VISIBLE);
                        // Month 1 steps back to 12 to cross into the previous year.
                        if (value == 1) {
                            value = 12;
                        } else {
                            --value;
                        }
                        if (value == defaultValue - max + 1 + 12) {
                            llLeft.setVisibility(INVISIBLE);
                        }
                        String dateStr = "";
                        // In the wrapping case the current-year months never exceed defaultValue,
                        // which is below 6, so any month above 6 is a wrapped one and is labelled
                        // with last year; for example, 12 shows last year followed by -12.
                        if (value > max) {
                            dateStr = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-";
                        } else {
                            dateStr = Calendar.getInstance().get(Calendar.YEAR) + "-";
                        }
                        if (value < 10) {
                            dateStr += "0" + value;
                        } else {
                            dateStr += value;
                        }
                        tvContent.setText(dateStr);
                    }
                }
                // Sends only the bare number as a string, not the full label; for example, "12"
                // for the previous year's twelfth month.
                mLisener.onClick(mType, value + "");
            }
        });

        llRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llLeft.setVisibility(VISIBLE);
                if (mType == TYPE_YEAR) {
                    // The right button stops at defaultValue; a click already there only hides the
                    // button and sends no callback.
                    if (value >= defaultValue) {
                        llRight.setVisibility(INVISIBLE);
                        return;
                    }
                    llRight.setVisibility(VISIBLE);
                    ++value;
                    tvContent.setText(value + "");
                } else if (mType == TYPE_MONTH) {
                    if (defaultValue >= max) {
                        if (value >= defaultValue) {
                            llRight.setVisibility(INVISIBLE);
                            return;
                        }
                        llRight.setVisibility(VISIBLE);
                        ++value;
                        String dateStr = Calendar.getInstance().get(Calendar.YEAR) + "-";
                        if (value < 10) {
                            dateStr += "0" + value;
                        } else {
                            dateStr += value;
                        }
                        tvContent.setText(dateStr);
                    } else {

                        // Forward steps in the wrapping case: with defaultValue 3, starting from
                        // 10 the sequence is 11, 12, then 12 becomes 1, then 2, then 3.
                        if (value == defaultValue) {
                            llRight.setVisibility(INVISIBLE);
                            return;
                        }
                        llRight.setVisibility(VISIBLE);
                        if (value == 12) {
                            value = 1;
                        } else {
                            ++value;
                        }
                        String dateStr = "";
                        // Any month above defaultValue must still lie in the wrapped part of the
                        // window, so it gets last year's label.
                        if (value > defaultValue) {
                            dateStr = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-";
                        } else {
                            dateStr = Calendar.getInstance().get(Calendar.YEAR) + "-";
                        }
                        if (value < 10) {
                            dateStr += "0" + value;
                        } else {
                            dateStr += value;
                        }
                        tvContent.setText(dateStr);
                    }
                }

                // Hides the right button in the same click that reaches defaultValue, in every
                // mode.
                if (value == defaultValue) {
                    llRight.setVisibility(INVISIBLE);
                }
                mLisener.onClick(mType, value + "");
            }
        });
    }

    /**
     * 设置左右按钮是否能够点击 0为均能点击 1左为不能，右为默认 2左为默认，右为不能
     */
    public void setDateCanChange(int type) {
        // Overrides the visibility the click handlers set, and the next click recomputes it. Type
        // values other than 0, 1 and 2 change nothing. llLeft and llRight are null until
        // setParameters has run init.
        if (type == 0) {
            llLeft.setVisibility(VISIBLE);
            llRight.setVisibility(VISIBLE);
        } else if (type == 1) {
            llLeft.setVisibility(INVISIBLE);
            llRight.setVisibility(VISIBLE);
        } else if (type == 2) {
            llLeft.setVisibility(VISIBLE);
            llRight.setVisibility(INVISIBLE);
        }
    }

    /**
     * Replaces the label text without touching value, and does nothing before init has created
     * tvContent.
     */
    public void setTimeText(String text) {
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }

    /**
     * 设置 参数
     *
     * @param type         9161049：以年为单位
     *                     9161050：以xxxx-xx 年月为单位
     * @param defaultValue 默认值
     */
    public void setParameters(int type, int defaultValue, ItemClickLisener lisener) {

        // A default below 1 is logged and rejected before any field changes, so no layout is built
        // and any earlier configuration stays as it was.
        if (defaultValue < 1) {
            try {
                GlobalKt.log(tag, "默认值不能小于1");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                GlobalKt.log(tag, "默认值不是整数");
                return;
            }
        }
        this.mType = type;
        this.defaultValue = defaultValue;
        // value restarts at the default on each call, so the window is rebuilt around the new
        // upper end.
        value = defaultValue;
        this.mLisener = lisener;
        // init runs last because it reads mType and defaultValue to draw the first label.
        init();
    }

    /**
     * Changes value only; the label and arrows keep their old state until the next click, which
     * steps from this new value.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * 条目点击事件的监听
     */
    public interface ItemClickLisener {

        /**
         * 返回点击的值和类型
         * type:9161049年 9161050月
         *
         * @param type  type
         * @param value value
         */
        void onClick(int type, String value);
    }

    /**
     * Assigned by setParameters and called by both click handlers after every step that changes
     * value.
     */
    private ItemClickLisener mLisener;

}
