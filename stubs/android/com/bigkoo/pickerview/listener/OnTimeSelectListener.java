// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), not served on Maven Central.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called with the picked date when the time picker returns its data. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
