/*
 * Formats, parses and shifts dates held as strings in day/month/year form, with or without hour
 * and minute, using java.util.Calendar in the default time zone. Four SimpleDateFormat fields hold
 * the patterns: dd/MM/yyyy for dates, dd/MM/yyyy HH:mm for times, HH:mm for hours and ddMMyyyyHHmm
 * for compact codes. Most methods parse a string with one of these, adjust a Calendar with set or
 * add, and format the result. SimpleDateFormat keeps mutable state, so one instance should not be
 * used from several threads at once.
 */
package com.telvovik.clkgraphs.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetDate {
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat date_format = new SimpleDateFormat("dd/MM/yyyy");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat time_format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat hour_format = new SimpleDateFormat("HH:mm");
    /**
     * The compact code has no separators: day 5 of month 3 at 14:07 gives 0503, then the
     * four-digit year, then 1407.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat code_format = new SimpleDateFormat("ddMMyyyyHHmm");

    public int currentDay(){

        Calendar cal=Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);

    }
    public String currentDayString(){

        Calendar cal=Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH)+"";

    }
    public String currentDateString() {

        Calendar cal= Calendar.getInstance();
        Date date=cal.getTime();

        return date_format.format(date);
    }
    /**
     * The month argument is 1-based and is converted to Calendar's 0-based MONTH; today's time of
     * day is kept. Calendar is lenient, so day 31 with month 4 rolls over to 01/05 of that year.
     */
    public String dateString(int day, int month, int year) {

        Calendar cal= Calendar.getInstance();
        cal.set(Calendar.DATE,day);
        cal.set(Calendar.MONTH ,month-1);
        cal.set(Calendar.YEAR,year);
        Date date=cal.getTime();

        return date_format.format(date);
    }
    public String dateString(Date gDate) {

        Calendar cal=Calendar.getInstance();
        cal.setTime(gDate);

        return date_format.format(cal.getTime());
    }
    public String timeString(Date gDate) {

        Calendar cal=Calendar.getInstance();
        cal.setTime(gDate);

        return time_format.format(cal.getTime());
    }

    /**
     * Returns null when sDate does not match dd/MM/yyyy HH:mm, because every exception is
     * swallowed; a bare date without a time part fails this pattern.
     */
    public Date TimeFromString(String sDate) {

        Date date=null;
        try {
            date = time_format.parse(sDate);

        } catch (Exception e) {

        }

        return date;
    }

    public String getHourFromDate(Date date){

        return date.getHours()+":"+date.getMinutes();
    }

    /**
     * Truncates the current moment to midnight by formatting it as dd/MM/yyyy and parsing it back,
     * which drops hours, minutes, seconds and milliseconds. If that parse failed, the untruncated
     * date would be returned.
     */
    public Date CurrentDay() {
        Date date=CurrentDate();
        String curr_day = date_format.format(date);

        try {
            date = date_format.parse(curr_day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns null when sDate does not parse. DateFormat.parse(String) ignores trailing
     * characters, so a full dd/MM/yyyy HH:mm string gives midnight of its date, and the add and
     * set helpers below accept either form.
     */
    public Date DateFromString(String sDate) {

        Date date=null;
        try {
            date = date_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }
    /**
     * Tries the time pattern first and falls back to the date pattern, so both a full time string
     * and a bare date give the date part as dd/MM/yyyy.
     */
    public String DateFromTime(String sDate) {

        Date date=null;
        try {
            date = time_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                date = date_format.parse(sDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }

        Calendar cal =Calendar.getInstance();
        cal.setTime(date);

        return date_format.format(cal.getTime());
    }
    /**
     * Uses the same two-step parse; a bare date parses to midnight, so the result is 00:00.
     */
    public String HourFromTime(String sDate) {

        Date date=null;
        try {
            date = time_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                date = date_format.parse(sDate);
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
        }

        Calendar cal =Calendar.getInstance();
        cal.setTime(date);

        return hour_format.format(cal.getTime());
    }
    public Calendar CalendarFromString(String curr_day) {

        Date date=null;
        try {
            date = date_format.parse(curr_day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal =Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    public Calendar CurrentCalendar(){

        return Calendar.getInstance();
    }

    public String CurrentTime(){

        Calendar cal= Calendar.getInstance();

        return time_format.format(cal.getTime());
    }

    public String currentTimeCode(){

        Calendar cal= Calendar.getInstance();

        return code_format.format(cal.getTime());
    }

    public Date CurrentDate() {
        return Calendar.getInstance().getTime();
    }
    /**
     * Calendar.MONTH is 0-based, so January reads 0 and this returns 1.
     */
    public int CurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }

    /**
     * Sets only the day within the current month and keeps the current time. Lenient rollover
     * means day 31 in a 30-day month gives the 1st of the next month, and day 0 gives the previous
     * month's last day.
     */
    public Date GetDate(int day) {

        Calendar cal= Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,day);

        return cal.getTime();
    }
    public Calendar GetCalendar(int day) {

        Calendar cal= Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,day);

        return cal;
    }
    public Calendar GetCalendar(String gDate) {

        Calendar cal= Calendar.getInstance();
        cal.setTime(DateFromString(gDate));
        return cal;
    }
    public String GetDateString(int day) {

        Calendar cal= Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH,day);

        return date_format.format(cal.getTime());
    }
    public Date GetDateString(String gDate,int day) {

        Calendar cal= Calendar.getInstance();
        cal.setTime(DateFromString(gDate));
        cal.set(Calendar.DAY_OF_MONTH,day);

        return cal.getTime();
    }

    /**
     * Calendar.add clamps the day to the length of the target month instead of rolling over, so 31
     * January plus one month gives the last day of February.
     */
    public Date addMonth(Date date, int amount) {

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH,amount);
        return cal.getTime();
    }
    /**
     * Adding HOUR_OF_DAY carries into the date, so 23:00 plus 2 hours gives 01:00 on the following
     * day.
     */
    public String addHour(Date date, int amount) {

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY,amount);
        return time_format.format(cal.getTime());
    }
    /**
     * The string is parsed with the date-only pattern, so counting starts at midnight of that day
     * and any time part in sDate is ignored.
     */
    public Date addHour(String sDate,int amount) {

        Date date =DateFromString(sDate);
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.HOUR_OF_DAY,amount);
        return cal.getTime();
    }

    /**
     * Adds whole days across month and year ends, so 31/12 plus 1 gives 01/01 of the next year; a
     * negative amount moves back.
     */
    public String addDay(String sDate,int amount) {

        Date date =DateFromString(sDate);
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR,amount);
        return date_format.format(cal.getTime());
    }
    /**
     * Sets rather than adds: amount becomes the new day of the month, with lenient rollover past
     * the month's end.
     */
    public String setDay(String sDate,int amount) {

        Date date =DateFromString(sDate);
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH,amount);
        return date_format.format(cal.getTime());
    }
    public String addSMonth(Date date, int amount) {

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH,amount);
        return date_format.format(cal.getTime());
    }
    public String addMonth(String sDate,int amount) {

        Date date =addMonth(DateFromString(sDate),amount);
        return date_format.format(date);
    }

    public String addMonthToTime(String sDate,int amount) {

        Date date =null;
        try {
            date = time_format.parse(sDate);
        } catch (Exception e) {
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH,amount);
        return time_format.format(cal.getTime());
    }
    /**
     * Adding WEEK_OF_MONTH moves by whole weeks, so amount 2 shifts the time by 14 days and
     * crosses month ends freely; hour and minute are kept.
     */
    public String addWeekToTime(String sDate,int amount) {

        Date date =null;
        try {
            date = time_format.parse(sDate);
        } catch (Exception e) {
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.WEEK_OF_MONTH,amount);
        return time_format.format(cal.getTime());
    }
    public String repetitiveTimeForWeeks(String sDate,int amount) {

        Date date =null;
        try {
            date = time_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.WEEK_OF_MONTH,amount);
        return time_format.format(cal.getTime());
    }
    public String repetitiveDateForWeeks(String sDate,int amount) {

        Date date =null;
        try {
            date = date_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.WEEK_OF_MONTH,amount);
        return date_format.format(cal.getTime());
    }

    /**
     * Month steps clamp as in addMonth. If each call starts from the previous result, a series
     * that begins on the 31st drops to the 28th or 29th after February and stays there.
     */
    public String repetitiveTimeForMonths(String sDate,int amount) {

        Date date =null;
        try {
            date = time_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH,amount);
        return time_format.format(cal.getTime());
    }
    public String repetitiveDateForMonths(String sDate,int amount) {

        Date date =null;
        try {
            date = date_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH,amount);
        return date_format.format(cal.getTime());
    }

    public int CurrentYear() {

        Calendar cal= Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    /**
     * The day is returned without zero-padding, so a date string beginning 05/ gives "5".
     */
    public String dayFromSDate(String sDate) {
        Calendar cal=Calendar.getInstance();
        Date date=null;
        try {
            date=date_format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH)+"";
    }
    public int getMonthFromString(String gDate) {
        Calendar cal=Calendar.getInstance();
        Date date=null;
        try {
            date=date_format.parse(gDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        return cal.get(Calendar.MONTH)+1;
    }
    public int getYearFromString(String gDate) {
        Calendar cal=Calendar.getInstance();
        Date date=null;
        try {
            date=date_format.parse(gDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

}
