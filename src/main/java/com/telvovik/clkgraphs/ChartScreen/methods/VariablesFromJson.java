/*
 * Parses the "Variable" array of a JSON string into Variable objects and returns an empty list
 * when nothing can be read.
 */
package com.telvovik.clkgraphs.ChartScreen.methods;

import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.utils.JsonMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VariablesFromJson {

    private static final String TAG = "clk_"+"VariablesFromJson";

    public static List<Variable> get(String json)
    {
        List<Variable> out = new ArrayList<>();

        // The try surrounds the whole loop, so a JSONException on any element ends parsing: if the
        // third object lacks "value", the first two are returned and the rest are dropped.
        try {

            JSONArray array = JsonMethods.getArray(json,"Variable");

            // a missing array reads as an empty one
            for(int i=0;array != null && i<array.length();i++)
            {
                JSONObject object = array.getJSONObject(i);

                int no = object.getInt("no");
                String id = object.getString("id");
                String name = object.getString("name");
                // type and color_code are not stored, but must be present
                object.getString("type");
                double value = object.getDouble("value");
                object.getString("color_code");


                Variable variable = new Variable(no,id,name,value);

                out.add(variable);

            }



        }catch(JSONException e)
        {
            e.printStackTrace();
        }


        return out;
    }
}
