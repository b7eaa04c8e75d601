/*
 * A purchase record bean of account email, order id, sku and a status flag; it has only the empty
 * constructor, so every field is filled through its setter.
 */
package com.telvovik.clkgraphs.firestore.models;

public class UserAppBilling {
    private String email;
    private String orderId;
    private String sku;
    private boolean status;



    public UserAppBilling() {
        //public no-arg constructor needed
    }



    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * The boolean getter is named isStatus, so bean mappers see the property as status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }



}
