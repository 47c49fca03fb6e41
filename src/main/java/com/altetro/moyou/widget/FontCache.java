/*
 * Maps an asset path to a Typeface in a static map shared by every caller and guarded by the
 * synchronized getTypeface. The first request for a path loads it from assets or, if that fails,
 * builds a fallback. Every later request for that path returns the stored object.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Typefaces loaded from the app's assets by path (e.g. "fonts/DejaVuSans-Bold.ttf", the values of
 * the R.string.font_* strings), created once and cached. A missing or unreadable asset falls
 * back to the default typeface in the style its name suggests (bold, italic/oblique).
 */
public class FontCache {

    private static final Map<String, Typeface> fontCache = new HashMap<>();

    public static synchronized Typeface getTypeface(String fontName, Context context) {
        if (fontName == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = fontCache.get(fontName);
        if (typeface != null) {
            return typeface;
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            typeface = null;
        }
        if (typeface == null) {
            typeface = fallback(fontName);
        }
        // Fallbacks are cached too, so a missing asset is tried only once per process.
        fontCache.put(fontName, typeface);
        return typeface;
    }

    private static Typeface fallback(String fontName) {
        String name = fontName.toLowerCase(Locale.ROOT);
        // For example, "fonts/Foo-MediumItalic.ttf" lowercased contains "medium" and "italic",
        // which gives BOLD_ITALIC, since "medium" counts as bold.
        boolean bold = name.contains("bold") || name.contains("black") || name.contains("medium");
        boolean italic = name.contains("italic") || name.contains("oblique");
        int style = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : italic ? Typeface.ITALIC : Typeface.NORMAL;
        return Typeface.create(Typeface.DEFAULT, style);
    }
}
