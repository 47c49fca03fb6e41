/*
 * Drives the licence add and edit screens under Robolectric and checks each result against the
 * user's licence list, fetched with the token held by a DriveFixture. addsALicence walks the add
 * form's checks in order: archive number, then first-issue date, then region. It fills one missing
 * field per step until the save goes through. editsSetsDefaultAndDeletes seeds two licences
 * through the add endpoint, then opens the edit screen for each action the way the list does. The
 * assertions rely on the first licence added being entry 0 and the second being entry 1.
 */
package com.altetro.moyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.testing.Backend;
import com.altetro.moyou.testing.DriveFixture;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static com.altetro.moyou.testing.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Driving licences: add one with its number, archive number, first-issue date and
 * region; edit it, make it the default and delete it, each stored by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LicenseAddActivityTest {

    /**
     * Eighteen-digit licence number used for the first licence. The second licence in the edit
     * test uses a different number so the two entries can be told apart.
     */
    private static final String NUMBER = "510104199001011234";

    /**
     * Returns the data array of the user's licences. The tests read entry 0 as the first licence
     * added and entry 1 as the second.
     */
    static JSONArray licences(DriveFixture f) throws Exception {
        return new JSONObject(Backend.call("GET", "https://app-gateway.example/api/v1/UserVehicle/querylicense", null, f.token)).getJSONArray("data");
    }

    @Test
    public void addsALicence() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), false);
        LicenseAddActivity a = Robolectric.buildActivity(LicenseAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edDriJsz)).setText(NUMBER);
        ((EditText) a.findViewById(R.id.edDriDangan)).setText("51010012345");
        // An eleven-digit archive number is refused first, so the date check is not reached until
        // the twelve-digit value is typed below.
        click(a, R.id.tvAddLicense);
        assertEquals("请输入12位档案编号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edDriDangan)).setText("510100123456");
        click(a, R.id.tvAddLicense);
        assertEquals("请选择初次领证日期", ShadowToast.getTextOfLatestToast());

        // Clicking the date row opens the picker held in mDatePicker. Setting its date directly
        // and pressing its finish button replaces scrolling the wheels.
        click(a, R.id.rlFirstTime);
        Calendar c = Calendar.getInstance();
        c.set(2015, Calendar.MARCH, 7);
        ((TimePickerView) field(a, "mDatePicker")).setDate(c);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // The looper is paused, so work queued by the picker's finish button runs only on idle.
        // The date text is read only after that.
        shadowOf(getMainLooper()).idle();
        // Calendar.MARCH is month index 2 inside Calendar, but the picked 7 March 2015 is shown as
        // 2015-03-07.
        assertEquals("2015-03-07", ((TextView) a.findViewById(R.id.tvDriTime)).getText().toString());
        click(a, R.id.tvAddLicense);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rlCity);
        ((OptionsPickerView<?>) field(a, "opCity")).setSelectOptions(19);
        tapInDialog("确定");
        assertEquals("四川", ((TextView) a.findViewById(R.id.tvCity)).getText().toString());

        click(a, R.id.tvAddLicense);
        // With every field valid the screen saves and then finishes. waitFor keeps checking
        // because finishing does not happen at once.
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        // The stored licence must carry the four values as entered, with the date in the same text
        // the form showed.
        JSONObject l = licences(f).getJSONObject(0);
        assertEquals(NUMBER, l.getString("driverLicenseNumber"));
        assertEquals("510100123456", l.getString("archivesNumber"));
        assertEquals("2015-03-07", l.getString("firstReceiveDate"));
        assertEquals("四川", l.getString("district"));
    }

    /**
     * Creates a licence directly through the add endpoint with a fixed archive number, date and
     * region, and returns the new entry's id from data.id. Only the licence number varies between
     * calls.
     */
    static String add(DriveFixture f, String number) throws Exception {
        return new JSONObject(Backend.call("POST", "https://app-gateway.example/api/v1/UserVehicle/addlicense",
                new JSONObject().put("driverLicenseNumber", number).put("archivesNumber", "510100123456")
                        .put("firstReceiveDate", "2015-03-07").put("district", "四川").put("userId", f.userId).toString(), f.token))
                .getJSONObject("data").getString("id");
    }

    /** The edit screen as the licence list opens it for one entry. */
    static LicenseEditActivity edit(DriveFixture f, String id, String number) {
        // The extras mirror one list entry. The date carries a time part, unlike the add form's
        // value, and ids carries the licence id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenseEditActivity.class)
                .putExtra("driverLicenseNumber", number).putExtra("archivesNumber", "510100123456").putExtra("district", "四川")
                .putExtra("ids", id).putExtra("userId", f.userId).putExtra("firstReceiveDate", "2015-03-07T00:00:00").putExtra("selectedIndex", "0");
        return Robolectric.buildActivity(LicenseEditActivity.class, intent).setup().get();
    }

    @Test
    public void editsSetsDefaultAndDeletes() throws Exception {
        DriveFixture f = DriveFixture.create(RuntimeEnvironment.getApplication(), false);
        // Two licences are added so that setting a default and deleting one can each be checked
        // against the other.
        String first = add(f, NUMBER);
        String second = add(f, "510104199202021234");

        // The archive number 510100123456 keeps its first three and last five digits with four
        // stars between them, twelve characters in all.
        LicenseEditActivity e = edit(f, second, "510104199202021234");
        // The archive number is shown masked until the field is focused.
        assertEquals("510****23456", ((EditText) e.findViewById(R.id.edDriDangan)).getText().toString());
        e.findViewById(R.id.edDriDangan).requestFocus();
        ((EditText) e.findViewById(R.id.edDriDangan)).setText("510100654321");
        click(e, R.id.tvSave);
        waitFor(e::isFinishing);
        assertEquals("保存成功", toast());
        JSONArray list = licences(f);
        // The edited licence is the second one added, so it is read from index 1. The licence
        // number is checked to confirm the edit kept it.
        JSONObject saved = list.getJSONObject(1);
        assertEquals("510100654321", saved.getString("archivesNumber"));
        assertEquals("510104199202021234", saved.getString("driverLicenseNumber"));

        // Set as default: the second licence becomes the default one.
        LicenseEditActivity d = edit(f, second, "510104199202021234");
        click(d, R.id.tvSetCurrent);
        waitFor(d::isFinishing);
        assertEquals("设置成功", toast());
        list = licences(f);
        // Afterwards only the second licence may be the default, so entry 0 must have lost the
        // flag.
        assertEquals(false, list.getJSONObject(0).getBoolean("isDefault"));
        assertEquals(true, list.getJSONObject(1).getBoolean("isDefault"));

        // Delete after confirming.
        LicenseEditActivity x = edit(f, first, NUMBER);
        click(x, R.id.tvDel);
        tapInDialog("确定");
        // The list is polled until it shrinks from two entries to one. A failed fetch counts as
        // not done yet rather than failing the test.
        waitFor(() -> {
            try {
                return licences(f).length() == 1;
            } catch (Exception ex) {
                return false;
            }
        });
        // The remaining entry must be the second licence, which shows that the first licence's id
        // was the one deleted.
        assertEquals(second, licences(f).getJSONObject(0).getString("id"));
    }
}
