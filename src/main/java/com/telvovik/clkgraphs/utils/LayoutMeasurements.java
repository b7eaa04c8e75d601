/*
 * Both methods take pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants of
 * ViewGroup.LayoutParams.
 */
package com.telvovik.clkgraphs.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Sizes a layout through its current layout params, whatever its parent is.
 */
public class LayoutMeasurements {

    public static void setRelativeLayoutHeight(RelativeLayout layout, int height) {
        // getLayoutParams is null until the layout has a parent, and then the next line throws.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = height;
        // The params are set again so a new layout pass runs; changing their fields alone does not
        // trigger one.
        layout.setLayoutParams(params);
    }

    public static void setRelativeLayoutMeasure(RelativeLayout layout, int width, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = width;
        params.height = height;
        layout.setLayoutParams(params);
    }
}
