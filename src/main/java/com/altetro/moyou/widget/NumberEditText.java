/*
 * A LinearLayout that inflates an edit box with a "current/max" character counter and reports text
 * changes to two caller-supplied listeners. The five-argument setText must run first: it stores
 * both listeners, caps input with a LengthFilter and attaches a TextWatcher. Each edit sends a
 * message to handler, which refreshes the counter and passes Judge.n of the trimmed length to
 * EmptyLsn. A touch listener lets the edit box scroll its own text while it sits inside a
 * scrolling parent.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.Judge;

/**
 * 用以替代带数量的标签
 * 不带通知
 * 带通知
 */
public class NumberEditText extends LinearLayout {
    private final String tag = NumberEditText.class.getSimpleName();
    private Context context;
    private EditText et;
    private TextView tvCur;
    private TextView tvMax;

    public NumberEditText(Context context) {
        super(context);
        init(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent and then added with addView, so the inflated root becomes this
        // layout's child.
        View vv = LayoutInflater.from(context).inflate(R.layout.layout_number_edittext, null, false);
        et = (EditText) vv.findViewById(R.id.et);
        et.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et) {
                    if (canVerticalScroll(et)) {
                        if (v.getParent() != null) {
                            // While the text can scroll, the parent is told not to intercept the
                            // gesture, and on ACTION_UP interception is allowed again. Returning
                            // false keeps the EditText's normal touch handling.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (v.getParent() != null)
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
                return false;
            }
        });
        tvCur = (TextView) vv.findViewById(R.id.tvCur);
        tvMax = (TextView) vv.findViewById(R.id.tvMax);
        addView(vv);
        this.setNestedScrollingEnabled(false);
    }

    /*是否可以滚动*/
    private boolean canVerticalScroll(EditText contentEt) {
        //滚动的距离
        int scrollY = contentEt.getScrollY();
        //控件内容的总高度
        int scrollRange = contentEt.getLayout().getHeight();
        //控件实际显示的高度
        int contentHeight = contentEt.getHeight() - contentEt.getCompoundPaddingTop() - contentEt.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - contentHeight;
        // Example: layout height 300 and visible height 200 give a difference of 100, so scrollY 0
        // returns true because 0 < 99. If the content is shorter (150 against 200), the difference
        // is -50 and scrollY 0 returns false.
        if (scrollDifference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    public void setText(String txt, String txtHint, int maxNum, EmptyLsn lsn, TextChangedLsn textChangedLsn) {
        // A zero or negative maximum returns before anything is stored, so the listeners, counter
        // and filter keep their previous state.
        if (maxNum <= 0)
            return;

        this.lsn = lsn;
        this.textChangedLsn = textChangedLsn;
        // EmptyLsn is told true right away, whatever the initial text is.
        lsn.result(true);
        if (Judge.p(txt)) {
            // The counter pair reads as, for example, "5/" in tvCur followed by "20" in tvMax.
            tvCur.setText(txt.length() + "/");
            et.setText(txt);
            et.setSelection(txt.length());
        } else {
            tvCur.setText("0/");
        }
        tvMax.setText(maxNum + "");
        if (Judge.p(txtHint))
            et.setHint(txtHint);
        // setFilters replaces any filters already on the edit box with this single length cap.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter update goes through handler as a message, while the text listener is
                // called directly with the new text.
                handler.sendEmptyMessage(0);
                textChangedLsn.afterTextChanged(s.toString());
            }
        });
    }

    public String getText() {
        return et.getText().toString();
    }

    /**
     * The one-argument overload changes only the text and counter. If a watcher is attached,
     * setting the text still fires it.
     */
    public void setText(String txt) {
        if (Judge.p(txt)) {
            tvCur.setText(txt.length() + "/");
            et.setText(txt);
            et.setSelection(txt.length());
        } else {
            et.setText("");
            tvCur.setText("0/");
        }
    }

    public interface TextChangedLsn{
        public void afterTextChanged(String s);
    }

    private TextChangedLsn textChangedLsn;
    private EmptyLsn lsn;

    public interface EmptyLsn {
        void result(boolean isSuc);
    }

    /**
     * This Handler is created without a Looper, so it binds to the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tvCur.setText(et.getText().toString().length() + "/");
            lsn.result(Judge.n(et.getText().toString().trim().length()));
        }
    };
}
