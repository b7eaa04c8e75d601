/*
 * Holds the display settings of one chart and converts them to and from a JSON object wrapped in a
 * "chart_features" array. toString writes a single object, toJson wraps objects already written in
 * the array, and getFromJson reads them back into one ChartFeatures through its setters. So
 * toJson(features.toString()) produces text that getFromJson turns into an object with the same
 * field values, because both sides use the same fifteen keys.
 */
package com.telvovik.clkgraphs.ChartScreen.models;

import com.telvovik.clkgraphs.utils.JsonMethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartFeatures {

    /**
     * Each field is written and read under a JSON key spelled exactly like the field name, so
     * renaming one means changing toString and getFromJson together.
     */
    boolean show_title;
    String title;
    int ts_constant_primary;
    int ts_constant_secondary;
    int step_number;
    boolean show_variables_info;
    boolean show_elements_info;
    boolean show_values_info;
    int screen_height;
    int slice_distance;
    boolean doughnut;
    String doughnut_middle_text;
    double axis_max;
    double axis_min;
    double axis_step;



    /**
     * Leaves every field at its Java default: false, 0, 0.0, and null for title and
     * doughnut_middle_text. getFromJson returns an object in this state when the array is missing
     * or empty.
     */
    public ChartFeatures()
    {

    }

    /**
     * Takes all fifteen settings in field order and checks none of them, so axis_min may exceed
     * axis_max or axis_step may be zero.
     */
    public ChartFeatures(boolean show_title, String title, int ts_constant_primary, int ts_constant_secondary, int step_number, boolean show_variables_info, boolean show_elements_info, boolean show_values_info, int screen_height, int slice_distance, boolean doughnut, String doughnut_middle_text, double axis_max, double axis_min, double axis_step) {
        this.show_title = show_title;
        this.title = title;
        this.ts_constant_primary = ts_constant_primary;
        this.ts_constant_secondary = ts_constant_secondary;
        this.step_number = step_number;
        this.show_variables_info = show_variables_info;
        this.show_elements_info = show_elements_info;
        this.show_values_info = show_values_info;
        this.screen_height = screen_height;
        this.slice_distance = slice_distance;
        this.doughnut = doughnut;
        this.doughnut_middle_text = doughnut_middle_text;
        this.axis_max = axis_max;
        this.axis_min = axis_min;
        this.axis_step = axis_step;
    }

    public boolean isShow_title() {
        return show_title;
    }

    public void setShow_title(boolean show_title) {
        this.show_title = show_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTs_constant_primary() {
        return ts_constant_primary;
    }

    public void setTs_constant_primary(int ts_constant_primary) {
        this.ts_constant_primary = ts_constant_primary;
    }

    public int getTs_constant_secondary() {
        return ts_constant_secondary;
    }

    public void setTs_constant_secondary(int ts_constant_secondary) {
        this.ts_constant_secondary = ts_constant_secondary;
    }

    public int getStep_number() {
        return step_number;
    }

    public void setStep_number(int step_number) {
        this.step_number = step_number;
    }

    public boolean isShow_variables_info() {
        return show_variables_info;
    }

    public void setShow_variables_info(boolean show_variables_info) {
        this.show_variables_info = show_variables_info;
    }

    public boolean isShow_elements_info() {
        return show_elements_info;
    }

    public void setShow_elements_info(boolean show_elements_info) {
        this.show_elements_info = show_elements_info;
    }

    public boolean isShow_values_info() {
        return show_values_info;
    }

    public void setShow_values_info(boolean show_values_info) {
        this.show_values_info = show_values_info;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public int getSlice_distance() {
        return slice_distance;
    }

    public void setSlice_distance(int slice_distance) {
        this.slice_distance = slice_distance;
    }

    public boolean isDoughnut() {
        return doughnut;
    }

    public void setDoughnut(boolean doughnut) {
        this.doughnut = doughnut;
    }

    public String getDoughnut_middle_text() {
        return doughnut_middle_text;
    }

    public void setDoughnut_middle_text(String doughnut_middle_text) {
        this.doughnut_middle_text = doughnut_middle_text;
    }

    public double getAxis_max() {
        return axis_max;
    }

    public void setAxis_max(double axis_max) {
        this.axis_max = axis_max;
    }

    public double getAxis_min() {
        return axis_min;
    }

    public void setAxis_min(double axis_min) {
        this.axis_min = axis_min;
    }

    public double getAxis_step() {
        return axis_step;
    }

    public void setAxis_step(double axis_step) {
        this.axis_step = axis_step;
    }

    /**
     * Emits one JSON object; strings are quoted and escaped, numbers and booleans written bare,
     * doubles in Java form such as 0.0.
     */
    @Override
    public String toString() {
        return "\n{\n" +
                "\"show_title\":" + show_title + ", \n" +
                "\"title\":" + JSONObject.quote(title) + ", \n" +
                "\"ts_constant_primary\":" + ts_constant_primary + ", \n" +
                "\"ts_constant_secondary\":" + ts_constant_secondary + ", \n" +
                "\"step_number\":" + step_number + ", \n" +
                "\"show_variables_info\":" + show_variables_info + ", \n" +
                "\"show_elements_info\":" + show_elements_info + ", \n" +
                "\"show_values_info\":" + show_values_info + ", \n" +
                "\"screen_height\":" + screen_height + ", \n" +
                "\"slice_distance\":" + slice_distance + ", \n" +
                "\"doughnut\":" + doughnut + ", \n" +
                "\"doughnut_middle_text\":" + JSONObject.quote(doughnut_middle_text) + ", \n" +
                "\"axis_max\":" + axis_max + ", \n" +
                "\"axis_min\":" + axis_min + ", \n" +
                "\"axis_step\":" + axis_step + "\n" +
                '}';
    }

    /**
     * Wraps values in the "chart_features" array; values should be one or more toString outputs
     * separated by commas. The text is not checked, so an empty string gives an empty array.
     */
    public static String toJson(String values)
    {
        return "{\n" +
                "\"chart_features\": ["+values+"\n]\n" +
                "}";
    }

    /**
     * Reads the "chart_features" array into a single ChartFeatures. With no array or an empty one,
     * the no-arg defaults come back, so title is null rather than the empty string the loop would
     * set.
     */
    public static ChartFeatures getFromJson(String json)
    {
        ChartFeatures features = new ChartFeatures();

        // The key must match the one toJson writes, and any other wrapper key yields the defaults.
        JSONArray array = JsonMethods.getArray(json,"chart_features");

        if(array != null )
        {
            // Every element overwrites all fifteen fields, so with two objects in the array only
            // the last one's settings survive.
            for(int i=0;i<array.length();i++)
            {

                // fields read before a parse error keep their values, the rest keep these defaults
                boolean show_title = false;
                // title and doughnut_middle_text start as empty strings here, so an element that
                // fails to parse sets them to the empty string rather than null.
                String title = "";
                int ts_constant_primary = 1;
                int ts_constant_secondary = 1;
                int step_number = 5;
                boolean show_variables_info = false;
                boolean show_elements_info = false;
                boolean show_values_info = false;
                int screen_height = 0;
                int slice_distance = 0;
                boolean doughnut = false;
                String doughnut_middle_text = "";
                double axis_max = 0.00;
                double axis_min = 0.00;
                double axis_step = 0.00;

                try {

                    // A JSONException here, for instance when the element is not an object, leaves
                    // all the locals at their starting values, which are then still applied below.
                    JSONObject object = array.getJSONObject(i);

                    show_title = JsonMethods.getBoolean(object,"show_title",false);
                    title = JsonMethods.getString(object,"title","");
                    // ts_constant_primary and ts_constant_secondary start at 1 and pass 1 as the
                    // fallback; every other int passes 0.
                    ts_constant_primary = JsonMethods.getInt(object,"ts_constant_primary",1);
                    ts_constant_secondary = JsonMethods.getInt(object,"ts_constant_secondary",1);
                    // The fallback passed here is 0, whereas the local starts at 5, so 5 survives
                    // only when an exception ends the reads before this line.
                    step_number = JsonMethods.getInt(object,"step_number",0);
                    show_variables_info = JsonMethods.getBoolean(object,"show_variables_info",false);
                    show_elements_info = JsonMethods.getBoolean(object,"show_elements_info",false);
                    show_values_info = JsonMethods.getBoolean(object,"show_values_info",false);
                    screen_height = JsonMethods.getInt(object,"screen_height",0);
                    slice_distance = JsonMethods.getInt(object,"slice_distance",0);
                    doughnut = JsonMethods.getBoolean(object,"doughnut",false);
                    doughnut_middle_text = JsonMethods.getString(object,"doughnut_middle_text","");
                    // The doubles use 0.0 as the fallback, and toString writes them back in Java
                    // form such as 0.0 or 12.5.
                    axis_max = JsonMethods.getDouble(object,"axis_max",0.0);
                    axis_min = JsonMethods.getDouble(object,"axis_min",0.0);
                    axis_step = JsonMethods.getDouble(object,"axis_step",0.0);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The setters run after the catch, so a failed element still replaces whatever an
                // earlier element set, with a mix of values read and defaults.
                features.setShow_title(show_title);
                features.setTitle(title);
                features.setTs_constant_primary(ts_constant_primary);
                features.setTs_constant_secondary(ts_constant_secondary);
                features.setStep_number(step_number);
                features.setShow_variables_info(show_variables_info);
                features.setShow_elements_info(show_elements_info);
                features.setShow_values_info(show_values_info);
                features.setScreen_height(screen_height);
                features.setSlice_distance(slice_distance);
                features.setDoughnut(doughnut);
                features.setDoughnut_middle_text(doughnut_middle_text);
                features.setAxis_max(axis_max);
                features.setAxis_min(axis_min);
                features.setAxis_step(axis_step);
            }


        }




        // The same instance is returned whether zero, one or many elements were read, and it is
        // never null.
        return features;

    }


}
