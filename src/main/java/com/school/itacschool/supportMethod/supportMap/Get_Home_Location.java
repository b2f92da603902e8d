/*
 * Draws only the selected trip's home point on a Google map, as a home marker with a 500 m
 * translucent blue circle. The constructor picks the home_point_AM or home_point_PM table from the
 * session setting, and from the device clock for BOTH, then reads the trip's latitude, longitude
 * and name. It does no address lookup and no server upload, and an exception is logged and stops
 * the drawing.
 */
package com.school.itacschool.supportMethod.supportMap;

import android.app.Activity;
import android.graphics.Color;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.school.itacschool.R;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.task.DatabaseSupport;

import java.util.Calendar;

public class Get_Home_Location {

    public Get_Home_Location(GoogleMap mMap, Activity activity) {
        DatabaseSupport databaseSupport = new DatabaseSupport(activity);
        try {
            Calendar c;
            String dataHomeName;
            String homePointsLong;
            String homePointLat;
            // For BOTH, the clock decides: Calendar.AM_PM is AM from midnight up to noon, so 10:15
            // reads home_point_AM and 18:40 reads home_point_PM.
            if (GetSharedValue.getSession(activity).equals("BOTH")) {
                c = Calendar.getInstance();
                if (c.get(c.AM_PM) == Calendar.AM) {
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    dataHomeName = databaseSupport.getSingleFenceData(8, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                } else {
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    dataHomeName = databaseSupport.getSingleFenceData(8, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    FL.i("ITAC23"+dataHomeName);
                }
            } else {
                if (GetSharedValue.getSession(activity).equals("AM")) {
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    dataHomeName = databaseSupport.getSingleFenceData(8, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                } else if (GetSharedValue.getSession(activity).equals("PM")) {
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    dataHomeName = databaseSupport.getSingleFenceData(8, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                } else {
                    // Any other session gives the string "null" for all three values, and nothing
                    // is drawn.
                    dataHomeName = "null";
                    homePointsLong = "null";
                    homePointLat = "null";
                }
            }
            // These values go to standard output, not to the file log used in the catch below.
            System.out.println("*****Session = " + GetSharedValue.getSession(activity));
            System.out.println("*****tripId] = " + GetSharedValue.getSelectedTripId(activity));
            System.out.println("****dataHomeName = " + dataHomeName);
            System.out.println("****homePointsLong = " + homePointsLong);
            System.out.println("*****homePointLat. = " + homePointLat);

            if (!homePointLat.equals("null") && !homePointsLong.equals("null")) {

                try {
                    // Disables the map's my-location layer. Without permission, the
                    // SecurityException is printed and drawing continues.
                    mMap.setMyLocationEnabled(false);
                } catch (SecurityException e) {
                    System.out.println("e = " + e);
                }

                // The title defaults to "location" only when the stored name is the string "null";
                // an empty stored name is used as the title as it is.
                String homeName = "location";
                if (!dataHomeName.equals("null")) {
                    homeName = dataHomeName;
                }

                // A stored coordinate that is not a number throws here, and the outer catch skips
                // both the marker and the circle.
                double lat = Double.valueOf(homePointLat);
                double longi = Double.valueOf(homePointsLong);

                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(lat, longi))   //set center
                        .radius(500)           //set radius in meters
                        .fillColor(0x400000aa)
                        .strokeColor(Color.TRANSPARENT);

                Marker locationMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, longi)).title(homeName).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_ayy)));
                locationMarker.hideInfoWindow();
                mMap.addCircle(circleOptions);

            }
        } catch (Exception e) {
            FL.e("result news", e.getMessage(), e);
        }
    }
}
