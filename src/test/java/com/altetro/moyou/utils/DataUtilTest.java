/*
 * Exercises DataUtil's input validators through its Kotlin companion object, pairing an accepted
 * value with a refused one for most rules, and checks that a list becomes a JSON array of
 * single-key objects.
 */
package com.altetro.moyou.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input checks of DataUtil (phone, id card, VIN, codes, names). */
@RunWith(RobolectricTestRunner.class)
public class DataUtilTest {

    @Test
    public void inputChecks() {
        DataUtil.Companion u = DataUtil.Companion;
        assertTrue(u.isMobileNo("13812345678"));
        assertTrue(u.isMobileNo("14712345678"));
        // A second digit of 2 is refused while 3 and 4 pass, so the mobile rule checks more than
        // the leading 1.
        assertFalse(u.isMobileNo("12812345678"));
        assertFalse("a comma is no digit", u.isMobileNo("14,12345678"));
        assertFalse(u.isMobileNo(""));
        assertTrue(u.isIdNo("11010519491231002X"));
        // Only the upper-case X is accepted as the last character.
        assertFalse(u.isIdNo("11010519491231002x"));
        assertTrue(u.isWordNum17("LSVAU2180N2183294"));
        assertTrue(u.isNum6("123456"));
        assertFalse(u.isNum6("12345a"));
        assertTrue(u.isCnOrEn("摩友abc"));
        assertFalse(u.isCnOrEn("abc1"));
        // Spaces and digits pass in a car name; punctuation such as ! does not.
        assertTrue(u.isWhetherTheComplianceForCarName("我的 车1"));
        assertFalse(u.isWhetherTheComplianceForCarName("车!"));
        // Each element becomes its own object under the key, in list order.
        assertEquals("[{\"k\":\"a\"},{\"k\":\"b\"}]", u.getJsonArrayByList("k", Arrays.asList("a", "b")).toString());
    }
}
