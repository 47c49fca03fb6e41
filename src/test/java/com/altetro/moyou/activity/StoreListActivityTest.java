/*
 * Covers the 4S store list: binding a store from a scanned QR code, refusing a code that is not a
 * store id, choosing the default between two bound stores, and opening that store's news and an
 * article. setUp creates a user through Garage and grants the camera and storage permissions
 * before any screen is built. After each UI flow, boundStores asks the server directly what is
 * bound, so the checks do not depend on the screen alone. Answers arrive asynchronously, so the
 * tests settle the looper or poll with Garage.waitFor instead of asserting right after a click.
 */
package com.altetro.moyou.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.activity.web.ZinxunDetailActivity;
import com.altetro.moyou.testing.Garage;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind a 4S store by scanning its QR code, pick the default store, read the store news. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreListActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Garage.user(context);
        // The grant happens before any activity is built, so permission checks in the scan flow
        // already see both permissions as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private JSONArray boundStores() throws Exception {
        // Reads the current user's bound stores straight from the server, independent of what the
        // list shows; the data array is empty when nothing is bound.
        return new JSONObject(Garage.call(context, "GET", Garage.APG + "v1/User/GetBindStore", null)).getJSONArray("data");
    }

    private static void confirm() {
        // Takes the most recent alert dialog, so callers must first wait until the dialog they
        // mean is the latest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bindsStoreByScanningItsCode() throws Exception {
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        // Lets the list's first load finish, so its results do not interleave with the scan that
        // follows.
        Garage.settle();
        stores.findViewById(R.id.tvScan).performClick();
        // The scanner is started for a result, so its request is taken from the for-result queue,
        // which keeps the intent needed to answer it later.
        ShadowActivity.IntentForResult scan = shadowOf(stores).getNextStartedActivityForResult();
        assertEquals(HmsScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        HmsScanActivity scanner = Robolectric.buildActivity(HmsScanActivity.class, scan.intent).setup().get();
        // Feeds code 4001 to the scanner as if the camera had read it. The call must report the
        // code as handled, and the scanner must then be closing with its result.
        assertTrue(RemoteView.scan(new HmsScan("4001", HmsScan.QRCODE_SCAN_TYPE)));
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent back to the store list, as onActivityResult
        // would receive them.
        shadowOf(stores).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The store lookup goes over the network; its dialog must name the store that 4001 stands
        // for before it is confirmed.
        Garage.waitFor("the store's details", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).contains("杭州摩友旗舰店"));
        confirm();
        Garage.waitFor("the store bound", () -> "绑定成功！".equals(Garage.toast()));
        RecyclerView list = stores.findViewById(R.id.rv);
        // The refreshed list must reach exactly one row; then the server must also hold exactly
        // one bound store.
        Garage.waitFor("the store listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, boundStores().length());
    }

    @Test
    public void refusesCodeThatIsNoStore() throws Exception {
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        Garage.settle();
        stores.findViewById(R.id.tvScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(stores).getNextStartedActivityForResult();
        // Skips the scanner: a result carrying a URL instead of a store id is delivered as if it
        // had been scanned.
        Intent result = new Intent().putExtra("scanResult", new HmsScan("https://example.com/?x=1", HmsScan.QRCODE_SCAN_TYPE));
        shadowOf(stores).receiveResult(scan.intent, android.app.Activity.RESULT_OK, result);
        assertEquals("请扫描正确的二维码", Garage.toast());
        // A refused code must leave nothing bound on the server.
        assertEquals(0, boundStores().length());
    }

    @Test
    public void picksDefaultStoreAndReadsItsNews() throws Exception {
        // Both stores are bound on the server before the screen opens, so the first load lists
        // both.
        for (String id : new String[]{"4001", "4002"}) {
            Garage.call(context, "POST", Garage.APG + "v1/customer/bind",
                    new JSONObject().put("storeId", id).put("userId", SharePreferenceUtils.getString(context, "id")).toString());
        }
        StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        RecyclerView list = stores.findViewById(R.id.rv);
        Garage.waitFor("both stores", () -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null. A 1080 by 1920 frame leaves room for both
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row order is not assumed. The row is picked by the city in its name, and -1 remains
        // if neither name matches.
        int row = -1;
        for (int i = 0; i < 2; i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName);
            if (name.getText().toString().contains("广州")) {
                row = i;
            }
        }
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        confirm();
        // The activity finishes once the default has been switched, so isFinishing marks the end
        // of the asynchronous save.
        Garage.waitFor("the default store saved", stores::isFinishing);
        assertEquals("门店切换成功", Garage.toast());
        assertEquals("4002", SharePreferenceUtils.getString(context, "storeId"));
        // Store 4002 carries provider P200, which is the id handed to the news page below.
        assertEquals("P200", SharePreferenceUtils.getString(context, "providerId"));
        JSONArray bound = boundStores();
        for (int i = 0; i < bound.length(); i++) {
            // Exactly one store is the default: for every bound store, defaultStore must equal
            // whether its id is 4002.
            assertEquals(bound.getJSONObject(i).getString("storeId").equals("4002"), bound.getJSONObject(i).getBoolean("defaultStore"));
        }

        // The store's news, as the car-use tab opens it with the chosen store's provider.
        Intent newsIntent = new Intent(context, FourShopNewsActivity.class).putExtra("zcpProviderId", "P200");
        FourShopNewsActivity news = Robolectric.buildActivity(FourShopNewsActivity.class, newsIntent).setup().get();
        RecyclerView rv = news.findViewById(R.id.rvHot);
        Garage.waitFor("the news", () -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The first item's title is captured before clicking, so the article page can be matched
        // against it.
        String title = ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_news)).getText().toString();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_container).performClick();
        Intent detailIntent = shadowOf(news).getNextStartedActivity();
        assertEquals(ZinxunDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ZinxunDetailActivity detail = Robolectric.buildActivity(ZinxunDetailActivity.class, detailIntent).setup().get();
        // The article loads asynchronously; the wait ends when its heading equals the title that
        // was clicked.
        Garage.waitFor("the article", () -> title.equals(((TextView) detail.findViewById(R.id.contentname)).getText().toString()));
    }
}
