package com.pelsalio.ra.nms.util;

/** Formats up times and other durations for display. */
public class LEUpTimeCompare {

    /** Formats a duration given in minutes, for example "2 days, 03:15". */
    public static String FormatTime(int minutes) {
        // 1440 minutes a day: 1500 gives "1 day, 01:00", singular only for exactly one day.
        int days = minutes / 1440;
        int hours = (minutes % 1440) / 60;
        return days + (days == 1 ? " day, " : " days, ")
            + String.format("%02d:%02d", hours, minutes % 60);
    }
}
