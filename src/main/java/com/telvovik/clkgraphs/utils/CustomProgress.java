package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.telvovik.clkgraphs.R;

/**
 * Spinning busy indicator of the progress dialog.
 */
public class CustomProgress extends ProgressBar {

    private Activity activity;
    private boolean swapped = false;

    public CustomProgress(Activity activity) {
        super(activity);
        this.activity = activity;
        setIndeterminate(true);
    }

    /**
     * Switches between the primary and the accent colour.
     */
    public void swapColor() {
        swapped = !swapped;
        int color = activity.getResources().getColor(swapped ? R.color.colorAccent : R.color.colorPrimary);
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
