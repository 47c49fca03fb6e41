/*
 * Drives GlidePageWidget with real measure, layout and dispatched MotionEvents under Robolectric.
 * threePages gives it three plain pages in a 1080 x 600 box, and touch feeds it single events.
 * Each test records page-change callbacks as "former->new" strings, so it can check both scrollX
 * and exactly which changes fired.
 */
package com.altetro.moyou.widget;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The side-by-side page widget: pages follow a drag and settle on the nearest page. */
@RunWith(RobolectricTestRunner.class)
public class GlidePageWidgetTest {

    /**
     * The box is laid out 1080 px wide, so page n sits at a scrollX of n × 1080.
     */
    private static GlidePageWidget threePages(GlidePageWidget widget) {
        Application app = RuntimeEnvironment.getApplication();
        widget.setViewContent(Arrays.asList(new View(app), new View(app), new View(app)));
        widget.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 1080, 600);
        return widget;
    }

    private static void touch(GlidePageWidget widget, long down, long at, int action, float x) {
        // Each event is recycled after dispatch. A y of 300 keeps the finger inside the 600 px
        // height.
        MotionEvent ev = MotionEvent.obtain(down, at, action, x, 300, 0);
        widget.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void slowDragPastHalfMovesToTheNextPage() {
        GlidePageWidget widget = threePages(new GlidePageWidget(RuntimeEnvironment.getApplication(), null));
        List<String> changes = new ArrayList<>();
        widget.addPageChangeListener((formerPage, newPage) -> changes.add(formerPage + "->" + newPage));

        // The finger moves 600 px to the left over a second and rests before it lifts.
        long down = SystemClock.uptimeMillis();
        touch(widget, down, down, MotionEvent.ACTION_DOWN, 900);
        for (int i = 1; i <= 10; i++) {
            touch(widget, down, down + i * 100, MotionEvent.ACTION_MOVE, 900 - i * 60);
        }
        // Ten moves of 60 px each leave the content following the finger one to one, 600 px in.
        assertEquals(600, widget.getScrollX());
        // A second move at the same x 400 ms later makes the finger rest, so distance decides the
        // page: 600 px is past half of 1080 (540), which gives page 1.
        touch(widget, down, down + 1500, MotionEvent.ACTION_MOVE, 300);
        touch(widget, down, down + 1600, MotionEvent.ACTION_UP, 300);

        assertEquals(Arrays.asList("0->1"), changes);
    }

    @Test
    public void widgetMadeWithAStyleTakesListenersAndChangesPage() {
        GlidePageWidget widget = threePages(new GlidePageWidget(RuntimeEnvironment.getApplication(), null, 0));
        List<String> changes = new ArrayList<>();
        widget.addPageChangeListener((formerPage, newPage) -> changes.add(formerPage + "->" + newPage));

        // A jump from page 0 to page 2 fires a single change straight to 2 and leaves scrollX at 2
        // × 1080 = 2160.
        widget.showPageByIndex(2);

        assertEquals(2160, widget.getScrollX());
        assertEquals(Arrays.asList("0->2"), changes);
    }
}
