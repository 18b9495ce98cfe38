/*
 * Extends ChartDataProvider with a single accessor for line chart data.
 */
package chart;

import d3.k_2;

public interface LineDataProvider extends ChartDataProvider {
    k_2 getLineData();
}
