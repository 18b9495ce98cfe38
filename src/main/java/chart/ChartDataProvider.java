/*
 * Adds highlight checks, dataset lookup by highlight and visible x bounds; getData narrows its
 * return type.
 */
package chart;

import c3.j_2;

import d3.c_2;

import k3.f_2;

public interface ChartDataProvider extends BaseChartProvider {

    boolean isHighlighted(j_2.a_2 entry);

    f_2 getDataSetByHighlight(j_2.a_2 highlight);
    c_2 getData();
    float getHighestVisibleX();
    float getLowestVisibleX();
}
