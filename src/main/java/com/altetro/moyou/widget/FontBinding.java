/*
 * Resolves a typeface from a string through FontCache.getTypeface with the application-wide
 * context, rethrowing any exception unchanged.
 */
package com.altetro.moyou.widget;

import android.graphics.Typeface;

import com.altetro.moyou.application.AppContext;

public class FontBinding {

    public static Typeface convertStringToFace(String data) {
        try {
            return FontCache.getTypeface(data, AppContext.getContext());
        } catch (Exception e) {
            throw e;
        }
    }
}
