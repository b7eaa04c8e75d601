/*
 * Converts a color string with Color.parseColor, falling back to fully transparent white
 * (#00ffffff) when the string is not a recognized color.
 */
package com.telvovik.clkgraphs.utils;

import android.graphics.Color;
import android.util.Log;

public class ParseColor {

    private static final String TAG = "clk_ParseColor";

    public static int color(String color_code) {
        int color;
        try {
            color = Color.parseColor(color_code);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.d(TAG, "color: "+ "#00ffffff");
            color = Color.parseColor("#00ffffff");
        }
        return color;
    }
}
