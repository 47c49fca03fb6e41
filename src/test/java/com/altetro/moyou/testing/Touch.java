/*
 * Test helper, run under Robolectric, that checks whether a finger could tap a view and then taps
 * it. fault makes the checks. It scrolls the view into sight, lets the main looper settle, then
 * requires the view to be shown, to have a size and to lie wholly inside the root. Last, it
 * hit-tests the view's centre with target. tap throws on any fault, otherwise sends a down and up
 * pair to the root and idles again. name formats views for every message.
 */
package com.altetro.moyou.testing;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taps as a finger does, on a screen laid out at a phone's size: a control is first scrolled into
 * view, must have a size, lie inside the window and be the view a touch at its centre reaches;
 * the tap then goes through the window's own touch dispatch.
 */
public final class Touch {

    private Touch() {
    }

    /** Why a finger can't tap v, or null when it can. */
    public static String fault(View v) {
        View root = v.getRootView();
        // Passing true asks any scrolling ancestor to jump at once, and idling runs the posted
        // layout and scroll work, so the position reads below see the scrolled place.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(getMainLooper()).idle();
        if (!v.isShown()) {
            return "not shown";
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "0 px: " + v.getWidth() + "x" + v.getHeight();
        }
        Rect seen = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view must lie wholly inside the root, not merely overlap it. A view half past the
        // bottom edge fails.
        if (!v.getGlobalVisibleRect(seen) || at[0] < 0 || at[1] < 0
                || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight()) {
            return "off the screen at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
                    + " in " + root.getWidth() + "x" + root.getHeight();
        }
        View hit = target(root, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        // Walking up from the hit accepts a clickable descendant of v as reaching v. The walk
        // stops where a parent is not a View.
        for (View p = hit; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == v) {
                return null;
            }
        }
        return "a touch at its centre reaches " + name(hit);
    }

    /** What keeps a user from a shown control or text (a text is read, not tapped), or null. */
    public static String problem(View v) {
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (!v.isClickable() && !text) {
            return null;
        }
        String fault = fault(v);
        // A text with no click handling is reported only when hidden, zero-sized or off-screen.
        // Being covered at its centre counts against clickable views alone.
        return fault != null && (v.isClickable() || !fault.startsWith("a touch")) ? fault : null;
    }

    /** Taps v through the window's touch dispatch, failing when a finger can't reach it. */
    public static void tap(View v) {
        String fault = fault(v);
        if (fault != null) {
            throw new AssertionError(name(v) + ": " + fault);
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share down time t, and the up comes 50 ms later, so dispatch reads a short
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** The view a touch at (x, y) of the window goes to: the topmost clickable one, as dispatch picks it. */
    static View target(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Right and bottom edges are exclusive. A 100 px wide view at 0 takes x from 0 up to, not
        // including, 100.
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The last child draws on top, so children are tried from last to first and the first
            // clickable hit wins.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View hit = target(g.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /**
     * Gives the class name, then #entry name when an id is set, then the quoted text. A null view
     * gives "nothing".
     */
    public static String name(View v) {
        if (v == null) {
            return "nothing";
        }
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            // With no resource entry for the id, the raw number is shown instead.
            id = "#" + v.getId();
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }
}
