/*
 * Draws the alert points stored for the selected trip on a Google map, one marker and one coloured
 * circle per point, and makes the show-all button fit the camera to them. All the work runs in the
 * constructor. DatabaseSupport returns separate string lists for latitude, longitude and two flag
 * columns of fence_points, and the loop walks them by the same index. The bounds collected in that
 * loop are captured by the button's click listener, so a later click fits exactly the points drawn
 * here. Any exception is logged and stops drawing at the point where it was thrown.
 */
package com.school.itacschool.supportMethod.supportMap;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.school.itacschool.activity.Notification_Fence;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.task.Config_App;
import com.school.itacschool.task.DatabaseSupport;

import java.util.List;

public class Get_notificationFence {
    private static final String TAG = "Get_notificationFence";


    /**
     * Method for get notification area details and setting marker for each location
     *
     * @param map      Google map object
     * @param activity calling activity
     */
    public Get_notificationFence(final GoogleMap map, Activity activity) {
        try {
            DatabaseSupport support = new DatabaseSupport(activity);
            // Each call reads one column for the same trip, and the lists are used as parallel
            // arrays. Index i in every list must describe the same point, and each list must be at
            // least as long as ltList.
            List<String> ltList = support.
                    getAllFenceFID(Config_App.THREE, "fence_points", GetSharedValue.getSelectedTripId(activity));
            List<String> langList = support.
                    getAllFenceFID(Config_App.FOUR, "fence_points", GetSharedValue.getSelectedTripId(activity));

            List<String> thresholdList = support.
                    getAllFenceFID(Config_App.SIX, "fence_points", GetSharedValue.getSelectedTripId(activity));

            List<String> stoppageList = support.
                    getAllFenceFID(Config_App.SEVEN, "fence_points", GetSharedValue.getSelectedTripId(activity));

            support.getAllFenceFID(Config_App.EIGHT, "fence_points", GetSharedValue.getSelectedTripId(activity));
            FL.i("****Lat Size= " + ltList.size());
            FL.i("****Lng Size= " + langList.size());
            if (ltList.size() != Config_App.ZERO) {
                // showAllAlerts is a static view of Notification_Fence. If it is null here, the
                // NullPointerException lands in the catch below and nothing is drawn.
                Notification_Fence.showAllAlerts.setVisibility(View.VISIBLE);
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = Config_App.ZERO; i < ltList.size(); i++) {
                    // Coordinates arrive as text, so a value that is not a number throws
                    // NumberFormatException and stops the loop. The snippet always comes from
                    // RADIUS, for example "Radius: 500.0". The map keeps one info window open at a
                    // time, so the last marker's window stays visible.
                    map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(ltList.get
                            (i)), Double.parseDouble(langList.get(i)))).snippet("Radius: " +
                            Config_App.RADIUS)).showInfoWindow();

                    builder.include(new LatLng(Double.parseDouble(ltList.get
                            (i)), Double.parseDouble(langList.get(i))));

                    // The colour depends on exact, case-sensitive matches on "true". If threshold
                    // and stoppage are both true, the circle is FENCE_RED. If threshold is true
                    // and stoppage is anything else, it is FENCE_GREEN. Any other threshold value
                    // gives FENCE_YELLOW. For example, threshold "true" with stoppage "false"
                    // draws a green circle.
                    if (thresholdList.get(i).toString().equals("true")) {
                        if (stoppageList.get(i).toString().equals("true")) {
                            map.addCircle(new
                                    CircleOptions()
                                    .center(new LatLng(Double.valueOf(ltList.get(i)), Double.valueOf(langList.get(i))))
                                    .radius(Config_App.RADIUS)
                                    .fillColor(Config_App.FENCE_RED)
                                    .strokeColor(Color.TRANSPARENT)
                                    .strokeWidth(Config_App.TWO));
                        } else {
                            map.addCircle(new
                                    CircleOptions()
                                    .center(new LatLng(Double.valueOf(ltList.get(i)), Double.valueOf(langList.get(i))))
                                    .radius(Config_App.RADIUS)
                                    .fillColor(Config_App.FENCE_GREEN)
                                    .strokeColor(Color.TRANSPARENT)
                                    .strokeWidth(Config_App.TWO));
                        }
                    } else {
                        map.addCircle(new
                                CircleOptions()
                                .center(new LatLng(Double.valueOf(ltList.get(i)), Double.valueOf(langList.get(i))))
                                .radius(Config_App.RADIUS)
                                .fillColor(Config_App.FENCE_YELLOW)
                                .strokeColor(Color.TRANSPARENT)
                                .strokeWidth(Config_App.TWO));
                    }

                }

                Notification_Fence.showAllAlerts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FL.i("Show all alert points: ");
                        // builder.build() always has at least one point here, because the listener
                        // is only set when ltList is non-empty. The value 30 is the pixel padding
                        // kept between the points and the map edges.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
                        map.moveCamera(cu);
                    }
                });
            }
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }


}
