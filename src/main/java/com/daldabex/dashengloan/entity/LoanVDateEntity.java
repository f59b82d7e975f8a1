/*
 * Holds a picked date and time as plain integer fields and renders it as display text, as a
 * request timestamp or as epoch milliseconds.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.Calendar;

public class LoanVDateEntity implements Serializable {
    public int year;
    public int month;
    public int date;
    public int hour;
    public int minute;

    public String getDate() {
        return year + "-" + month + "-" + date;
    }

    public String getTime() {
        String strMt;
        // Only the minute is padded to two digits, so minute 7 shows as 07 while month, day and
        // hour stay unpadded.
        if (minute < 10) {
            strMt = "0" + minute;
        } else {
            strMt = "" + minute;
        }
        return year + "." + month + "." + date + " " + hour + ":" + strMt;
    }

    public String getReqTime() {
        return year + "-" + month + "-" + date + " " + hour + ":" + minute + ":00";
    }

    public long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, hence month - 1; hour and minute become zero, but
        // seconds and milliseconds keep the values from the current clock.
        calendar.set(year, month - 1, date, 0, 0);
        return calendar.getTimeInMillis();
    }
}
