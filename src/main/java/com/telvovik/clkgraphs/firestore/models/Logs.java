/*
 * A log entry bean with a kind, a time text, a message and a Date, filled by the four-argument
 * constructor or by the setters; the empty constructor with getter and setter pairs lets a bean
 * mapper build it.
 */
package com.telvovik.clkgraphs.firestore.models;

import java.util.Date;

public class Logs {
    private String type;
    /**
     * The time text and the date are separate fields; nothing here keeps them consistent.
     */
    private String time;
    private String message;
    private Date date;



    public Logs() {
        //public no-arg constructor needed
    }

    public Logs(String type, String time, String message, Date date) {
        this.type = type;
        this.time = time;
        this.message = message;
        this.date = date;
    }



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }



}
