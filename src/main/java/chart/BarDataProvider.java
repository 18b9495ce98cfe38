/*
 * Extends ChartDataProvider with bar drawing flags and a bar data accessor.
 */
package chart;

import d3.a_2;

public interface BarDataProvider extends ChartDataProvider {

    boolean isDrawValueAboveBar();

    boolean isDrawBarShadowEnabled();

    boolean isHighlightFullBarEnabled();

    a_2 getBarData();
}
