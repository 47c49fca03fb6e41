/*
 * Adds a clear button to an edit text. init takes the end drawable, sizes it and hides it, then
 * registers the field as its own focus listener and text watcher. Those callbacks show the icon
 * only while the field has focus and holds text. onTouchEvent treats an ACTION_UP over the icon
 * area as a tap that empties the field.
 */
package com.altetro.moyou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text; tapping
 * the button empties the field. The button is the layout's drawableRight (drawableEnd) or, when
 * none is set, the platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Held even while hidden, so that setClearIconVisible can put it back into the right slot.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the focus state so that onTextChanged can tell whether to show the icon.
     */
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Relative drawables are checked first, so drawableEnd counts; otherwise drawableRight is
        // used.
        mClearDrawable = drawables[2] != null ? drawables[2] : getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            int size = (int) (getTextSize() * 1.2f);
            // The intrinsic size is kept when it is below twice a text-based size. Otherwise, or
            // with no intrinsic width, the icon becomes a square 1.2 × text size; 40px text gives
            // 48px, so icons up to 95px wide keep their own size.
            if (mClearDrawable.getIntrinsicWidth() > 0 && mClearDrawable.getIntrinsicWidth() < size * 2) {
                mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
            } else {
                mClearDrawable.setBounds(0, 0, size, size);
            }
        }
        setClearIconVisible(false);
        // Registering this object as its own focus listener means a focus listener set later by
        // other code replaces it, and the icon stops reacting to focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts whenever a right drawable is showing, which is always the clear icon once init has
        // run.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from the icon's left edge, minus the drawable padding, to the
            // right end of the view, and the padding strip itself counts.
            boolean touchable = event.getX() > right - getCompoundDrawables()[2].getBounds().width() - getCompoundDrawablePadding()
                    && event.getX() < getWidth();
            if (touchable) {
                setText("");
                // Consuming the event keeps the normal tap handling from moving the cursor or
                // raising the keyboard.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        Editable text = getText();
        // Losing focus always hides the icon, even if the field still holds text.
        setClearIconVisible(hasFocus && text != null && text.length() > 0);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is swapped; the left, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Changes while unfocused, such as setText from code, leave the icon as it is.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
