/*
 * Formats counts for display, abbreviating values of 10000 and above to units of ten thousand with
 * one decimal place.
 */
package com.altetro.moyou.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UITextUtils {

    /**
     * For example, 15678 → 1.5678 → "1.568" → rounded half-up to 1.6 → "1.6w". Zero and negatives
     * give "0", and 1 to 9999 are printed as they are.
     */
    public static String intChange2Str(int num){
        String s = "";
        if (num <=0){
            s= "0";
        }else if (num < 10000){
            s+= num;
        }else {
            // 以万为单位，保留一位小数（四舍五入）
            String format = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(num / (10000.0));
            BigDecimal result = new BigDecimal(format).setScale(1,BigDecimal.ROUND_HALF_UP);
            s = result.doubleValue()+"w";
        }
        return s;
    }

    /**
     * Same rounding as intChange2Str without the "w" suffix, so 15678 gives "1.6".
     */
    public static String intChange2StrWan(int num){
        String s = "";
        if (num <=0){
            s= "0";
        }else if (num < 10000){
            s+= num;
        }else {
            String format = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(num / (10000.0));
            BigDecimal result = new BigDecimal(format).setScale(1,BigDecimal.ROUND_HALF_UP);
            s = ""+result.doubleValue();
        }
        return s;
    }

}
