/*
 * Models one chart variable: a number, an id, a display name and a numeric value. toString writes
 * a single JSON object, and toArrayString wraps such objects under "variables", the key
 * getVariablesFromJson reads back. VariablesFromJson instead reads a "Variable" key with extra
 * required fields.
 */
package com.telvovik.clkgraphs.ChartScreen.models;

import android.app.Activity;
import android.os.AsyncTask;

import com.telvovik.clkgraphs.utils.JsonMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Variable {

    int no;
    String id;
    String name;
    double value;

    public Variable() {
    }

    public Variable(int no, String id, String name, double value) {
        this.no = no;
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * id is placed between quotes without escaping, while name goes through JSONObject.quote, so
     * only name has quotes, backslashes and newlines escaped.
     */
    @Override
    public String toString() {
        return "\n{\n" +
                "\"no\":" + no + ", \n" +
                "\"id\":\"" + id + "\", \n" +
                "\"name\":" + JSONObject.quote(name) + ", \n" +
                "\"value\":" + value +
                "\n}";
    }




    /**
     * Joins each variable's toString with commas inside {"variables": [...]}. Two variables give
     * two objects separated by one comma, and an empty list gives an empty array.
     */
    public static String toArrayString(List<Variable> variables)
    {
        String out = "";

        for(int i=0;i<variables.size();i++)
        {
            if(i == 0)
                out = variables.get(i).toString();
            else
                out = out+","+variables.get(i).toString();
        }





        return "{\n" +
                "\"variables\": ["+out+"\n]\n" +
                "}";
    }


    /**
     * Each element gets its own try, and the Variable is added even when parsing fails. A broken
     * element therefore still appears, with the fields read before the error and defaults for the
     * rest: an object lacking "value" yields value 0 with its no, id and name kept.
     */
    public static List<Variable> getVariablesFromJson(String json)
    {
        List<Variable> out = new ArrayList<>();
        JSONArray array = JsonMethods.getArray(json,"variables");


        for(int i=0;i<array.length();i++)
        {
            int no = 0;
            String id = "";
            String name = "";
            double value = 0;

            try {

                JSONObject variableObject = array.getJSONObject(i);
                no = variableObject.getInt("no");
                id = variableObject.getString("id");
                name = variableObject.getString("name");
                value = variableObject.getDouble("value");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            Variable variable = new Variable(no,id,name,value);
            out.add(variable);
        }



        return  out;
    }


    public class AsynToArrayString extends AsyncTask<String,Object,Object>
    {

        public AsynToArrayString(Activity activity)
        {
        }


        @Override
        protected Object doInBackground(String... strings) {


            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);


        }
    }




}
