/*
 * Attaches a global-layout listener to the first child of the activity's content frame. On every
 * layout it compares the bottom of the visible window frame with the root view's height and sets
 * the child's height to follow the keyboard. usableHeightPrevious stores the last value handled,
 * so repeated layouts with the same visible area do nothing.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around adjustResize not resizing full-screen/immersive activities: when the keyboard
 * opens, the activity's content is shrunk to the visible part of the window so the focused
 * input (e.g. in a WebView) stays above the keyboard; it is restored when the keyboard closes.
 */
public class WebviewKeyboardUtil {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    /**
     * The instance is not stored anywhere: it stays alive only through the listener it registers.
     * A context that is not an Activity is ignored.
     */
    public static void assistActivity(Context context) {
        if (context instanceof Activity) {
            new WebviewKeyboardUtil((Activity) context);
        }
    }

    private WebviewKeyboardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The content view must already be set when this runs; with no child, or with params that
        // are not FrameLayout params, no listener is added.
        if (mChildOfContent == null || !(mChildOfContent.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            frameLayoutParams = null;
            return;
        }
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always goes through.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // The keyboard counts as open when more than a quarter of the root height is hidden.
        // Example: root 2000 px and visible bottom 1200 px give a difference of 800, which exceeds
        // 500, so the child is set to 1200 px; a visible bottom of 2000 restores MATCH_PARENT.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // keyboard probably just became visible
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible frame is used instead of its height, so the space above
        // the visible area still counts as usable.
        return r.bottom;
    }
}
