/*
 * Works out the status of the selected trip by comparing its start and end times, in minutes of
 * the day, with the current minute. It shows that status in the notification banner and stores it
 * in the shared Config_App.endMSG and Config_App.inTripTime. It then scans every live trip for the
 * current AM/PM and collects those whose end time has passed, and createMsg joins their names into
 * the text of completedTrip_msg. Each stage has its own try/catch, so a failure in the live-trip
 * scan still returns the status already worked out.
 */
package com.school.itacschool.task;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bosphere.filelogger.FL;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.GetTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TripIN_OUT {
    private static final String TAG = ("TripIN_OUT");

    /**
     * Returns the status suffix copied from Config_App.endMSG, for example " running now". It
     * stays empty if anything throws before that copy.
     */
    public String TripIN_OUT(Activity context, FrameLayout vehiclesNotificationLL, TextView notificationMsg, TextView completedTrip_msg) {
        String END_MSG = "";
        try {

            List<String> tripsOnList = new ArrayList<String>();
            List<String> tripsOffList = new ArrayList<String>();

            DatabaseSupport mydb = new DatabaseSupport(context);

            FL.i("session DB trip in time: " + GetSharedValue.getSession(context));
            FL.i("session DB trip in time: " + GetSharedValue.getSelectedTripId(context));
            FL.i("session DB trip in time: " + GetSharedValue.getLIVEtripName(context));


            String starttimer = "", endtimer = "";
            // With session "BOTH", the times come from the current AM/PM half of the day.
            // Otherwise they come from the stored session value, so a fixed session ignores the
            // clock's AM/PM.
            if (GetSharedValue.getSession(context).equals("BOTH")) {
                starttimer = mydb.getStartEndTime(2, GetSharedValue.getSelectedTripId(context), GetTime.getAM_PM());
                endtimer = mydb.getStartEndTime(3, GetSharedValue.getSelectedTripId(context), GetTime.getAM_PM());
            } else {
                starttimer = mydb.getStartEndTime(2, GetSharedValue.getSelectedTripId(context), GetSharedValue.getSession(context));
                endtimer = mydb.getStartEndTime(3, GetSharedValue.getSelectedTripId(context), GetSharedValue.getSession(context));
            }

            notificationMsg.setSelected(true);//for scrolling text

            FL.i("starting_polling", "trip details: " + GetSharedValue.getSelectedTripId(context) + ":" + starttimer + ":" + endtimer);

            int starttimer_int = GetTime.getMinutes(starttimer);
            int endtimer_int = GetTime.getMinutes(endtimer);

            FL.i("starting_polling", "trip time check: " + starttimer + ":" + starttimer_int + ":" + GetTime.getCurrentMinutes());
            // inTripTime is set to true first, and every branch except the running one sets it
            // back to false. Only a trip inside its window leaves it true.
            Config_App.inTripTime = true;
            // The branches are tested in time order. For example, with start 510, end 600 and
            // current 540, the first test fails because 510 > 540 is false, and the second
            // matches, so the trip is running.
            if (starttimer_int > GetTime.getCurrentMinutes()) {
                vehiclesNotificationLL.setVisibility(View.VISIBLE);
                notificationMsg.setText(GetSharedValue.getSelectedTripName(context) + " trip is not started");
                Config_App.endMSG = " not started";
                FL.i("trip on");
                Config_App.inTripTime = false;
            } else if (starttimer_int <= GetTime.getCurrentMinutes() && GetTime.getCurrentMinutes() <= endtimer_int) {
                vehiclesNotificationLL.setVisibility(View.VISIBLE);
                notificationMsg.setText(GetSharedValue.getSelectedTripName(context) + " trip is running now");

                FL.i("trip on");
                Config_App.endMSG = " running now";
                Config_App.inTripTime = true;
                // Offline mode only replaces the text and the status. inTripTime stays true
                // because the trip is still inside its window.
                if (Config_App.OFFLINE) {
                    notificationMsg.setText(GetSharedValue.getSelectedTripName(context) + "'s network not reachable");
                    Config_App.endMSG = " network not reachable";
                }

            } else if (endtimer_int < GetTime.getCurrentMinutes()) {
                vehiclesNotificationLL.setVisibility(View.VISIBLE);
                notificationMsg.setText(GetSharedValue.getSelectedTripName(context) + " trip is completed");
                Config_App.endMSG = " completed";
                Config_App.inTripTime = false;
            } else {
                Config_App.endMSG = " Trip Off";
                FL.i("Trip Off ");
                Config_App.inTripTime = false;
            }
            END_MSG = Config_App.endMSG;


            try {
                FL.i("Completed trip details : ", "TripName size : ", GetSharedValue.getLIVEtripName(context));
                FL.i("Completed trip details : ", "TripId size : ", GetSharedValue.getLIVEtripId(context));
                List<String> live_trip_name = GetSharedValue.getLIVEtripName(context);
                List<String> live_trip_id = GetSharedValue.getLIVEtripId(context);


                // Names are read with the same index as ids, so the two stored lists must be
                // parallel. A shorter name list throws, and the inner catch then stops the scan
                // before completedTrip_msg is updated.
                for (int i = 0; i < live_trip_id.size(); i++) {
                    FL.i("ITACvin" + live_trip_id.size());
                    String starttime = mydb.searchStartEndTime(2, live_trip_id.get(i), GetTime.getAM_PM());
                    String endtime = mydb.searchStartEndTime(3, live_trip_id.get(i), GetTime.getAM_PM());
                    // Trips whose stored time is empty or the literal text "null" are skipped, so
                    // they count as neither running nor ended.
                    if (!starttime.equals("") && !endtime.equals("")) {
                        if (!starttime.equals("null") && !endtime.equals("null")) {
                            // Times must be "H:mm" text. A part that is not a number throws
                            // NumberFormatException, which ends the whole scan.
                            String[] start = starttime.split(":");
                            int start_hours = Integer.valueOf(start[0]);
                            int start_min = Integer.valueOf(start[1]);

                            String[] end = endtime.split(":");
                            int end_hours = Integer.valueOf(end[0]);
                            int end_min = Integer.valueOf(end[1]);

                            int curruntTime = GetTime.getCurrentMinutes();
                            // For example, "08:30" gives 8 * 60 + 30 = 510 minutes, the same scale
                            // as getCurrentMinutes.
                            int Starttime2 = start_hours * 60 + start_min;
                            int Endtime2 = end_hours * 60 + end_min;

                            if (Starttime2 <= curruntTime && curruntTime <= Endtime2) {
                                FL.i("trip on");
                                tripsOnList.add(live_trip_name.get(i));
                            } else {
                                // A trip that has not started yet goes into neither list. It is
                                // only logged.
                                if (Endtime2 < curruntTime) {
                                    tripsOffList.add(live_trip_name.get(i));
                                    FL.i("trip off");
                                } else {
                                    FL.i("trip not started");
                                }
                            }
                        }
                    }
                }

                Calendar c = Calendar.getInstance();
                // The day name is taken in English, as the check below compares against "Sunday".
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
                String dayName = simpleDateformat.format(c.getTime());

                completedTrip_msg.setSelected(true);//for scrolling text
                // Always hidden on Sunday. On other days it is hidden when nothing has ended and
                // shown otherwise. The text is still set.
                if (!dayName.equals("Sunday")) {
                    if (tripsOffList.size() == 0) {
                        completedTrip_msg.setVisibility(View.GONE);
                    } else {
                        completedTrip_msg.setVisibility(View.VISIBLE);
                    }
                    // Every listed trip has ended, so the ending is always "completed".
                    completedTrip_msg.setText(createMsg(tripsOffList, "completed"));
                } else {
                    completedTrip_msg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // This inner catch lets the banner status still be returned when the live-trip
                // scan fails.
                FL.e(TAG, "TripIN_OUT: " + e);
            }
            return END_MSG;
        } catch (Exception e) {
            FL.e(TAG, "TripIN_OUT: " + e);
            return END_MSG;
        }
    }

    /**
     * For example, ["A"] gives "A trip is completed", and ["A","B","C"] gives "A , B & C trips are
     * completed". An empty list skips the loop and gives " trips are completed", but the caller
     * hides the view in that case.
     */
    private String createMsg(List<String> tripsOffList, String endmsg) {
        String msg = "";
        if (tripsOffList.size() == 1) {
            msg = tripsOffList.get(0) + " trip is " + endmsg;
        } else {

            for (int i = 0; i < tripsOffList.size(); i++) {
                if (i == 0) {
                    msg = tripsOffList.get(i);
                } else if (i == tripsOffList.size() - 1) {
                    msg = msg + " & " + tripsOffList.get(i);
                } else {
                    msg = msg + " , " + tripsOffList.get(i);
                }
            }
            msg = msg + " trips are " + endmsg;
        }

        return msg;
    }
}
