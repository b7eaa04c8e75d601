/*
 * Turns a maximum value and a number of axis steps into a rounded step size for chart columns. The
 * raw step max_value / step_number is pushed up to the next value on a fixed ladder of round
 * numbers, from 0.00000005 to 1,000,000,000,000, so axis labels land on readable values. Quotients
 * outside the ladder are returned unchanged.
 */
package com.telvovik.clkgraphs.views.methods;

public class ColumnSteps {

    /**
     * Example: max_value 37 and step_number 5 give 7.4. That is not below 5 but is below 10, so
     * the step becomes 10, and 5 steps of 10 cover 37. Each branch tests with a strict less-than,
     * so a quotient equal to a ladder value moves on to the next one; for example, 5 becomes 10.
     */
    public static double get(double max_value, int step_number) {

        // step_number is widened to double, so a zero divisor gives infinity (or NaN for 0 / 0)
        // instead of an exception, and neither value matches any branch below.
        double val = max_value / step_number;


        // Zero and negative quotients also land here, so they are returned unchanged.
        if (val < 0.000000025) {
            //values below the smallest step are returned as they are
        } else if (val < 0.00000005) {
            val = 0.00000005;
        } else if (val < 0.00000025) {
            val = 0.00000025;
        } else if (val < 0.0000005) {
            val = 0.0000005;
        } else if (val < 0.0000025) {
            val = 0.0000025;
        } else if (val < 0.000005) {
            val = 0.000005;
        } else if (val < 0.000025) {
            val = 0.000025;
        } else if (val < 0.00005) {
            val = 0.00005;
        } else if (val < 0.00025) {
            val = 0.00025;
        } else if (val < 0.0005) {
            val = 0.0005;
        } else if (val < 0.0025) {
            val = 0.0025;
        } else if (val < 0.005) {
            val = 0.005;
        } else if (val < 0.025) {
            val = 0.025;
        } else if (val < 0.05) {
            val = 0.05;
        } else if (val < 0.125) {
            val = 0.125;
        } else if (val < 0.25) {
            val = 0.25;
        } else if (val < 0.5) {
            val = 0.5;
        } else if (val < 1) {
            val = 1;
        } else if (val < 1.5) {
            val = 1.5;
        } else if (val < 2.5) {
            val = 2.5;
        } else if (val < 5) {
            val = 5;
        } else if (val < 10) {
            val = 10;
        } else if (val < 15) {
            val = 15;
        } else if (val < 25) {
            val = 25;
        } else if (val < 50) {
            val = 50;
        } else if (val < 75) {
            val = 75;
        } else if (val < 100) {
            val = 100;
        } else if (val < 150) {
            val = 150;
        } else if (val < 200) {
            val = 200;
        } else if (val < 250) {
            val = 250;
        } else if (val < 500) {
            val = 500;
        } else if (val < 750) {
            val = 750;
        } else if (val < 1000) {
            val = 1000;
        } else if (val < 1500) {
            val = 1500;
        } else if (val < 2500) {
            val = 2500;
        } else if (val < 5000) {
            val = 5000;
        } else if (val < 10000) {
            val = 10000;
        } else if (val < 20000) {
            val = 20000;
        } else if (val < 50000) {
            val = 50000;
        } else if (val < 100000) {
            val = 100000;
        } else if (val < 250000) {
            val = 250000;
        } else if (val < 500000) {
            val = 500000;
        } else if (val < 1000000) {
            val = 1000000;
        } else if (val < 2500000) {
            val = 2500000;
        } else if (val < 5000000) {
            val = 5000000;
        } else if (val < 10000000) {
            val = 10000000;
        } else if (val < 25000000) {
            val = 25000000;
        } else if (val < 50000000) {
            val = 50000000;
        } else if (val < 100000000) {
            val = 100000000;
        } else if (val < 250000000) {
            val = 250000000;
        } else if (val < 500000000) {
            val = 500000000;
        } else if (val < 1000000000) {
            val = 1000000000;
        } else if (val < 2500000000.0) {
            val = 2500000000.0;
        } else if (val < 5000000000.0) {
            val = 5000000000.0;
        } else if (val < 10000000000.0) {
            val = 10000000000.0;
        } else if (val < 25000000000.0) {
            val = 25000000000.0;
        } else if (val < 50000000000.0) {
            val = 50000000000.0;
        } else if (val < 100000000000.0) {
            val = 100000000000.0;
        } else if (val < 250000000000.0) {
            val = 250000000000.0;
        } else if (val < 500000000000.0) {
            val = 500000000000.0;
        } else if (val < 1000000000000.0) {
            val = 1000000000000.0;
        }


        // Quotients of 1,000,000,000,000 or more skip every branch and come back as computed.
        return val;

    }


}
