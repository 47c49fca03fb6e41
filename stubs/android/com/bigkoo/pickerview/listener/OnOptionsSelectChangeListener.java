// Stand-in for Android-PickerView (com.contrarywind / com.bigkoo.pickerview), not served on Maven Central.
package com.bigkoo.pickerview.listener;

/** Called whenever a wheel of the options picker moves. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
