/*
 * Root chart query interface: visible count limit, y range, highlight distance, data.
 */
package chart;

import d3.h_2;

public interface BaseChartProvider {
    int getMaxVisibleCount();
    float getYChartMin();
    float getYChartMax();
    float getMaxHighlightDistance();

    h_2 getData();
}
