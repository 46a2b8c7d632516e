/*
 * Gives a month grid what it needs: whether a year is leap, how many days a month has, and how
 * many empty cells come before day 1. isLeapYear's result is meant to be fed into getDaysOfMonth,
 * and getWeekdayOfMonth takes its month in Calendar's numbering, one less than getDaysOfMonth's.
 */
package com.norvavel.zecheng.utils;

import java.util.Calendar;

/**
 * Month arithmetic for the sign-in calendar.
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        // && binds tighter than ||, so 1900 fails because it divides by 100, while 2000 passes
        // because it divides by 400.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * @param month 1 to 12
     */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // Any other number, including 0 or 13, counts as 31 days.
                return 31;
        }
    }

    /**
     * The number of blank cells before day 1 in a week that starts on Sunday.
     *
     * @param month 0 to 11, as Calendar counts
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear drops the current time's fields so only the date set below counts.
        cal.clear();
        cal.set(year, month, 1);
        // DAY_OF_WEEK runs from SUNDAY = 1, so a month starting on a Sunday gives 0 blank cells
        // and one starting on a Saturday gives 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
