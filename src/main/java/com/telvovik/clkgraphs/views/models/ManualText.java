/*
 * Holds one piece of user-placed chart text (id, text, color, position, size) and turns lists of
 * them to and from JSON text. toString writes one JSON object by hand. toArrayString joins objects
 * with commas inside a {"manual_text": [...]} wrapper, and toJson puts an already joined string in
 * the same wrapper. getManualTextsFromJson reads that wrapper back, so its keys must match the
 * ones toString writes.
 */
package com.telvovik.clkgraphs.views.models;

import com.telvovik.clkgraphs.utils.JsonMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManualText {
    /**
     * Fields have package access and are filled by the full constructor or the setters; the empty
     * constructor leaves them at Java defaults.
     */
    int color;
    float x, y;
    String id, text;
    int text_size;

    public ManualText() {
    }

    public ManualText(String id, String text, int color, float x, float y, int text_size) {
        this.id = id;
        this.text = text;
        this.color = color;
        this.x = x;
        this.y = y;
        this.text_size = text_size;

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getText_size() {
        return text_size;
    }

    public void setText_size(int text_size) {
        this.text_size = text_size;
    }



    @Override
    public String toString() {
        // JSONObject.quote escapes quotes and control characters in id and text; numbers are
        // written in Java's default formatting.
        String s = "\n" +
                "{\n" +
                "\"id\":" + JSONObject.quote(id) + ", \n" +
                "\"text\":" + JSONObject.quote(text) + ", \n" +
                "\"color\":" + color + ", \n" +
                "\"x\":" + x + ", \n" +
                "\"y\":" + y + ", \n" +
                "\"text_size\":" + text_size + "\n" +
                "}";
        return s;
    }


    public static String toArrayString(List<ManualText> manual_texts) {

        // An empty list leaves s empty and yields a wrapper with an empty array; only the first
        // element is added without a leading comma.
        String s = "";

        for (int i = 0; i < manual_texts.size(); i++) {

            if (i == 0) {
                s = manual_texts.get(i).toString();
            } else {
                s = s + "," + manual_texts.get(i).toString();
            }
        }


        //put manual_text brackets around
        String returner = "{\n" +
                "\"manual_text\":  [" + s + "\n" +
                " ]\n" +
                "}";
        return returner;
    }

    public static String toJson(String sManuelText) {
        String s = "{\n" +
                "\"manual_text\": ["
                + sManuelText + "\n" +
                "]\n" +
                "}";
        return s;
    }

    public static List<ManualText> getManualTextsFromJson(String json_manual_text ) {

        JSONArray jMANUAL_TEXT;
        List<ManualText> dataContent = new ArrayList<ManualText>();

        // manual_text ===================================================================================

        // get the manual_text array
        jMANUAL_TEXT = JsonMethods.getArray(json_manual_text , "manual_text");

        // When no array is obtained, an empty list is returned.
        if (jMANUAL_TEXT != null) {
            for (int i = 0; i < jMANUAL_TEXT.length(); i++) {     //loop to create all texts

                JSONObject data;
                float x = 0, y = 0;
                int color = 0;
                String text = "";
                String id = "";
                // Defaults for any key that is not read: 0 for position and color, empty id and
                // text, and size 10.
                int text_size = 10;
                try {
                    data = jMANUAL_TEXT.getJSONObject(i);

                    id = data.getString("id");
                    text = data.getString("text");
                    color = data.getInt("color");
                    // Read as double, so a fractional part such as 12.7 is kept.
                    x = (float) data.getDouble("x");
                    y = (float) data.getDouble("y");
                    text_size = data.getInt("text_size");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ManualText mt = new ManualText(id, text, color, x, y, text_size);
                dataContent.add(mt);
            }

        }
        return dataContent;
    }

}
