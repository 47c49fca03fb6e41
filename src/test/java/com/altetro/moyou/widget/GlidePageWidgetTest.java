package com.altetro.moyou.widget;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The side-by-side page widget. */
@RunWith(RobolectricTestRunner.class)
public class GlidePageWidgetTest {

    private static GlidePageWidget threePages(GlidePageWidget widget) {
        Application app = RuntimeEnvironment.getApplication();
        widget.setViewContent(Arrays.asList(new View(app), new View(app), new View(app)));
        widget.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 1080, 600);
        return widget;
    }

    @Test
    public void widgetMadeWithAStyleTakesListenersAndChangesPage() {
        GlidePageWidget widget = threePages(new GlidePageWidget(RuntimeEnvironment.getApplication(), null, 0));
        List<String> changes = new ArrayList<>();
        widget.addPageChangeListener((formerPage, newPage) -> changes.add(formerPage + "->" + newPage));

        widget.showPageByIndex(2);

        assertEquals(2160, widget.getScrollX());
        assertEquals(Arrays.asList("0->2"), changes);
    }
}
