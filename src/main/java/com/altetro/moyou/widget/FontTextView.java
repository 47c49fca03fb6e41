/*
 * Groups TextView subclasses that each load one display typeface when built. Every constructor
 * runs the superclass constructor first, which applies the XML attributes, and then applyFont, so
 * the typeface chosen here replaces any typeface or font family set in the layout. applyFont
 * resolves a string resource to an asset path and asks FontCache for the Typeface, so all views
 * naming the same path share one cached object. In the layout editor nothing is loaded and the
 * default typeface stays.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.altetro.moyou.R;

/**
 * TextViews in the app's display fonts (Barlow, Rubik). The original font files are not part of
 * the sources: each class takes its typeface through FontCache from the asset named by an
 * R.string.font_* string (a free machine font of the same weight and slant), with a default
 * typeface of that style as the last fallback.
 */
public class FontTextView {

    /**
     * The constructor is private, so the holder is never instantiated; only the nested classes are
     * used.
     */
    private FontTextView() {
    }

    /**
     * This package-private helper is also reachable from other widgets in this package. It reads
     * the string through the view's own context, so the asset path is whatever that resource
     * resolves to for the current configuration. FontCache returns its fallback style instead of
     * failing when the asset cannot be loaded.
     */
    static void applyFont(AppCompatTextView view, int fontStringRes) {
        // isInEditMode is true in the layout preview, where the view keeps its default typeface.
        if (view.isInEditMode()) {
            return;
        }
        Context context = view.getContext();
        view.setTypeface(FontCache.getTypeface(context.getString(fontStringRes), context));
    }

    /** Barlow Bold Italic. */
    public static class TextViewBarlowBoldItalic extends AppCompatTextView {
        /**
         * All three constructors pass the same string resource, so views made in code and views
         * inflated from XML look alike. font_bold_italic is also used by the two semi-bold italic
         * classes below, and FontCache hands all three the same Typeface.
         */
        public TextViewBarlowBoldItalic(Context context) {
            super(context);
            applyFont(this, R.string.font_bold_italic);
        }

        public TextViewBarlowBoldItalic(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_bold_italic);
        }

        public TextViewBarlowBoldItalic(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_bold_italic);
        }
    }

    /** Barlow Condensed Medium. */
    public static class TextViewBarlowCondensedMedium extends AppCompatTextView {
        /**
         * Uses font_rubik_regular, as do TextViewBarlowRegular and TextViewRubikMedium, so these
         * three render with one shared cached Typeface.
         */
        public TextViewBarlowCondensedMedium(Context context) {
            super(context);
            applyFont(this, R.string.font_rubik_regular);
        }

        public TextViewBarlowCondensedMedium(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_rubik_regular);
        }

        public TextViewBarlowCondensedMedium(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_rubik_regular);
        }
    }

    /** Barlow Condensed Medium Italic. */
    public static class TextViewBarlowCondensedMediumItalic extends AppCompatTextView {
        /**
         * Shares font_italic, and with it the cached Typeface, with TextViewBarlowItalic.
         */
        public TextViewBarlowCondensedMediumItalic(Context context) {
            super(context);
            applyFont(this, R.string.font_italic);
        }

        public TextViewBarlowCondensedMediumItalic(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_italic);
        }

        public TextViewBarlowCondensedMediumItalic(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_italic);
        }
    }

    /** Barlow Condensed SemiBold Italic. */
    public static class TextViewBarlowCondensedSemiBoldItalic extends AppCompatTextView {
        /**
         * Uses the same resource as TextViewBarlowBoldItalic; FontCache's map lookup returns the
         * Typeface already created by whichever of them was built first.
         */
        public TextViewBarlowCondensedSemiBoldItalic(Context context) {
            super(context);
            applyFont(this, R.string.font_bold_italic);
        }

        public TextViewBarlowCondensedSemiBoldItalic(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_bold_italic);
        }

        public TextViewBarlowCondensedSemiBoldItalic(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_bold_italic);
        }
    }

    /** Barlow ExtraBold Italic. */
    public static class TextViewBarlowExtraBoldItalic extends AppCompatTextView {
        /**
         * font_extra_bold_italic is used by this class alone, so its asset is loaded the first
         * time one of these views is constructed and is then reused from the cache.
         */
        public TextViewBarlowExtraBoldItalic(Context context) {
            super(context);
            applyFont(this, R.string.font_extra_bold_italic);
        }

        public TextViewBarlowExtraBoldItalic(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_extra_bold_italic);
        }

        public TextViewBarlowExtraBoldItalic(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_extra_bold_italic);
        }
    }

    /** Barlow Italic. */
    public static class TextViewBarlowItalic extends AppCompatTextView {
        /**
         * The first use of font_italic from either italic class creates the Typeface, and the
         * other class then takes it from the cache.
         */
        public TextViewBarlowItalic(Context context) {
            super(context);
            applyFont(this, R.string.font_italic);
        }

        public TextViewBarlowItalic(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_italic);
        }

        public TextViewBarlowItalic(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_italic);
        }
    }

    /** Barlow Regular. */
    public static class TextViewBarlowRegular extends AppCompatTextView {
        /**
         * The three-argument constructor lets a style attribute set text attributes first;
         * applyFont then replaces only the typeface.
         */
        public TextViewBarlowRegular(Context context) {
            super(context);
            applyFont(this, R.string.font_rubik_regular);
        }

        public TextViewBarlowRegular(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_rubik_regular);
        }

        public TextViewBarlowRegular(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_rubik_regular);
        }
    }

    /** Barlow SemiBold. */
    public static class TextViewBarlowSemiBold extends AppCompatTextView {
        /**
         * font_semi_bold is used only here. If its asset is missing, the fallback comes out bold
         * only when the resolved path contains "bold", "black" or "medium".
         */
        public TextViewBarlowSemiBold(Context context) {
            super(context);
            applyFont(this, R.string.font_semi_bold);
        }

        public TextViewBarlowSemiBold(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_semi_bold);
        }

        public TextViewBarlowSemiBold(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_semi_bold);
        }
    }

    /** Barlow SemiBold Italic. */
    public static class TextViewBarlowSemiBoldItalic extends AppCompatTextView {
        /**
         * This is the third class on font_bold_italic, so any change to that resource changes all
         * three together.
         */
        public TextViewBarlowSemiBoldItalic(Context context) {
            super(context);
            applyFont(this, R.string.font_bold_italic);
        }

        public TextViewBarlowSemiBoldItalic(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_bold_italic);
        }

        public TextViewBarlowSemiBoldItalic(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_bold_italic);
        }
    }

    /** Rubik Medium. */
    public static class TextViewRubikMedium extends AppCompatTextView {
        /**
         * Also uses font_rubik_regular, so changing that string changes this class,
         * TextViewBarlowRegular and TextViewBarlowCondensedMedium at once.
         */
        public TextViewRubikMedium(Context context) {
            super(context);
            applyFont(this, R.string.font_rubik_regular);
        }

        public TextViewRubikMedium(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyFont(this, R.string.font_rubik_regular);
        }

        public TextViewRubikMedium(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            applyFont(this, R.string.font_rubik_regular);
        }
    }
}
