package com.telvovik.clkgraphs.ChartScreen.chart_interfaces;

import com.telvovik.clkgraphs.ChartScreen.models.ChartFeatures;

/** Guarantees the methods when working with features */
public interface EditFeature {

    // Context: Called when the DialogFeatures button "ok" is clicked
    void setFeatures(ChartFeatures features);
}
