/*
 * Holds EditText subclasses that set their typeface once, at construction, from the asset path
 * named by the font_rubik_regular string, loaded through FontCache.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.altetro.moyou.R;

/**
 * EditTexts in the app's display fonts; like FontTextView, the typeface comes through FontCache
 * from the asset named by an R.string.font_* string.
 */
public class EditTextView {

    private EditTextView() {
    }

    /** Rubik. */
    public static class EditTextRubik extends AppCompatEditText {
        public EditTextRubik(Context context) {
            super(context);
            init();
        }

        public EditTextRubik(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public EditTextRubik(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        /**
         * Runs after the superclass constructor has applied the XML attributes, so the typeface
         * set here replaces any set in the layout; in the layout preview (isInEditMode) no font is
         * loaded.
         */
        private void init() {
            if (isInEditMode()) {
                return;
            }
            setTypeface(FontCache.getTypeface(getContext().getString(R.string.font_rubik_regular), getContext()));
        }
    }
}
