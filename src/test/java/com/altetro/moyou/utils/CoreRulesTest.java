/*
 * Pins down the helpers most screens share: Judge's presence test and StringUtil's text rules,
 * number formatting under a comma-decimal locale, JsonUtil's envelope readers, and the
 * SharePreferenceUtils store. It runs under Robolectric for a real Context.
 */
package com.altetro.moyou.utils;

import android.content.Context;

import com.altetro.moyou.bean.AddressBean;
import com.altetro.moyou.bean.PostItemBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The small rules nearly every screen rests on: what counts as present, empty texts, the JSON
 * envelope readers and the preference store.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void judgeTellsPresentFromAbsent() throws Exception {
        // The text "null", JSON null, empty collections and Boolean.FALSE all count as absent,
        // while "0" counts as present.
        assertFalse(Judge.p(null));
        assertFalse(Judge.p(""));
        assertFalse(Judge.p("null"));
        assertFalse(Judge.p(JSONObject.NULL));
        assertFalse(Judge.p(Collections.emptyList()));
        assertFalse(Judge.p(new JSONArray()));
        assertFalse(Judge.p(Boolean.FALSE));
        assertTrue(Judge.p("0"));
        assertTrue(Judge.p(new JSONObject("{\"a\":1}")));
        // n answers true for an empty list, where p answers false.
        assertTrue(Judge.n(new ArrayList<>()));
    }

    @Test
    public void stringUtilEmptyAndPhoneRules() {
        // The text "null" counts as empty here too, matching Judge.p.
        assertTrue(StringUtil.isEmpty("null"));
        assertEquals("", StringUtil.ifEmp((String) null));
        assertEquals("0", StringUtil.ifZero(""));
        // A one-digit value is padded to two, as for time parts.
        assertEquals("05", StringUtil.ifOneZero("5"));
        assertTrue(StringUtil.isMobileNO("13812345678"));
        // A second digit of 2 is rejected, and so is a number of ten digits.
        assertFalse(StringUtil.isMobileNO("12812345678"));
        assertFalse(StringUtil.isMobileNO("1381234567"));
        // 1234.567 rounds to two places, giving 1234.57.
        assertEquals("1234.57", StringUtil.getMoneyValue(1234.567));
        // With 0 and 11, the first 11 of the 17 characters are starred and the last six are kept.
        assertEquals("***********183294", StringUtil.getStarString("LSVAU2180N2183294", 0, 11));
    }

    @Test
    public void countsOverTenThousandShowInWanWhateverTheDeviceLocale() {
        // The default locale is global, so it is restored in finally so that other tests see the
        // original.
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            // A device set to a language that writes decimals with a comma.
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            // 15500 / 10000 = 1.55, shown with one decimal as 1.6 and a point, not a comma, even
            // under a German locale.
            assertEquals("1.6w", UITextUtils.intChange2Str(15500));
            assertEquals("1.6", UITextUtils.intChange2StrWan(15500));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void jsonUtilReadsTheEnvelope() {
        String body = "{\"ret\":\"0\",\"count\":2,\"data\":[{\"id\":\"p1\"},{\"id\":\"p2\"}]}";
        List<PostItemBean> posts = JsonUtil.getJsonList(body, PostItemBean.class, "data");
        assertEquals(2, posts.size());
        assertEquals("p2", posts.get(1).getId());
        // A "ret" given as the string "0" reads as code 0.
        assertEquals(0, JsonUtil.getJsonCode(body, "ret"));
        // A missing "ret" also gives 0, and text that is not JSON gives -1, so callers cannot tell
        // a missing code from success.
        assertEquals(0, JsonUtil.getJsonCode("{}", "ret"));
        assertEquals(-1, JsonUtil.getJsonCode("<html>", "ret"));
        // A null data field yields an empty list rather than null.
        assertTrue(JsonUtil.getJsonList("{\"data\":null}", PostItemBean.class, "data").isEmpty());
        assertNull(JsonUtil.json2Bean("", PostItemBean.class));
    }

    @Test
    public void preferencesKeepValuesAndObjects() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A key never written reads as an empty string.
        assertEquals("", SharePreferenceUtils.getString(ctx, "nickname"));
        SharePreferenceUtils.setString(ctx, "nickname", "摩友");
        SharePreferenceUtils.setBoolean(ctx, "isLogin", true);
        assertEquals("摩友", SharePreferenceUtils.getString(ctx, "nickname"));
        AddressBean address = new AddressBean();
        address.setAddress("天府广场");
        SharePreferenceUtils.saveParcelObj(ctx, "boxPictureAddress", address);
        assertEquals("天府广场", ((AddressBean) SharePreferenceUtils.getParcelObj(ctx, "boxPictureAddress")).getAddress());
        // clearAll removes every key, so the boolean falls back to false.
        SharePreferenceUtils.clearAll(ctx);
        assertFalse(SharePreferenceUtils.getBoolean(ctx, "isLogin"));
    }
}
