/*
 * Moves the map camera so that every reference point and home location of the selected trip is in
 * view. The stored session value picks the tables: AM and PM each read their own, and BOTH follows
 * the device clock's half of the day. Reference points, then home points, go into one list. That
 * list feeds a bounds builder, or, when it holds a single point, a fixed zoom centred on that
 * point. Everything runs in the constructor, and failures are only logged.
 */
package com.school.itacschool.supportMethod.supportMap;

import android.app.Activity;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.task.Config_App;
import com.school.itacschool.task.DatabaseSupport;

import java.util.ArrayList;
import java.util.Calendar;

//This class for get all reference and home location latlng objects and focus all points for maps
public class LatLng_Bounds {
    private static final String TAG = "LatLng_Bounds";
    private GoogleMap googleMap;

    public LatLng_Bounds(Activity activity, GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;
            DatabaseSupport support = new DatabaseSupport(activity);

            ArrayList<LatLng> coordinateList = new ArrayList<>();
            // A session value other than BOTH, AM or PM adds nothing, and the empty list later
            // ends in the inner catch. For BOTH, a clock reading of 09:30 selects reference_am and
            // 14:00 selects reference_pm.
            if (GetSharedValue.getSession(activity).equals("BOTH")) {
                if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM)
                    coordinateList.addAll(support.getRef("AM", "reference_am",
                            GetSharedValue.getSelectedTripId(activity)));
                else
                    coordinateList.addAll(support.getRef("PM", "reference_pm",
                            GetSharedValue.getSelectedTripId(activity)));
            } else if (GetSharedValue.getSession(activity).equals("AM")) {
                coordinateList.addAll(support.getRef("AM", "reference_am",
                        GetSharedValue.getSelectedTripId(activity)));
            } else if (GetSharedValue.getSession(activity).equals("PM")) {
                coordinateList.addAll(support.getRef("PM", "reference_pm",
                        GetSharedValue.getSelectedTripId(activity)));
            }

            FL.i("LatLngcoordinateList = " + coordinateList.size());
            // Home points are appended after reference points. When the list has a single entry,
            // it is whichever of the two sources supplied it.
            if (GetSharedValue.getSession(activity).equals("BOTH")) {
                if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM)
                    coordinateList.addAll(support.getAllHomeLocation
                            ("home_point_AM", GetSharedValue.getSelectedTripId(activity)));
                else
                    coordinateList.addAll(support.getAllHomeLocation
                            ("home_point_PM", GetSharedValue.getSelectedTripId(activity)));
            } else if (GetSharedValue.getSession(activity).equals("AM")) {
                coordinateList.addAll(support.getAllHomeLocation
                        ("home_point_AM", GetSharedValue.getSelectedTripId(activity)));
            } else if (GetSharedValue.getSession(activity).equals("PM")) {
                coordinateList.addAll(support.getAllHomeLocation
                        ("home_point_PM", GetSharedValue.getSelectedTripId(activity)));
            }
            System.out.println("bccoordinateList = " + coordinateList);
            System.out.println("bccoordinateList.size() = " + coordinateList.size());
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng item : coordinateList) {
                builder.include(item);
                System.out.println("item = " + item);
            }
            try {
                int padding;
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                double widthD = width;
                double padd = 0.2;
                // For example, a screen 1080 pixels wide gives 1080 × 0.2 = 216 pixels of padding.
                padding = (int) (widthD * padd); // offset from edges of the map 20% of screen width
                System.out.println("LatLngheight=" + height);
                System.out.println("LatLngwidth=" + width);
                System.out.println("LatLngpadding=" + padding);
                System.out.println("LatLng =2 ");
                // A single point would give bounds with no extent, so the camera centres on it at
                // zoom 15 instead. An empty list takes the else branch, where build() throws
                // IllegalStateException and the camera stays where it was.
                if (coordinateList.size() == 1) {
                    this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinateList.get(Config_App.ZERO), 15.0F));
                } else {
                    // Passing an explicit width and height lets this update run even before the
                    // map has been laid out. The screen size is used as the map's size.
                    this.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                            width, height, padding));
                }
                System.out.println("LatLngggggggg = ");
            } catch (Exception e) {
                FL.e(TAG, "doInBackground: ", e);
            }
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }
}
