package com.telvovik.clkgraphs.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * this class includes main parse, format methods.
 * This class includes this methods,
 *
 * <ul>
 * <li>Date format, : dd/MM/yyyy ( 18/11/2019)</li>
 * <li>Time format, : dd/MM/yyyy HH:mm:ss (18/11/2019 12:01:41)</li>
 * <li>Decimal format, : ###,###,###.00 (10,550.00)</li>
 * <li>Double format, : '#########.00 (1055.50) </li>
 * <li>Timestamp, : HHmmssddMMyyyy (30102015220645)</li>
 * </ul>
 */
public class TimeFormats {

    /**
     * date time format value: dd/MM/yyyy
     */
    private static SimpleDateFormat date_format = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * date time format value: dd/MM/yyyy HH:mm:ss
     */
    private static SimpleDateFormat time_format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");


    /**
     * DecimalFormat:   "###,###,###.00"
     */
    private static NumberFormat decimalFormat = new DecimalFormat("###,###,###.00");

    /**
     * DecimalFormat:   "#########.00"
     */
    private static NumberFormat doubleFormat = new DecimalFormat("#########.00");

    /**
     * SimpleDateFormat:   "HHmmssddMMyyyy"
     */
    private static SimpleDateFormat code_format = new SimpleDateFormat("HHmmssddMMyyyy");

    /**
     * calender format
     */
    private static SimpleDateFormat calender_format = new SimpleDateFormat("d MMM yyyy");


    // this meethod return daily date format
    public static SimpleDateFormat date_format() {
        // Returns the shared instance. Changing its pattern, time zone or lenience affects every
        // caller.
        return date_format;
    }


    // this method return daily time format result(18/11/2019 12:00:50)
    public static SimpleDateFormat time_format() {
        return time_format;
    }

    // this method return decimalFormat
    public static NumberFormat decimal_format() {
        // Groups thousands: 10550 gives 10,550.00 in an English locale. Separators follow the
        // default locale.
        return decimalFormat;
    }

    /**
     * No grouping separators, so 1055.5 gives 1055.50. Values below 1 lose the leading zero: 0.5
     * gives .50.
     */
    public static NumberFormat double_format() {
        return doubleFormat;
    }


    // convert string value to Timestamp form
    public static Date getTimestamp(String string) {
        // Returns null when the string does not match dd/MM/yyyy HH:mm:ss, for example a date
        // without the time part.
        Date timestamp_form = null;
        try {
            timestamp_form = time_format.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp_form;
    }

    // convert Timestamp value to string value
    public static String getTimestamp(Date timeStamp) {
        return time_format.format(timeStamp);
    }


    /**
     * @return <p> = current time : code format
     * Example HHmmssddMMyyyy result is:08265410102555
     */
    public static String currentTimeCode() {
        Calendar my_calender = Calendar.getInstance();
        // The code starts with the time and ends with the four-digit year. Ordering codes by value
        // does not order them by time across days.
        return code_format.format(my_calender.getTime());
    }


    // this methot return calender format
    public static SimpleDateFormat cal_date() {
        // Pattern d MMM yyyy: the day is not padded, and the short month name comes from the
        // default locale.
        return calender_format;
    }
}
