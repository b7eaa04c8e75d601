/*
 * Reads JSON text from the app's assets and extracts arrays and typed values from org.json
 * objects, turning read and parse failures into null or a caller-supplied default. loadFromAssets
 * returns the raw UTF-8 text, and load reads a file and extracts a named array in one step.
 * getArray and take do the same extraction on text already in memory, and the four typed getters
 * fall back to their default when a lookup throws JSONException.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMethods {
    private static final String TAG = "clk_JsonFromAssets";

    public static String loadFromAssets(Activity activity,String filename) {
        String json;
        try {
            InputStream is = activity.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException e) {
            e.printStackTrace();
            // An asset name that cannot be opened, for example one not present under assets, ends
            // here with null.
            return null;
        }
        return json;
    }
    /**
     * Returns null if the file cannot be opened or read, or if its text is not a JSON object.
     */
    public static JSONArray load(Activity activity,String filename,String array) {
        String json;
        try {
            InputStream is = activity.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // If parsing fails, obj stays null, and the NullPointerException from getJSONArray below
        // is swallowed. A missing key or a value that is not an array also ends as null, through
        // JSONException.
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray myArray = null;
        try {
            myArray = obj.getJSONArray(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException ignored){

        }
        return myArray;
    }
    /**
     * For {"items":[1,2]}, the name "items" gives a two-element array, and any other name gives
     * null.
     */
    public static JSONArray getArray(String json,String array) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray myArray = null;
        try {
            myArray = obj.getJSONArray(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException ignored){

        }
        return myArray;
    }
    /**
     * Like getArray, but logs.
     */
    public static JSONArray take(String json,String array) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
            Log.d(TAG, "take: obj :"+obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "take: e :"+e.getMessage());
        }
        JSONArray myArray = null;
        try {
            myArray = obj.getJSONArray(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException ignored){

        }
        return myArray;
    }
    public static String getString(JSONObject obj,String key,String default_value){
        try {
            // An absent key makes getString throw JSONException, so the default is returned after
            // the stack trace is printed.
            return obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return default_value;
    }
    public static int getInt(JSONObject obj,String key,int default_value){
        // getInt accepts numbers and numeric strings and truncates fractions, so 3.9 gives 3; a
        // non-numeric value falls back to the default.
        try {
            return obj.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return default_value;
    }
    public static double getDouble(JSONObject obj,String key,double default_value){
        try {

            return obj.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return default_value ;
    }
    /**
     * getBoolean also accepts the strings "true" and "false" in any letter case; any other value
     * returns default_value.
     */
    public static boolean getBoolean(JSONObject obj,String key,boolean default_value){
        try {
            return obj.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return default_value;
    }
}
