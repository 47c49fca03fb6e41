// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), not served on Maven Central.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the picked indexes (one per wheel) when the options picker returns its data. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
