/*
 * Maps a chart series position to a colour string from a fixed list of 23 hex codes. Both methods
 * rebuild the same list on every call and differ only in the index they read: getCurrent reads the
 * position itself, and getNext reads the one after it.
 */
package com.telvovik.clkgraphs.ChartScreen.methods;

import java.util.ArrayList;
import java.util.List;

public class ChartColors {

    /**
     * Returns the entry after position, restarting at index 0 past the end, so getNext(21) gives
     * index 22 and getNext(22) gives index 0.
     */
    public static String getNext(int position)
    {
        List<String> list = new ArrayList<>();

        list.add("#ff0086a0");
        list.add("#ffa00069");
        list.add("#ffa02435");
        list.add("#ffd4742f");
        list.add("#ffd8b118");
        list.add("#ff94d630");
        list.add("#ff00d6ca");
        list.add("#1e9c0d");
        list.add("#2F7A8E");
        list.add("#1a558f");
        list.add("#C138ACEC");
        list.add("#1e9c0d");
        list.add("#306754");
        list.add("#D16AA121");
        list.add("#B2C248");
        list.add("#7FFFD4");
        list.add("#d35400");
        list.add("#FFA62F");
        list.add("#FBB917");
        list.add("#FFDC00");
        list.add("#C58917");
        list.add("#ff7835a0");
        list.add("#F9AA33");


        int pos = position + 1;
        if(pos >= list.size())
            pos = 0;

        return list.get(pos);

    }


    public static String getCurrent(int position)
    {
        List<String> list = new ArrayList<>();

        list.add("#ff0086a0");
        list.add("#ffa00069");
        list.add("#ffa02435");
        list.add("#ffd4742f");
        list.add("#ffd8b118");
        list.add("#ff94d630");
        list.add("#ff00d6ca");
        list.add("#1e9c0d");
        list.add("#2F7A8E");
        list.add("#1a558f");
        list.add("#C138ACEC");
        list.add("#1e9c0d");
        list.add("#306754");
        list.add("#D16AA121");
        list.add("#B2C248");
        list.add("#7FFFD4");
        list.add("#d35400");
        list.add("#FFA62F");
        list.add("#FBB917");
        list.add("#FFDC00");
        list.add("#C58917");
        list.add("#ff7835a0");
        list.add("#F9AA33");

        // Every index at or beyond 23 maps to index 0 rather than wrapping by remainder, so
        // getCurrent(30) returns the first entry, not the eighth.
        int pos = position;
        if(pos >= list.size())
            pos = 0;

        return list.get(pos);
    }
}
