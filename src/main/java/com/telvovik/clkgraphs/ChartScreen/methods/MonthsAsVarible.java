/*
 * Builds a starter set of twelve chart variables, one per calendar month. Their names come from
 * the app's string resources, so they follow the device language.
 */
package com.telvovik.clkgraphs.ChartScreen.methods;

import android.app.Activity;

import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.RandomNumber;

import java.util.ArrayList;
import java.util.List;

public class MonthsAsVarible {

    /**
     * Each entry gets no 0, value 0.0 and an id from its own call to RandomNumber.getId(), and
     * every call returns a newly built list.
     */
    public static List<Variable> take(Activity act, String chartType, String colorCode)
    {
        // The order of the adds below is the list order, so index 0 is January and index 11 is
        // December.
        List<Variable> out = new ArrayList<>();

        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.jan),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.feb),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.mar),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.apr),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.ma),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.jun),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.jul),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.aug),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.sep),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.oct),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.nov),0.0));
        out.add(new Variable(0, RandomNumber.getId(),act.getString(R.string.dec),0.0));

        return out;
    }
}
