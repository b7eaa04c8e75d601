/*
 * Declares only a log tag constant and no methods.
 */
package com.telvovik.clkgraphs.ChartScreen.methods;

public class ElementsFromJson {

    private static final String TAG = "clk_"+"ElementsFromJson";

}
