/*
 * Carries install and device details that SetUserInfo.add stores at user_info/{user_code}.
 * Firestore treats it as a bean, using the no-arg constructor and the getter/setter pairs. Each
 * getter name gives the stored field name, for example getDevice_model gives device_model and
 * isEmulator gives emulator. Changing a name changes the document layout for new writes and leaves
 * older documents' values unread.
 */
package com.telvovik.clkgraphs.firestore.models;

import java.util.Date;

public class UserInfo {
    /**
     * Used both as the document id by SetUserInfo.add and as a field inside the document itself.
     */
    private String user_code;
    private String uid;
    private String app_language;
    private String app_version;
    /**
     * Both Date fields are written as Firestore timestamps.
     */
    private Date app_ins_time;
    private Date last_usage;
    private String sdk_version;
    private String device_model;
    private String device_hardware;
    private String device_manufacturer;
    private String device_fingerprint;
    private String device_product;
    private String device_brand;
    private String device_type;
    /**
     * Primitive boolean, so it reads back as false when a document lacks the field.
     */
    private boolean emulator;



    /**
     * Fifteen positional arguments, most of them adjacent Strings; the call in SetUserInfo.add
     * must follow this order exactly, because a misordered call compiles and silently stores
     * device values under the wrong names.
     */
    public UserInfo(String user_code, String uid, String app_language, String app_version, Date app_ins_time, Date last_usage, String sdk_version, String device_model, String device_hardware, String device_manufacturer, String device_fingerprint, String device_product, String device_brand, String device_type, boolean emulator) {
        this.user_code = user_code;
        this.uid = uid;
        this.app_language = app_language;
        this.app_version = app_version;
        this.app_ins_time = app_ins_time;
        this.last_usage = last_usage;
        this.sdk_version = sdk_version;
        this.device_model = device_model;
        this.device_hardware = device_hardware;
        this.device_manufacturer = device_manufacturer;
        this.device_fingerprint = device_fingerprint;
        this.device_product = device_product;
        this.device_brand = device_brand;
        this.device_type = device_type;
        this.emulator = emulator;
    }


    /**
     * Required by Firestore to build instances when a document is read back with toObject.
     */
    public UserInfo() {
        //public no-arg constructor needed
    }



    /**
     * SetUserInfo.add reads this to build the document path, so the code must be non-null and
     * non-empty for the write to start.
     */
    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getApp_language() {
        return app_language;
    }

    public void setApp_language(String app_language) {
        this.app_language = app_language;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public Date getApp_ins_time() {
        return app_ins_time;
    }

    public void setApp_ins_time(Date app_ins_time) {
        this.app_ins_time = app_ins_time;
    }

    public Date getLast_usage() {
        return last_usage;
    }

    public void setLast_usage(Date last_usage) {
        this.last_usage = last_usage;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_hardware() {
        return device_hardware;
    }

    public void setDevice_hardware(String device_hardware) {
        this.device_hardware = device_hardware;
    }

    public String getDevice_manufacturer() {
        return device_manufacturer;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public String getDevice_fingerprint() {
        return device_fingerprint;
    }

    public void setDevice_fingerprint(String device_fingerprint) {
        this.device_fingerprint = device_fingerprint;
    }

    public String getDevice_product() {
        return device_product;
    }

    public void setDevice_product(String device_product) {
        this.device_product = device_product;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * The is prefix is how the bean mapping finds a boolean property, so the stored field name is
     * emulator.
     */
    public boolean isEmulator() {
        return emulator;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }
}
