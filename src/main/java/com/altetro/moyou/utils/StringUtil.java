/*
 * Static text helpers that turn null, JSONObject.NULL and the word "null" into safe defaults (""
 * or "0"), format money to two decimals, check input by regex, mask parts of strings and filter
 * typing in an EditText. The helpers build on each other: ifZero relies on isEmpty, each Object
 * overload converts with String.valueOf and reuses the String version, and getMoneyValue(String)
 * passes through ifZero so that empty text parses as zero.
 */
package com.altetro.moyou.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Text helpers: defaults for empty values, number formatting and input checks.
 */
public class StringUtil {

    /** Where device pictures are kept, one picture per device type id. */
    private static final String DEVICE_PIC_URL = "https://static.example/device/type/%s.png";

    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private StringUtil() {
    }

    /** "" for null or JSON null, the text otherwise. */
    public static String ifEmp(String str) {
        // The comparison is case-sensitive, so "NULL" or "Null" comes back unchanged.
        return str == null || "null".equals(str) ? "" : str;
    }

    /** "" for null or JSON null, the value as text otherwise. */
    public static String ifEmp(Object obj) {
        if (obj == null || obj == JSONObject.NULL) {
            return "";
        }
        // Any other object is checked again as text, so an object whose String.valueOf is "null"
        // also yields "".
        return ifEmp(String.valueOf(obj));
    }

    /** "0" for an empty value, so the result can be parsed as a number. */
    public static String ifZero(String str) {
        // Blank text such as " " is not empty under isEmpty, so it comes back unchanged and may
        // still fail to parse as a number.
        return isEmpty(str) ? "0" : str;
    }

    public static String ifZero(Object obj) {
        // JSONObject.NULL turns into the text "null" here, which ifZero(String) then maps to "0".
        return obj == null ? "0" : ifZero(String.valueOf(obj));
    }

    /**
     * Two-digit form of a number for dates and clock times: "5" gives "05", "" gives "00", and
     * longer texts ("12", "2024") stay as they are.
     */
    public static String ifOneZero(String str) {
        if (isEmpty(str)) {
            return "00";
        }
        // Only single characters are padded, so "-5" (two characters) stays "-5".
        return str.length() == 1 ? "0" + str : str;
    }

    /** "" for null (and JSONObject.NULL), the object itself otherwise. */
    public static Object ifNul(Object obj) {
        // Unlike ifEmp, any non-empty value is returned as the same object rather than as text, so
        // an Integer stays an Integer.
        return obj == null || obj == JSONObject.NULL ? "" : obj;
    }

    /** True for null, "" and the word "null". */
    public static boolean isEmpty(CharSequence str) {
        // contentEquals compares characters, so a StringBuilder or an EditText's Editable holding
        // "null" also counts as empty.
        return str == null || str.length() == 0 || "null".contentEquals(str);
    }

    /** Mainland mobile number: 11 digits starting with 1 and a second digit 3 to 9. */
    public static boolean isMobileNO(String mobiles) {
        // Pattern.matches must match the whole input, so a "+86" prefix, spaces or dashes make it
        // fail.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /** Exactly six digits (SMS codes). */
    public static boolean isNumber6(String str) {
        return str != null && Pattern.matches("^\\d{6}$", str);
    }

    /** Digits only, at least one. */
    public static boolean isNumber(String str) {
        return str != null && Pattern.matches("^\\d+$", str);
    }

    /** Letters and digits only, at least one. */
    public static boolean isNumberLetter(String str) {
        return str != null && Pattern.matches("^[A-Za-z0-9]+$", str);
    }

    /** Password rule of the app: 6 to 18 English letters and digits. */
    public static boolean isPassword(String str) {
        // Both a five-character "abc12" and any 19-character text fail, and a single symbol or
        // non-ASCII letter also fails.
        return str != null && Pattern.matches("^[A-Za-z0-9]{6,18}$", str);
    }

    /** Two decimals, half up: 1234.567 gives "1234.57", 0 gives "0.00". */
    public static String getMoneyValue(double value) {
        // Double.toString gives "NaN" or "Infinity" for these, which BigDecimal cannot parse, so
        // they are answered before the conversion.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        // Going through Double.toString uses the shortest decimal form, so 2.675 rounds to "2.68",
        // whereas new BigDecimal(2.675) sits just below and would give "2.67". toPlainString keeps
        // large values out of exponent form: 1.0E7 becomes "10000000.00".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getMoneyValue(String value) {
        try {
            // null, "" and "null" become "0" and so "0.00". Double.parseDouble ignores surrounding
            // spaces, so " 12.5" gives "12.50", while "abc" lands in the catch.
            return getMoneyValue(Double.parseDouble(ifZero(value)));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /** Picture of a device type, loaded by the image loader (with its own default on failure). */
    public static String getDevicePic(String deviceTypeId) {
        // A null or "null" id is formatted as an empty segment rather than as the word null.
        return String.format(DEVICE_PIC_URL, ifEmp(deviceTypeId));
    }

    public static String getDevicePic(Object deviceTypeId) {
        // JSONObject.NULL becomes "" first, and a number such as 12 is inserted as "12".
        return getDevicePic(ifEmp(deviceTypeId));
    }

    /**
     * Masks str with '*' from index start (inclusive) to end (exclusive): getStarString("LSVAU2180N2183294",
     * 0, 11) gives "***********183294". Out-of-range bounds are clipped; null gives "".
     */
    public static String getStarString(String str, int start, int end) {
        if (str == null) {
            return "";
        }
        int s = Math.max(0, start);
        // Clipping example: "abc" with start -3 and end 2 gives s = 0 and e = 2, so the result is
        // "**c".
        int e = Math.min(str.length(), end);
        // An empty or reversed range, such as start 5 and end 2, returns the text untouched.
        if (s >= e) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, s));
        for (int i = s; i < e; i++) {
            sb.append('*');
        }
        sb.append(str.substring(e));
        return sb.toString();
    }

    /**
     * Month and day of a birthday, in the "MM-dd" form of DateUtil.formatDateToMD:
     * "1990-05-01" (or "1990-05-01T00:00:00") gives "05-01"; anything shorter gives "".
     */
    public static String getMDByBirthday(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return "";
        }
        // The characters at indexes 5 to 9 are taken without checking them, so the result is a
        // date only when the text begins in yyyy-MM-dd form.
        return birthday.substring(5, 10);
    }

    /**
     * Blocks special characters (punctuation and symbols) while typing; Chinese, letters, digits
     * and spaces pass. Replaces the filters of editText with this one and a 20-character cap.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // The filter tests one character at a time, and the class lists ASCII punctuation as well
        // as full-width punctuation. The final '-' stands last in the class, so it is taken
        // literally.
        final Pattern special = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"-]");
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (special.matcher(String.valueOf(c)).matches()) {
                        changed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Returning null keeps the typed text as it is, spans included. Returning the
                // stripped text replaces it, so pasting "a,b!" inserts "ab".
                return changed ? sb.toString() : null;
            }
        };
        // Filters run in array order, so the 20-character cap counts only the characters that
        // survive the special-character filter.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(20)});
    }
}
