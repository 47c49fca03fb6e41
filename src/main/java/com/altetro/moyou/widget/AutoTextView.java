/*
 * Records the size the view starts with as maxTextSize. Whenever the text or the width changes,
 * refitText measures the text from that size downwards in 1 px steps and applies the first size
 * that fits, stopping at an 8sp floor.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text size (down to 8sp) until the text fits its width,
 * and grows back up to the size it was given when the text gets shorter.
 */
public class AutoTextView extends AppCompatTextView {

    private float maxTextSize;
    private float minTextSize;

    public AutoTextView(Context context) {
        super(context);
        init();
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The superclass constructor can report a text change before init runs; maxTextSize is still 0
     * then, and refitText's guard turns that call into a no-op.
     */
    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                getResources().getDisplayMetrics());
        setMaxLines(1);
    }

    public void setText(String text) {
        super.setText(text);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    private void refitText(int viewWidth) {
        // Before the first layout the width is 0, so nothing is fitted until onSizeChanged passes
        // the real width.
        if (viewWidth <= 0 || maxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || text == null) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // For example, starting at 42 px, text that first fits at 36 px takes seven measurements.
        // If nothing fits, the loop ends once size is at or just under the floor, and the text
        // stays wider than the view.
        while (size > minTextSize && paint.measureText(text, 0, text.length()) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
