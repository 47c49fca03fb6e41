/*
 * Walks the personal-info editor from the settings screen and through the city picker it opens.
 * The avatar is fed in through onActivityResult with a bitmap. The city comes back by replaying
 * the picker's result into the editor. The save is checked both in preferences and in the profile
 * fetched with the new account's token. A second test fakes a GPS fix after the picker is up and
 * checks that the header row then offers the located city and returns it with its province.
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.baidu.location.LocationClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.indexablerv.IndexableLayout;

import static com.altetro.moyou.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit the personal info from the settings: a new avatar (the camera's picture uploaded
 * through the bucket flow), the nickname, and province and city from the city picker, saved to
 * the stand-in; an empty nickname is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Runs the shared Screens.isolate helper before every test.
     */
    @org.junit.Before
    public void isolate() {
        com.altetro.moyou.testing.Screens.isolate();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * returns null if there is none.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the city picker's list that shows this city, once the list is loaded. */
    private static View cityRow(CityPickerActivity picker, String city) {
        // A RecyclerView has no children until it is laid out. The list is measured and laid out
        // at 1080 wide and 100000 tall so many rows are bound at once; a row lying beyond that
        // height is not found.
        RecyclerView list = ((IndexableLayout) picker.findViewById(R.id.indexableLayout)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), city) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void editsAvatarNicknameAndCity() throws Exception {
        String phone = Backend.newPhone();
        JSONObject account = Backend.newUser(RuntimeEnvironment.getApplication(), phone, "abc123");
        String token = account.getJSONObject("tokenInfo").getString("accessToken");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.rl_user_info);
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), intent.getComponent().getClassName());
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();

        // The camera answers with a picture; it is uploaded at once.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        // A 40×40 solid bitmap is delivered in the "data" extra with RESULT_OK. waitFor then polls
        // until the screen's image URL field is non-empty.
        personal.onActivityResult(4657, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor("avatar upload", () -> personalPhoto(personal) != null);

        click(personal, R.id.tvPersonAddress);
        // The address row starts the picker for a result. The recorded intent is kept so
        // receiveResult can route the picker's answer back to the editor.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), forResult.intent.getComponent().getClassName());
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, forResult.intent).setup().get();
        waitFor("city list", () -> cityRow(picker, "石家庄市") != null);
        cityRow(picker, "石家庄市").performClick();
        idle();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are replayed into the editor, which then shows
        // province and city joined.
        shadowOf(personal).receiveResult(forResult.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("河北省石家庄市", ((TextView) personal.findViewById(R.id.tvPersonAddress)).getText().toString());

        // An empty nickname is refused with a toast, and saving does not go ahead.
        type(personal, R.id.edPersonNicheng, "");
        click(personal, R.id.relPersonSave);
        assertEquals("昵称不能为空", toast());
        // The phone's characters from index 7 on make the nickname differ between fresh accounts.
        String nick = "骑士" + phone.substring(7);
        type(personal, R.id.edPersonNicheng, nick);
        click(personal, R.id.relPersonSave);
        waitFor("saved", personal::isFinishing);
        assertEquals(nick, SharePreferenceUtils.getString(personal, "nickname"));
        assertEquals("石家庄市", SharePreferenceUtils.getString(personal, "cityName"));

        // The profile is read back with the account's access token. Its avatar URL must match the
        // one in preferences and must serve non-empty content.
        JSONObject profile = new JSONObject(Backend.call("GET", "https://app-gw.example/api/v2/User/userinfo", null, token))
                .getJSONObject("data");
        assertEquals(nick, profile.getString("nickname"));
        assertEquals("河北省", profile.getString("proName"));
        String avatar = profile.getString("photoFile");
        assertEquals(avatar, SharePreferenceUtils.getString(personal, "photoFile"));
        assertTrue(Backend.call("GET", avatar, null, null).length() > 0);
    }

    @Test
    public void pickerOffersTheLocatedCityOnceTheFixArrives() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MainActivity agrees to the location SDK's privacy terms at the app's start.
        LocationClient.setAgreePrivacy(true);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(context, CityPickerActivity.class).putExtra("PageType_isPerson", true);
        // GPS is enabled but no fix has been given yet, so the list loads before any located city
        // exists.
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
        waitFor("city list", () -> cityRow(picker, "石家庄市") != null);

        // The fix comes after the header row was first shown.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.657);
        here.setLongitude(104.066);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        waitFor("located city in the header", () -> {
            cityRow(picker, "石家庄市"); // lays the list out again
            TextView header = picker.findViewById(R.id.item_header_city_dw);
            return header != null && "成都市".contentEquals(header.getText());
        });
        // Clicking the header city finishes the picker with the city and its province in the
        // result extras.
        picker.findViewById(R.id.item_header_city_dw).performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals("成都市", shadowOf(picker).getResultIntent().getStringExtra("city"));
        assertEquals("四川省", shadowOf(picker).getResultIntent().getStringExtra("provinceName"));
    }

    /**
     * Reads the private SingleImgUrl field by reflection. Null or empty maps to null so waitFor
     * keeps polling; a missing field fails the test as an AssertionError.
     */
    private static String personalPhoto(PersonalActivity personal) {
        try {
            java.lang.reflect.Field f = PersonalActivity.class.getDeclaredField("SingleImgUrl");
            f.setAccessible(true);
            String url = (String) f.get(personal);
            return url == null || url.isEmpty() ? null : url;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
