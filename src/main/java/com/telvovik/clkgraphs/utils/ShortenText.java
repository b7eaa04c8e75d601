package com.telvovik.clkgraphs.utils;

public class ShortenText {

    private static final String TAG = "clk_ShortenText";

    /**
     * text ifadeyi verilen karakter sayısına kadar döndürür ama ekleme yapmaz.
     *
     * @param text             kırpılacak text ifade
     * @param character_number maximum karakter sayı
     */
    public static String get(String text, int character_number) {
        // Keeps the first character_number characters. A zero or negative limit gives an empty
        // string, and text must not be null.
        String new_text = "";
        for (int i = 0; i < text.length(); i++) {
            if (i < character_number) {
                new_text += text.charAt(i);
            }
        }
        return new_text;
    }

    /**
     * Bu metod get metoudundan farklı olan text kırpılmış ise sonuna "..." ekler.
     */
    public static String getWithDots(String text, int character_number) {
        String new_text = "";
        for (int i = 0; i < text.length(); i++) {
            if (i < character_number) {
                new_text += text.charAt(i);
            }
        }
        // Dots come on top of the limit: "abcdef" with 4 gives "abcd...", seven characters. Text
        // at or under the limit is returned unchanged.
        if (text.length() > character_number) {
            new_text += "...";
        }
        return new_text;
    }

}
