package com.telvovik.clkgraphs.ChartScreen.chart_interfaces;

/** Class for calling from different activities and fragment the FullScreen
 * Scope:
 *      - make a regular screen into FullScreen Mode
 * */
public interface CallMethods {
    /**
     * Takes no arguments; the implementing screen decides how full screen works.
     */
    void callFullScreen();
}
