/*
 * Creates a fresh Random per call: getInt returns 0 to range-1 (range must be positive), and getId
 * returns an unpadded decimal from 0 to 999999998.
 */
package com.telvovik.clkgraphs.utils;

import java.util.Random;

public class RandomNumber {

   public static int  getInt(int range) {
        Random random = new Random();
        return random.nextInt(range);
    }

    public static String getId() {
        Random random = new Random();
        String id_code = String.valueOf(random.nextInt(999999999));
        return id_code;
    }

}
