package com.telvovik.clkgraphs.ChartScreen.models;

import com.telvovik.clkgraphs.utils.JsonMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One data series of a chart: its own copy of every shared variable, matched to them by id.
 * Written by toArrayString under the elements key, which getElementsFromJson reads back.
 */
public class Element {

    int no;
    String id;
    String name;
    String type;
    List<Variable> variables;
    String color_code;


    public Element(int no, String id, String name, String type, List<Variable> variables, String color_code) {
        this.no = no;
        this.id = id;
        this.name = name;
        this.type = type;
        this.variables = variables;
        this.color_code = color_code;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Variable> getVariables() {
        return variables;
    }

    public void setVariables(List<Variable> variables) {
        this.variables = variables;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    /**
     * The variables array holds the objects of Variable.toString, so an element object can be read
     * by Variable.getVariablesFromJson.
     */
    @Override
    public String toString() {
        String out = "";

        for(int i=0;i<variables.size();i++)
        {
            if(i == 0)
                out = variables.get(i).toString();
            else
                out = out+","+variables.get(i).toString();
        }

        return "\n{\n" +
                "\"no\":" + no + ", \n" +
                "\"id\":\"" + id + "\", \n" +
                "\"name\":" + JSONObject.quote(name) + ", \n" +
                "\"type\":\"" + type + "\", \n" +
                "\"color_code\":\"" + color_code + "\", \n" +
                "\"variables\": [" + out + "\n]\n" +
                "}";
    }


    /**
     * Objects are comma-joined with none before the first; an empty list gives an empty elements
     * array.
     */
    public static String toArrayString(List<Element> elements)
    {
        String out = "";

        for(int i=0;i<elements.size();i++)
        {
            if(i == 0)
                out = elements.get(i).toString();
            else
                out = out+","+elements.get(i).toString();
        }

        return "{\n" +
                "\"elements\": ["+out+"\n]\n" +
                "}";
    }


    public static List<Element> getElementsFromJson(String json)
    {
        List<Element> out = new ArrayList<>();

        JSONArray array = JsonMethods.getArray(json,"elements");
        // Group rows ("") and slide rows (a charts array) have no elements array and give an
        // empty list.
        if(array != null)
        {
            for(int i=0;i<array.length();i++)
            {
                // A malformed element is skipped; later ones are still read.
                try {

                    JSONObject object = array.getJSONObject(i);

                    int no = JsonMethods.getInt(object, "no", 0);
                    String id = JsonMethods.getString(object, "id", "");
                    String name = JsonMethods.getString(object, "name", "");
                    String type = JsonMethods.getString(object, "type", "");
                    String color_code = JsonMethods.getString(object, "color_code", "");

                    List<Variable> variables = new ArrayList<>();
                    if(object.optJSONArray("variables") != null)
                        variables = Variable.getVariablesFromJson(object.toString());

                    Element element = new Element(no, id, name, type, variables, color_code);

                    out.add(element);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return out;
    }

}
