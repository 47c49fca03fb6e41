/*
 * Saves a three-point road to the cloud through rs, then follows it through the road library. The
 * road is downloaded into the local database, found by a search in both the local and the cloud
 * sections, and deleted from the cloud. Each step goes through the row's more button and a dialog.
 * Each step then waits on the list or the database, because the screens load asynchronously.
 */
package com.elberex.tianshu.library.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.elberex.tianshu.library.R;
import com.elberex.tianshu.library.bean.DbBean.MT_local_point;
import com.elberex.tianshu.library.bean.DbBean.MT_local_road;
import com.elberex.tianshu.library.constant.Constant;
import com.elberex.tianshu.library.tools.TSDBTools;
import com.elberex.tianshu.library.ui.fragment.LocalRoadFragment;
import com.elberex.tianshu.library.ui.fragment.NetRoadFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.elberex.tianshu.library.testing.TsFlow.*;
import static org.junit.Assert.*;

/** The road library's cloud side: download a cloud road, find it by the search box, delete it from the cloud. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoadActivityTest {

    @Test
    public void downloadsSearchesAndDeletesCloudRoads() throws Exception {
        RidingActivity riding = openRiding();
        String name = "云端" + System.nanoTime() % 100000;
        JSONArray points = new JSONArray();
        // Only the second point carries type 10 and a speed limit of 40. The points step 0.002
        // degrees of latitude along a single longitude.
        int[] types = {2, 10, 11};
        for (int i = 0; i < 3; i++) {
            points.put(new JSONObject().put("name", "点" + i).put("latitude", 30.0 + i * 0.002).put("longitude", 104.0)
                    .put("type", types[i]).put("limitSpeed", i == 1 ? 40 : 0).put("number", i));
        }
        rs("/open-api/road/sync/save", new JSONObject().put("name", name).put("distance", 0.44).put("points", points).toString());

        riding.findViewById(R.id.bt_my_road).performClick();
        RoadActivity road = next(riding, RoadActivity.class);
        RecyclerView cloud = fragment(road, NetRoadFragment.class).getView().findViewById(R.id.rv_list);
        waitUntil("the cloud list", () -> row(cloud, R.id.tv_name, name) != null);

        // download
        row(cloud, R.id.tv_name, name).findViewById(R.id.bt_more).performClick();
        idle();
        clickInDialog(R.id.bt_download);
        // The download is judged by the local database, not by the screen: first the road row by
        // its name, then its points by the row's _id.
        waitUntil("the download", () -> TSDBTools.getLocalRoadExist(name) != null);
        MT_local_road local = TSDBTools.getLocalRoadExist(name);
        List<MT_local_point> stored = TSDBTools.getPointByLocalRoadId(local._id);
        assertEquals(3, stored.size());
        // Type 10 as sent to the cloud must come back stored as Constant.SZ, and the limit of 40
        // as 40.0.
        assertEquals(Constant.SZ.intValue(), stored.get(1).type);
        assertEquals(40.0, stored.get(1).limitSpeed, 0);
        // stored as GCJ-02 (shifted from the cloud's WGS-84)
        assertTrue(stored.get(0).longitude > 104.002);
        RecyclerView localList = fragment(road, LocalRoadFragment.class).getView().findViewById(R.id.rv_list);
        waitUntil("the local list", () -> row(localList, R.id.tv_name, name) != null);

        // search: the local and the cloud sections both list it
        SearchView search = road.findViewById(R.id.et_search);
        idle(1100);
        // The query is the name's first four characters, e.g. a name ending in 12345 is searched
        // by its two-character prefix plus "12". Submitting with true runs the search, and other
        // roads that share the prefix may also be listed.
        search.setQuery(name.substring(0, 4), true);
        idle(500);
        assertEquals(View.VISIBLE, road.findViewById(R.id.ll_seach).getVisibility());
        assertNotNull(row(road.findViewById(R.id.rv_local_road), R.id.tv_name, name));
        assertNotNull(row(road.findViewById(R.id.rv_net_road), R.id.tv_name, name));
        // Clearing the query without submitting it must hide the search section again.
        search.setQuery("", false);
        idle();
        assertEquals(View.GONE, road.findViewById(R.id.ll_seach).getVisibility());

        // delete from the cloud
        row(cloud, R.id.tv_name, name).findViewById(R.id.bt_more).performClick();
        idle();
        clickInDialog(R.id.bt_del);
        clickInDialog(R.id.ok);
        waitUntil("the cloud road gone", () -> row(cloud, R.id.tv_name, name) == null);
        // The server must also drop the road: the exists lookup by name answers with a null data
        // field.
        assertTrue(new JSONObject(rs("/open-api/road/sync/exists", new JSONObject().put("name", name).toString())).isNull("data"));
    }
}
