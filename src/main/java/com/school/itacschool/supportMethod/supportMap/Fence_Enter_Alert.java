/*
 * Checks live vehicles against their trips' fence points and raises arrival alerts. Each
 * construction runs one full pass. Live vehicle ids come from shared preferences. For each
 * vehicle, it reads the first stored position row, finds the vehicle's trips and loads each trip's
 * fence points for the session that GetTime reports. Every fence point is measured against the
 * vehicle position. Inside the radius, a Custom_Notification is raised and an entry row written.
 * Outside it, the row is deleted. Those rows in AlertAM or AlertPM are the only memory carried
 * between passes.
 */
package com.school.itacschool.supportMethod.supportMap;

import android.content.Context;
import android.location.Location;

import com.bosphere.filelogger.FL;
import com.school.itacschool.R;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.GetTime;
import com.school.itacschool.supportMethod.Custom_Notification;
import com.school.itacschool.task.Config_App;
import com.school.itacschool.task.DatabaseSupport;

import java.util.List;

/**
 * For each live vehicle, compares its latest stored position with the fence points of the current
 * AM or PM session. Within the saved alarm radius (500 m when none is saved) it notifies once and
 * records an "entry" row. Moving out of range deletes that row, so a later approach alerts again.
 */
public class Fence_Enter_Alert {

    /**
     * Holds the text of the latest alert. The same string goes into the notification and into the
     * stored entry row.
     */
    private String message = "";
    /**
     * These arrays are static, so all instances share them. After a pass they hold the last
     * processed trip's fence points, and they are rebuilt for each trip that has points.
     */
    private static String[] latFencePoint = {};
    private static String[] longFencePoint = {};
    private static String[] fenceLocName = {};


