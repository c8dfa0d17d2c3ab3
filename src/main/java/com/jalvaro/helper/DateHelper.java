/*
 * Compares two java.util.Date values by year, month and day fields, or checks exact equality
 * through Date.equals, which compares millisecond time.
 */
package com.jalvaro.helper;

import java.util.Date;

public class DateHelper {

    public static boolean isDateInflection(Date firstDate, Date secondDate)
    {
        return (firstDate.getYear() > secondDate.getYear() ||
                firstDate.getMonth() > secondDate.getMonth() ||
                (firstDate.getDate()> secondDate.getDate() && firstDate.getMonth()==secondDate.getMonth()));
    }

    public static boolean areDatesEqual(Date firstDate, Date secondDate)
    {
        return firstDate.equals(secondDate);
    }

}
