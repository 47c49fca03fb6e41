/*
 * Checks the car list screen and its detail screen. Each test sets up a user through Garage, adds
 * cars through the same helpers, then builds the activity and polls with Garage.waitFor, because
 * the list arrives after the activity is set up. The first test follows the intent a row click
 * starts into CarDetailsActivity. The second test checks that with no car the list is hidden and
 * the empty-state panel is shown instead.
 */
package com.altetro.moyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Garage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My cars are listed; a row opens the car's details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyCarActivityTest {

    /**
     * Takes any root view, so the same helper reads list rows as well as an activity's decor view;
     * the id must name a TextView under that root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCarsAndOpensDetails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Garage.user(context);
        String plate = Garage.newPlate();
        Garage.addCar(context, plate, "183294");

        MyCarActivity myCar = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        ListView list = myCar.findViewById(R.id.listview);
        // The adapter is null until the car list has loaded, so it is null-checked before its
        // count is read.
        Garage.waitFor("my cars", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // With one car listed, the panel that the empty-state test expects to be VISIBLE stays
        // GONE.
        assertEquals(View.GONE, myCar.findViewById(R.id.relcarvisable).getVisibility());
        // Builds row 0 straight from the adapter with no recycled view, so nothing depends on the
        // ListView having been laid out.
        View row = list.getAdapter().getView(0, null, list);
        // The plate is split across two views at index 2: a plate "ABCDE" would show "AB" here and
        // "CDE" in the next view.
        assertEquals(plate.substring(0, 2), text(row, R.id.tvItemCarNo1));
        assertEquals(plate.substring(2), text(row, R.id.tvItemCarNo2));

        // Position 0 with id 0 stands for the only row; the intent it starts is then taken from
        // the shadow's queue.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(myCar).getNextStartedActivity();
        assertEquals(CarDetailsActivity.class.getName(), next.getComponent().getClassName());
        CarDetailsActivity details = Robolectric.buildActivity(CarDetailsActivity.class, next).setup().get();
        assertEquals(plate, text(details.getWindow().getDecorView(), R.id.tvCarNo));
        assertEquals("大众 朗逸 2023款 1.5L", text(details.getWindow().getDecorView(), R.id.tvCarModel));
        assertEquals("183294", text(details.getWindow().getDecorView(), R.id.tvCarJiaHao));
        // The car was added with no remark, and the detail screen shows this placeholder for it.
        assertEquals("暂无", text(details.getWindow().getDecorView(), R.id.tvRemark));
    }

    @Test
    public void showsEmptyStateWithoutCars() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Garage.user(context);
        MyCarActivity myCar = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        Garage.waitFor("the empty state", () -> myCar.findViewById(R.id.relcarvisable).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, myCar.findViewById(R.id.listview).getVisibility());
    }
}
