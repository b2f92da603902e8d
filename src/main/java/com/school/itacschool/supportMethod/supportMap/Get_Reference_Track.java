/*
 * Draws the selected trip's reference route and a school marker on a Google map. The route points
 * come from reference_am or reference_pm, chosen by the session setting and, for BOTH, by the
 * device clock. They are joined into one polyline in the order they are returned. The school's
 * position and name come from fields of the calling TransportActivity, and LatLng_Bounds is built
 * with the same map before the marker is added.
 */
package com.school.itacschool.supportMethod.supportMap;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.school.itacschool.R;
import com.school.itacschool.activity.TransportActivity;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.task.DatabaseSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Get_Reference_Track {

    Context mContext;
    private static final String TAG = Get_Reference_Track.class.getSimpleName();

    public Get_Reference_Track(final Activity mActivity, GoogleMap googleMap) {

        try {

            DatabaseSupport databaseSupport = new DatabaseSupport(mActivity);
            List<LatLng> app_coordinateList = new ArrayList<>();

            // An unknown session leaves the list empty, so no line is drawn but the school marker
            // is still added.
            if (GetSharedValue.getSession(mActivity).equals("BOTH")) {
                Calendar c = Calendar.getInstance();
                if (c.get(c.AM_PM) == Calendar.AM) {
                    app_coordinateList.addAll(databaseSupport.getRef("AM", "reference_am", GetSharedValue.getSelectedTripId(mActivity)));
                } else {
                    app_coordinateList.addAll(databaseSupport.getRef("PM", "reference_pm", GetSharedValue.getSelectedTripId(mActivity)));
                }
            } else if (GetSharedValue.getSession(mActivity).equals("AM")) {
                app_coordinateList.addAll(databaseSupport.getRef("AM", "reference_am", GetSharedValue.getSelectedTripId(mActivity)));
            } else if (GetSharedValue.getSession(mActivity).equals("PM")) {
                app_coordinateList.addAll(databaseSupport.getRef("PM", "reference_pm", GetSharedValue.getSelectedTripId(mActivity)));
            }
            FL.i("app_coordinateList = " + app_coordinateList.size());

            if (app_coordinateList.size() != 0) {

                PolylineOptions rectOptions = new PolylineOptions();
                rectOptions.addAll(app_coordinateList);
                // The polyline is 10 pixels wide, in dark navy (29, 44, 76).
                rectOptions.width(10).color(Color.rgb(29, 44, 76));
                googleMap.addPolyline(rectOptions);

                FL.i("app_coordinateList = " + app_coordinateList.size());
            }

            // The cast requires the caller to be a TransportActivity. Any other Activity throws
            // ClassCastException, which the catch logs, so no school marker is added.
            TransportActivity activity = (TransportActivity) mActivity;
            SharedPreferences mSharedPref = mActivity.getSharedPreferences("ITACSchool", Context.MODE_PRIVATE);
            String OrgId = mSharedPref.getString("orgId", "");
            new LatLng_Bounds(mActivity, googleMap);
            MarkerOptions markerOrg = new MarkerOptions()
                    .position(new LatLng(activity.orgLat, activity.orgLong))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.school_icon)).snippet("School")
                    .title(activity.orgName).flat(true);
            googleMap.addMarker(markerOrg);

        } catch (Exception e) {
            FL.e(TAG, "Get_Reference_Track: ", e);
        }
    }
}
