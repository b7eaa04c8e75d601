/*
 * Holds one user's profile as SetUserAccount writes it to user_accounts/{uid}. Firestore maps it
 * as a bean through the no-arg constructor and the getter/setter pairs, so each property name,
 * such as user_code or profile_img_path, becomes the stored field name. Renaming a getter or
 * setter renames the field in new documents and stops old documents from filling it.
 */
package com.telvovik.clkgraphs.firestore.models;

import java.util.Date;

public class UserAccount {
    private String user_code;
    private String uid;
    private String email;
    private String name;
    private String profile_img_path;
    private String app_language;
    private String app_version;
    /**
     * Date values are stored as Firestore timestamps and read back as Date.
     */
    private Date app_ins_time;
    private Date last_usage;
    private String sdk_version;
    /**
     * Stored as one plain string, not as a list of entries.
     */
    private String logs;



    /**
     * Firestore needs this constructor to build the object when reading a document with toObject;
     * without it, reads throw.
     */
    public UserAccount() {
        //public no-arg constructor needed
    }

    /**
     * Parameters are positional and mostly Strings, so SetUserAccount.add must pass them in this
     * exact order; a swap still compiles but stores values under the wrong fields.
     */
    public UserAccount(String user_code, String uid, String email, String name, String profile_img_path, String app_language, String app_version, Date app_ins_time, Date last_usage, String sdk_version, String logs) {
        this.user_code = user_code;
        this.uid = uid;
        this.email = email;
        this.name = name;
        this.profile_img_path = profile_img_path;
        this.app_language = app_language;
        this.app_version = app_version;
        this.app_ins_time = app_ins_time;
        this.last_usage = last_usage;
        this.sdk_version = sdk_version;
        this.logs = logs;
    }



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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_img_path() {
        return profile_img_path;
    }

    public void setProfile_img_path(String profile_img_path) {
        this.profile_img_path = profile_img_path;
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

    /**
     * The single-line form still forms a getter/setter pair, so logs is mapped like the other
     * properties.
     */
    public String getLogs() { return logs; }

    public void setLogs(String logs) { this.logs = logs; }



}
