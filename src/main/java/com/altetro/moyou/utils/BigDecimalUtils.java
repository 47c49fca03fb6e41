/*
 * Each operation parses its string inputs through toBig, computes with BigDecimal and formats with
 * toPlainString, so results never use exponent notation; e.g. mul("1.005", "2", 2) gives "2.01".
 */
package com.altetro.moyou.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on number strings (amounts, distances, times). Results are plain
 * strings rounded HALF_UP to the given scale. Empty or non-numeric input counts as 0; a division
 * by zero gives "0".
 */
public class BigDecimalUtils {

    public static String mul(String v1, String v2, int scale) {
        return toBig(v1).multiply(toBig(v2)).setScale(checkScale(scale), RoundingMode.HALF_UP).toPlainString();
    }

    public static String div(String v1, String v2, int scale) {
        BigDecimal divisor = toBig(v2);
        // Checked first because BigDecimal.divide throws on a zero divisor; e.g. div("5", "0", 2)
        // returns "0.00".
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO.setScale(checkScale(scale)).toPlainString();
        }
        // Passing the scale to divide keeps non-terminating quotients from throwing; 1/3 at scale
        // 2 gives "0.33".
        return toBig(v1).divide(divisor, checkScale(scale), RoundingMode.HALF_UP).toPlainString();
    }

    public static String round(String v, int scale) {
        return toBig(v).setScale(checkScale(scale), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A negative scale throws IllegalArgumentException instead of being passed on.
     */
    private static int checkScale(int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return scale;
    }

    private static BigDecimal toBig(String v) {
        if (v == null) {
            return BigDecimal.ZERO;
        }
        String s = v.trim();
        if (s.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            // Accepts any form BigDecimal parses, such as "1e3"; anything unparseable becomes 0,
            // so bad input gives a zero-based result instead of an error.
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
