// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, JitPack only), not served on
// Maven Central. The chart's legend (a colour square and label per slice, drawn below when enabled).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
