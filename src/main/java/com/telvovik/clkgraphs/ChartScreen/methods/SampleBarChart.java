/*
 * Creates three placeholder variables for a new bar chart, named from the category string resource
 * plus a number.
 */
package com.telvovik.clkgraphs.ChartScreen.methods;

import android.app.Activity;

import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.RandomNumber;

import java.util.ArrayList;
import java.util.List;

public class SampleBarChart {

    public static List<Variable> getVariables(Activity act)
    {
        List<Variable> out = new ArrayList<>();


        // i runs from 1 to 3, so the names end in " 1", " 2" and " 3", and no and value start at
        // 0.
        for(int i=1;i<4;i++)
        {
            Variable v = new Variable(0,RandomNumber.getId(),act.getString(R.string.category)+" "+i,0.0);
            out.add(v);
        }



        return out;
    }

}
