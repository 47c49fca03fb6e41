// Stand-in for BackgroundLibrary (com.noober.background:core), not served on Maven Central: builds
// the background the bl_* attributes of a BL view describe (shape, corners, solid colour, stroke).
package com.noober.background.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

final class BLBackground {
    private BLBackground() {
    }

    static void apply(View view, AttributeSet attrs) {
        if (attrs == null) return;
        Context context = view.getContext();
        GradientDrawable d = null;
        float[] radii = null;
        int strokeWidth = 0;
        Integer strokeColor = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("bl_")) continue;
            if (d == null) d = new GradientDrawable();
            // A bl_shape value other than oval leaves a rectangle here, whereas BackgroundLibrary
            // also draws line and ring shapes.
            if (name.equals("bl_shape")) {
                String v = attrs.getAttributeValue(i);
                if ("oval".equals(v) || "1".equals(v)) d.setShape(GradientDrawable.OVAL);
                continue;
            }
            int attrId = attrs.getAttributeNameResource(i);
            if (attrId == 0) continue;
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
            try {
                // Only solid colour, corner radii and stroke are read; the library's gradient,
                // pressed, checked and selected state colours and ripple attributes are ignored
                // here.
                switch (name) {
                    case "bl_solid_color":
                        d.setColor(a.getColor(0, 0));
                        break;
                    case "bl_corners_radius":
                        d.setCornerRadius(a.getDimension(0, 0));
                        break;
                    case "bl_corners_topLeftRadius":
                        radii = setRadius(d, radii, 0, a.getDimension(0, 0));
                        break;
                    case "bl_corners_topRightRadius":
                        radii = setRadius(d, radii, 1, a.getDimension(0, 0));
                        break;
                    case "bl_corners_bottomRightRadius":
                        radii = setRadius(d, radii, 2, a.getDimension(0, 0));
                        break;
                    case "bl_corners_bottomLeftRadius":
                        radii = setRadius(d, radii, 3, a.getDimension(0, 0));
                        break;
                    case "bl_stroke_width":
                        strokeWidth = a.getDimensionPixelSize(0, 0);
                        break;
                    case "bl_stroke_color":
                        strokeColor = a.getColor(0, 0);
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException ignored) {
                // a value of another type: skip it
            } finally {
                a.recycle();
            }
        }
        if (d == null) return;
        if (radii != null) d.setCornerRadii(radii);
        if (strokeWidth > 0 && strokeColor != null) d.setStroke(strokeWidth, strokeColor);
        view.setBackground(d);
    }

    private static float[] setRadius(GradientDrawable d, float[] radii, int corner, float r) {
        if (radii == null) radii = new float[8];
        radii[corner * 2] = r;
        radii[corner * 2 + 1] = r;
        return radii;
    }
}
