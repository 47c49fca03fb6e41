/*
 * Each public overload pulls the remark or the name parts out of one bean type and hands plain
 * strings to the shared private helpers, so all three bean types follow one rule. Nickname views
 * are hidden rather than left blank when there is no remark, and model views get NO_MODEL when no
 * name part is known.
 */
package com.altetro.moyou.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altetro.moyou.bean.CarDeviceBean;
import com.altetro.moyou.bean.CarInfo;
import com.altetro.moyou.bean.StoreCarBean;

/**
 * Shared display rules for a car's nickname and model in the car lists and the car page.
 * The nickname is the user's remark; with no remark the nickname view is hidden (the plate is
 * shown by its own view). The model is "brand series model", skipping empty parts, or "暂无".
 */
public class CarInfoDisplayUtil {

    private static final String NO_MODEL = "暂无";

    public static void setCarNickname(TextView textView, StoreCarBean car) {
        // A null car is treated like a car with no remark.
        setNickname(textView, car == null ? null : car.getRemark());
    }

    public static void setCarNickname(TextView textView, CarInfo car) {
        setNickname(textView, car == null ? null : car.getRemark());
    }

    public static void setCarNickname(TextView textView, CarDeviceBean car) {
        setNickname(textView, car == null ? null : car.getRemark());
    }

    /** The user's own brand/series/model (user*) win over the store's when present. */
    public static void setCarModel(TextView textView, StoreCarBean car) {
        if (textView == null) {
            return;
        }
        if (car == null) {
            textView.setText(NO_MODEL);
            return;
        }
        // Whole sets are chosen, not mixed part by part: if any user part is present the store
        // parts are ignored, e.g. a user brand alone shows just that brand.
        String user = join(car.getUserCarBrandName(), car.getUserCarSeriesName(), car.getUserCarModelName());
        textView.setText(!TextUtils.isEmpty(user) ? user
                : ifEmpty(join(car.getCarBrandName(), car.getCarSeriesName(), car.getCarModelName())));
    }

    public static void setCarModel(TextView textView, CarInfo car) {
        if (textView == null) {
            return;
        }
        textView.setText(car == null ? NO_MODEL
                : ifEmpty(join(car.getCarBrandName(), car.getCarSeriesName(), car.getCarModelName())));
    }

    private static void setNickname(TextView textView, String remark) {
        if (textView == null) {
            return;
        }
        // The literal text "null" counts as no remark, just like null or empty.
        if (TextUtils.isEmpty(remark) || "null".equals(remark)) {
            // The text is cleared as well, so the hidden view holds no earlier remark.
            textView.setText("");
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(remark);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips null, empty and "null" parts, trims the rest and joins them with single spaces; e.g.
     * ("A ", null, "B") gives "A B".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part) || "null".equals(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part.trim());
        }
        return sb.toString();
    }

    private static String ifEmpty(String s) {
        return TextUtils.isEmpty(s) ? NO_MODEL : s;
    }
}
