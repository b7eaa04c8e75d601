package com.telvovik.clkgraphs.utils;

import android.app.Activity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Number texts for edit boxes and chart labels.
 */
public class AmountAccetable {

    private static final String TAG = "clk_AmountAccetable";

    /**
     * Plain text for editing that Double.valueOf reads back: no grouping, no exponent and no
     * trailing ".0" (5.0 gives "5", 2.5 gives "2.5").
     */
    public static String sValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        if (value == 0) return "0";
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Axis label: 1000 and over is abbreviated (1500 gives "1.5K", 2000000 gives "2M").
     */
    public static String getAbrvForNumber(Activity activity, double value) {
        if (Math.abs(value) >= 1000) return abbreviate(value);
        return round(value);
    }

    /**
     * Value label: only 100000 and over is abbreviated (250000 gives "250K"), smaller values are
     * written out (12345.5).
     */
    public static String getAbrvOver100K(Activity activity, double value) {
        if (Math.abs(value) >= 100000) return abbreviate(value);
        return round(value);
    }

    /**
     * Floors to 2 decimals: 33.3333 gives 33.33.
     */
    public static double floorDouble(double value) {
        return Math.floor(value * 100) / 100;
    }

    private static String abbreviate(double value) {
        double abs = Math.abs(value);
        if (abs >= 1000000000000.0) return round(value / 1000000000000.0) + "T";
        if (abs >= 1000000000) return round(value / 1000000000) + "B";
        if (abs >= 1000000) return round(value / 1000000) + "M";
        return round(value / 1000) + "K";
    }

    /**
     * 2 decimals, or 3 significant digits below 1 so that 0.001 does not become 0.
     */
    private static String round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return sValue(value);
        BigDecimal number = BigDecimal.valueOf(value);
        if (Math.abs(value) < 1)
            number = number.round(new MathContext(3, RoundingMode.HALF_UP));
        else
            number = number.setScale(2, RoundingMode.HALF_UP);
        return sValue(number.doubleValue());
    }
}
