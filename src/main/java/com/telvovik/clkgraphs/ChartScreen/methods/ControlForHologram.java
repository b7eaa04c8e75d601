/*
 * Background task that counts the graphics stored in GraphicsDatabase and saves that count under
 * the shared-preference key "graphic_size".
 */
package com.telvovik.clkgraphs.ChartScreen.methods;

import android.app.Activity;
import android.os.AsyncTask;

import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.SharedPref;

public class ControlForHologram extends AsyncTask<String,Object,Object> {

    public Activity activity;

    public ControlForHologram(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... strings) {

        // Runs on the AsyncTask worker thread and returns null, so callers get the count only
        // through the saved preference.
        GraphicsDatabase database = new GraphicsDatabase(activity);
        SharedPref.saveInteger(activity, "graphic_size", database.GetGraphics().size());

        return null;
    }
}
