// Stand-in for MPAndroidChart (not served by any registry): the chart's description text (kept off here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
