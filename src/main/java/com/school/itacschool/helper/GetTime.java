package com.school.itacschool.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Device-clock values in the forms the trip times, packet times and stored dates use.
 */
public class GetTime {

    /**
     * The date part of the vehicle's packetTime ("dd-MM-yyyy hh:mm:ss a").
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Today, as stored in "currentDate" after a version check.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Today in the date form of packetTime, so it can be compared with packetTime.split(" ")[0].
     */
    public static String getDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * "AM" before noon, "PM" from noon on.
     */
    public static String getAM_PM() {
        if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
            return "AM";
        }
        return "PM";
    }

    /**
     * Minutes since midnight of an "HH:mm" trip time, e.g. "07:30" gives 450. A value that is
     * not a time, such as the "null" a missing time row gives, returns -1 instead of throwing.
     */
    public static int getMinutes(String time) {
        try {
            String[] parts = time.trim().split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The device time as minutes since midnight.
     */
    public static int getCurrentMinutes() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }
}
