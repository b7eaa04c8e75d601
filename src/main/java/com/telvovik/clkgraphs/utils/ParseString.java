package com.telvovik.clkgraphs.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ParseString {

    /**
     * Splits text at every delimiter, taken literally; empty parts are dropped, so "" gives an
     * empty list.
     */
    public static List<String> get(String text, String delimiter) {
        List<String> out = new ArrayList<>();
        for (String part : text.split(Pattern.quote(delimiter))) {
            if (!part.equals("")) {
                out.add(part);
            }
        }
        return out;
    }
}
