/*
 * Model for a saved chart that holds only its id, with a hand-built JSON writer and a reader for
 * the same "charts" format. Output from toArrayString fed to getFromJson gives back charts with
 * the same ids. Ids are written without escaping, so they must not contain quote or backslash
 * characters.
 */
package com.telvovik.clkgraphs.ChartScreen.models;

import com.telvovik.clkgraphs.utils.JsonMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chart {

    private static final String TAG = "clk_"+"Chart";

    String id;


    public Chart() {
    }



    public Chart(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "\n{\n" +
                "\"id\":\"" + id + "\"\n" +
                '}';
    }


    /**
     * Joins each chart's toString with commas, and an empty list yields an empty "charts" array.
     */
    public static String toArrayString(List<Chart> charts)
    {
        String out = "";

        for(int i=0;i<charts.size();i++)
        {
            if(i == 0)
                out = charts.get(i).toString();
            else
                out = out+","+charts.get(i).toString();
        }

        return  "{\n" +
                "\"charts\": ["+out+"\n]\n" +
                "}";

    }



    public static List<Chart> getFromJson(String json)
    {
        List<Chart> out = new ArrayList<>();

        JSONArray array = JsonMethods.getArray(json,"charts");
        if(array != null)
        {
            for(int i=0;i<array.length();i++)
            {
                // The try sits inside the loop, so an element that is not an object is skipped and
                // later ones are still read.
                try {

                    JSONObject object = array.getJSONObject(i);

                    String id = JsonMethods.getString(object, "id", "");

                    Chart chart = new Chart(id);

                    out.add(chart);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }


        return out;

    }



}
