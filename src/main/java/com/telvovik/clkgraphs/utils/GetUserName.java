package com.telvovik.clkgraphs.utils;

public class GetUserName {

    /**
     * The part of the address before "@", or the whole text when nothing stands before it.
     */
    public static String get(String email) {
        int at = email.indexOf("@");
        if (at > 0) {
            return email.substring(0, at);
        }
        return email;
    }
}
