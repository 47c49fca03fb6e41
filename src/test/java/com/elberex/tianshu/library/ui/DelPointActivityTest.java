/*
 * Robolectric tests of stretch deletion in road-book editing, both ending in deleteBetween. The
 * first saves a local road with markers and track points, walks riding screen, road library, road
 * detail, editor and marker menu into DelPointActivity, deletes between markers B and C and checks
 * the stored points of the road that screen was given. The second starts DelPointActivity directly
 * on a road whose B and C are neighbours and checks nothing is removed. Both compare the saved
 * distance with the sum of the distances between consecutive remaining points.
 */
package com.elberex.tianshu.library.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.TianshuManager;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.testing.ShadowServiceStart;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.tools.TSUtils;
import com.elberex.tianshu.library.ui.fragment.LocalRoadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/**
 * Editing a road book: from the road library into the editor, a marker's menu opens the
 * stretch deletion; the track between two markers is deleted (the markers stay) and the mileage
 * recomputed over what remains.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowServiceStart.class)
public class DelPointActivityTest {

    @Test
    public void deletesTheTrackBetweenTwoMarkers() throws Exception {
        RidingActivity riding = openRiding();
        // A name unique enough for the list row to be found by its text.
        String name = "编辑" + System.nanoTime() % 100000;
        // Saved before the road library opens, so its local list includes the road.
        localRoad(name);

        riding.findViewById(R.id.bt_my_road).performClick();
        RoadActivity road = next(riding, RoadActivity.class);
        // The list is taken from LocalRoadFragment's own view, wherever that fragment sits in the
        // road screen.
        RecyclerView local = fragment(road, LocalRoadFragment.class).getView().findViewById(R.id.rv_list);
        row(local, R.id.tv_name, name).performClick();
        MakeRoadDetailActivity detail = next(road, MakeRoadDetailActivity.class);
        idle(500);
        detail.findViewById(R.id.bt_save).performClick();
        idle(1200);
        MakeRoadActivity make = next(detail, MakeRoadActivity.class);
        idle(500);
        make.findViewById(R.id.bt_pause).performClick();
        idle(1100);

        AMap map = ((MapView) make.findViewById(R.id.map_view)).getMap();
        Marker first = null;
        // The loop keeps the last marker whose point is named B; markers carrying other objects
        // are passed over.
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof MT_local_point && "B".equals(((MT_local_point) m.getObject()).name)) {
                first = m;
            }
        }
        assertNotNull(first);
        map.clickMarker(first);
        idle();
        make.findViewById(R.id.bt_del).performClick();
        idle();
        clickInDialog(R.id.bt_point_del_list);
        DelPointActivity del = next(make, DelPointActivity.class);
        deleteBetween(del, "B", "C");

        // The road is read back by the id DelPointActivity was started with, -1 if absent, which
        // need not be the id saved above.
        long copyId = del.getIntent().getLongExtra("localRoadId", -1);
        List<MT_local_point> left = TSDBTools.getPointByLocalRoadId(copyId);
        // the detour point between B and C is gone; the markers stay (the editor may have
        // recorded a further track point from a fix meanwhile)
        List<String> names = new ArrayList<>();
        double expected = 0;
        // expected sums the distance from each point to the one before it, over however many
        // points remain.
        for (int i = 0; i < left.size(); i++) {
            names.add(left.get(i).name);
            if (i > 0) {
                expected += TSUtils.getDistanceByGD(left.get(i).latitude, left.get(i).longitude, left.get(i - 1).latitude, left.get(i - 1).longitude);
            }
        }
        // Only the first five names are fixed, since further points may follow p2.
        assertEquals(java.util.Arrays.asList("起点", "p0", "B", "C", "p2"), names.subList(0, 5));
        // the mileage is recomputed over what remains: start, p0, B, straight on to C, then p2
        // off to the east (0.111 + 0.111 + 0.222 + 0.222 km when nothing was added)
        assertEquals(expected, TSDBTools.getLocalRoad(copyId).distance, 1e-6);
        if (left.size() == 5) {
            // Checked only when nothing was added: 0.001 degrees of latitude is about 0.111 km,
            // and C to p2 combines 0.111 km north with about 0.193 km east at 30°, about 0.222 km.
            assertEquals(0.667, expected, 0.005);
        }
    }

    /** Markers B and C follow each other on the track: nothing lies between them to delete. */
    @Test
    public void deletingBetweenNeighbouringMarkersKeepsTheRoad() throws Exception {
        RidingActivity riding = openRiding();
        // No detour here: B at 30.002 and C at 30.004 are adjacent in the point list.
        long id = localRoad("相邻" + System.nanoTime() % 100000, new String[]{"起点", "p0", "B", "C", "p2"},
                new double[][]{{30.0, 104.0}, {30.001, 104.0}, {30.002, 104.0}, {30.004, 104.0}, {30.005, 104.002}},
                new int[]{2, 1, 2, 2, 1});
        // Started straight from the riding screen with the road's id, skipping the library and the
        // editor.
        riding.startActivity(new Intent(riding, DelPointActivity.class).putExtra("localRoadId", id));
        DelPointActivity del = next(riding, DelPointActivity.class);
        deleteBetween(del, "B", "C");

        List<MT_local_point> left = TSDBTools.getPointByLocalRoadId(id);
        assertEquals(5, left.size());
        double expected = 0;
        for (int i = 1; i < left.size(); i++) {
            expected += TSUtils.getDistanceByGD(left.get(i).latitude, left.get(i).longitude, left.get(i - 1).latitude, left.get(i - 1).longitude);
        }
        // The distance is still recomputed and equals the sum over the unchanged points.
        assertEquals(expected, TSDBTools.getLocalRoad(id).distance, 1e-6);
    }

    /** A road book made earlier: markers start, B and C, with track points p0, a detour between B and C, and p2. */
    private static void localRoad(String name) {
        // Type 2 marks the markers (start, B, C) and 1 the track points; the detour lies 0.003
        // degrees east of the line.
        localRoad(name, new String[]{"起点", "p0", "B", "detour", "C", "p2"},
                new double[][]{{30.0, 104.0}, {30.001, 104.0}, {30.002, 104.0}, {30.003, 104.003}, {30.004, 104.0}, {30.005, 104.002}},
                new int[]{2, 1, 2, 1, 2, 1});
    }

    /**
     * names, at and types must have the same length, and at holds {latitude, longitude} per point.
     */
    private static long localRoad(String name, String[] names, double[][] at, int[] types) {
        MT_local_road road = new MT_local_road();
        road.name = name;
        road.createTime = "2026-01-01 10:00:00";
        road.updateTime = road.createTime;
        road.duration = 600L;
        road.type = Constant.RIDING_END;
        road.isBack = 0;
        // Reads the signed-in user, so openRiding must have run first.
        road.creator = TianshuManager.tsUserInfo.getAccountId();
        MT_local_road saved = TSDBTools.saveLocalRoad(road, app());
        List<MT_local_point> points = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            MT_local_point p = new MT_local_point();
            // Points need the id the saved road was given, so the road is saved before them.
            p.roadId = saved._id;
            p.name = names[i];
            p.latitude = at[i][0];
            p.longitude = at[i][1];
            p.type = types[i];
            p.createTime = road.createTime;
            points.add(p);
        }
        TSDBTools.saveLocalRoadPoints(points);
        return saved._id;
    }

    /** Picks the two markers in the list, confirms and agrees to delete what lies between them. */
    private static void deleteBetween(DelPointActivity del, String from, String to) {
        RecyclerView markers = del.findViewById(R.id.rv_list);
        // Rows are clicked from, then to; a name missing from the list gives null and the click
        // throws.
        row(markers, R.id.tv_name, from).performClick();
        idle();
        row(markers, R.id.tv_name, to).performClick();
        idle();
        del.findViewById(R.id.bt_confim).performClick();
        idle();
        // ok answers the dialog shown after confirming.
        clickInDialog(R.id.ok);
        idle();
    }
}
