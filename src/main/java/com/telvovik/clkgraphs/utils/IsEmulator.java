/*
 * Reports whether the app appears to run on an emulator, using only the android.os.Build
 * constants.
 */
package com.telvovik.clkgraphs.utils;

import android.os.Build;

public class IsEmulator {

    /**
     * Guesses from the build properties that emulator images report.
     */
    public static boolean get() {
        // A single match returns true, except that the brand and device test needs both prefixes;
        // a real device reporting one of these values also counts, and an emulator reporting none
        // is missed.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("google_sdk")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }
}
