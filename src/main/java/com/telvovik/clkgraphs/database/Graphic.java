/*
 * A plain bean for one graphics row: the full constructor sets all eight fields at once, and each
 * getter and setter reads or replaces one field without checks or conversions.
 */
package com.telvovik.clkgraphs.database;

import java.util.Date;

/**
 * One row of the graphics table, in column order; also the bean stored in Firestore, whose field
 * names come from the getters below.
 */
public class Graphic {
    private int no;
    private String id;
    private String name;
    private String type;
    /**
     * The group is held only as an id text; nothing here checks that it names an existing group.
     */
    private String group_id;
    /**
     * The Date is kept by reference, so changing the passed object afterwards also changes this
     * row's date.
     */
    private Date date;
    /**
     * Both JSON fields hold raw text that is stored and returned as given; nothing here parses or
     * validates it.
     */
    private String featureJson;
    private String variableJson;



    /**
     * Every field stays 0 or null until the setters fill it.
     */
    public Graphic() {
        //public no-arg constructor needed
    }

    /**
     * Arguments follow the field order; id, name, type and group_id are all Strings, so two of
     * them swapped still compiles.
     */
    public Graphic(int no, String id, String name, String type, String group_id, Date date, String featureJson, String variableJson) {
        this.no = no;
        this.id = id;
        this.name = name;
        this.type = type;
        this.group_id = group_id;
        this.date = date;
        this.featureJson = featureJson;
        this.variableJson = variableJson;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getFeatureJson() {
        return featureJson;
    }

    public void setFeatureJson(String featureJson) {
        this.featureJson = featureJson;
    }

    public String getVariableJson() {
        return variableJson;
    }

    public void setVariableJson(String variableJson) {
        this.variableJson = variableJson;
    }



}