    public Fence_Enter_Alert(Context context) {
        FL.i("Fence_Enter_Alert", "Method calls...");
        try {
            DatabaseSupport databaseSupport = new DatabaseSupport(context);
            context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();

            int entryCount;
            int c;
            // Read once per pass, so a changed setting takes effect from the next construction.
            float radius = alarmRadius(context);

            List<String> VID = GetSharedValue.getLIVEvId(context);
            FL.i("Fence_Enter_Alert", "vehicleId size:" + VID.size());
            for (int i = 0; i < VID.size(); i++) {
                FL.i("Fence_Enter_Alert", "all vehicleId :" + VID.get(i));

                // Columns 4, 5 and 2 hold latitude, longitude and place name. Only index 0 of each
                // list is read.
                List<String> alllat = databaseSupport.getCurrentLocationdata(4, "currentlocation_points", VID.get(i));
                List<String> alllong = databaseSupport.getCurrentLocationdata(5, "currentlocation_points", VID.get(i));
                List<String> alllocation = databaseSupport.getCurrentLocationdata(2, "currentlocation_points", VID.get(i));

                // A vehicle with no stored position is skipped. A non-numeric coordinate makes
                // Double.valueOf throw, which ends the whole pass through the outer catch.
                if (alllat.size() != 0 && alllong.size() != 0 && alllocation.size() != 0) {
                    Double lat1 = Double.valueOf(alllat.get(0));
                    Double long1 = Double.valueOf(alllong.get(0));
                    String locationString = alllocation.get(0);

                    // Both lists come from the same trip query. The element of vid at index j is
                    // the label used in the message for trip j, so the two lists must stay
                    // index-aligned.
                    List<String> TID = databaseSupport.getTripsUsingVID(2, VID.get(i));

                    List<String> vid = databaseSupport.getTripsUsingVID(5, VID.get(i));

                    for (int j = 0; j < TID.size(); j++) {
                        FL.i("Fence_Enter_Alert", "trip id size:" + TID.get(j));

                        // Columns 3, 4 and 8 give latitude, longitude and name for each fence
                        // point, index-aligned across the three lists.
                        List<String> fenceLats = databaseSupport.getAllFenceData(3, GetTime.getAM_PM(), TID.get(j));
                        List<String> fenceLongs = databaseSupport.getAllFenceData(4, GetTime.getAM_PM(), TID.get(j));
                        List<String> fenceNames = databaseSupport.getAllFenceData(8, GetTime.getAM_PM(), TID.get(j));

                        // Trips with no fence points in this session are skipped. The longitude
                        // and name lists are read with the latitude count, so they must be at
                        // least that long.
                        if (fenceLats.size() != 0) {
                            //assign values according to size of array
                            latFencePoint = new String[fenceLats.size()];
                            longFencePoint = new String[fenceLongs.size()];
                            fenceLocName = new String[fenceNames.size()];

                            for (c = 0; c < fenceLats.size(); c++) {

                                latFencePoint[c] = fenceLats.get(c);
                                longFencePoint[c] = fenceLongs.get(c);
                                fenceLocName[c] = fenceNames.get(c);


                                // These Location objects exist only to call distanceTo, which
                                // returns metres along the WGS84 ellipsoid.
                                Location loc1 = new Location("");
                                Location loc2 = new Location("");

                                loc1.setLatitude(Double.valueOf(latFencePoint[c]));
                                loc1.setLongitude(Double.valueOf(longFencePoint[c]));

                                loc2.setLatitude(lat1);
                                loc2.setLongitude(long1);

                                float dist = loc1.distanceTo(loc2);

                                FL.i("Fence_Enter_Alert", "dist = " + dist);

                                // bus is within the alarm radius of the fence point
                                if ((dist <= radius)) {

                                    // Uses the stored place name when there is one, otherwise
                                    // fixed arrival text. The 10 minutes is not computed.
                                    if (locationString != null && !"".equals(locationString)) {
                                        message = vid.get(j) + " bus is at " + locationString;
                                    } else {
                                        message = vid.get(j) + " bus will reach in 10 min";
                                    }

                                    if (GetTime.getAM_PM().equals("AM")) {
                                        entryCount = databaseSupport.searchLocationStatus("AlertAM", latFencePoint[c], longFencePoint[c], VID.get(i), "entry");
                                        FL.i("Fence_Enter_Alert", "Fence_Enter dataLength = AlertAM");
                                    } else {
                                        FL.i("Fence_Enter_Alert", "Fence_Enter dataLength = AlertPM");
                                        entryCount = databaseSupport.searchLocationStatus("AlertPM", latFencePoint[c], longFencePoint[c], VID.get(i), "entry");

                                    }
                                    FL.i("Fence_Enter_Alert", "Fence_Enter length " + entryCount);
                                    // A nonzero count means this vehicle already alerted for this
                                    // point and has not left the radius since, so no new
                                    // notification is raised.
                                    if (entryCount != 0) {
                                        FL.i("Fence_Enter_Alert", " Same latitude and longitude");
                                    } else {
                                        // The notification is built before the row is written. If
                                        // it throws, no row exists and the next pass tries again.
                                        new Custom_Notification(context, message);

                                        if (GetTime.getAM_PM().equals("AM")) {
                                            // The row is matched on table, fence coordinates,
                                            // vehicle id and "entry". These must equal the
                                            // arguments given to searchLocationStatus and
                                            // deletelocationStatus for the one-alert-per-approach
                                            // rule to hold.
                                            databaseSupport.addCurrentLocation("AlertAM", message, "", latFencePoint[c], longFencePoint[c], "entry", GetTime.getDate(), VID.get(i), "", "");
                                        } else {
                                            databaseSupport.addCurrentLocation("AlertPM", message, "", latFencePoint[c], longFencePoint[c], "entry", GetTime.getDate(), VID.get(i), "", "");
                                        }
                                        FL.i("Fence_Enter_Alert", "Fence_Enter Added " + latFencePoint[c] + "," + longFencePoint[c] + " entry");

                                    }
                                } else {
                                    // This delete runs on every pass while the bus is out of
                                    // range, whether or not a row exists.
                                    if (GetTime.getAM_PM().equals("AM")) {
                                        databaseSupport.deletelocationStatus("AlertAM", latFencePoint[c], longFencePoint[c], VID.get(i), "entry");
                                    } else {
                                        databaseSupport.deletelocationStatus("AlertPM", latFencePoint[c], longFencePoint[c], VID.get(i), "entry");
                                    }
                                    FL.i("Fence_Enter_Alert", "Fence_Enter deleted " + latFencePoint[c] + "," + longFencePoint[c] + " entry");

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the pass, so vehicles after the failing one are not checked until
            // the next construction.
            FL.e("Fence_Enter_Alert", "result news", e.getMessage(), e);
        }
    }

    /**
     * The alarm radius saved by Settings_Display ("AlarmRadius"/"radius_value", the id of the
     * chosen radio button) in metres; Config_App.RADIUS when nothing is saved.
     */
    private static float alarmRadius(Context context) {
        // The saved value is the id of a radio button, not a distance. The default 0 matches no
        // case and falls through to Config_App.RADIUS.
        switch (context.getSharedPreferences("AlarmRadius", Context.MODE_PRIVATE).getInt("radius_value", 0)) {
            case R.id.radio250meter:
                return 250;
            case R.id.radio750meter:
                return 750;
            case R.id.radio1000meter:
                return 1000;
            default:
                return Config_App.RADIUS;
        }
    }
}
