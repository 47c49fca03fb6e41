/*
 * Extends ColorTextView and adds no behaviour; its three constructors pass straight through, so
 * inflating it from XML or creating it in code behaves exactly like ColorTextView.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Comment text with coloured, clickable parts (ColorTextView) that may hold emoji; the framework
 * TextView draws emoji itself, so this adds only the type the comment layouts bind.
 */
public class EmojiColorTextView extends ColorTextView {

    public EmojiColorTextView(Context context) {
        super(context);
    }

    public EmojiColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
