/*
 * Runs in the background to give stored home fence points readable names. It reads the
 * organisation id from the "OTP_callback" preferences and loads the AM and PM trip point IDs from
 * DatabaseSupport. For each index-matched pair it looks up both stored coordinates and asks the
 * Google Distance Matrix service for a route from the AM point to the PM point. It then writes a
 * shortened form of each returned address back with updateFenceNotification. No UI is touched;
 * onPostExecute only calls the superclass.
 */
package com.school.itacschool.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.webService.JsonGetData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationNameFetch_OnetimeActivity extends AsyncTask<Void, Integer, Void> {
    private Context activity;
    private static final String TAG = "LocationNameFetch";
    private DatabaseSupport dsOnetimeHome;
    /**
     * Shared across loop iterations and across the AM and PM halves. Each half sets it just before
     * its own write, so a name never carries over to another point.
     */
    private String homeName = "Location";
    private SharedPreferences preferenceOTP;

    public LocationNameFetch_OnetimeActivity(Context activity) {
        this.activity = activity;
        dsOnetimeHome = new DatabaseSupport(this.activity);
        // The preferences and the database helper are both created from the Context given here,
        // before the task runs.
        preferenceOTP = activity.getSharedPreferences("OTP_callback", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
                List<String> allAM_PointId = new ArrayList<String>();
                List<String> allPM_PointId = new ArrayList<String>();
                List<String> home_point_AM_Data = new ArrayList<String>();
                List<String> home_point_PM_Data = new ArrayList<String>();

                // The literal string "null" is the default, so a missing orgid and a stored "null"
                // both end the task without any request.
                String RegID = preferenceOTP.getString("orgid", "null");
                if (!RegID.equals("null")) {
                    allAM_PointId = dsOnetimeHome.getAllTrip(2, RegID, "AM");
                    allPM_PointId = dsOnetimeHome.getAllTrip(2, RegID, "PM");
                    // AM and PM IDs are paired by index, so both lists must be non-empty and of
                    // equal length. For example, with 3 AM IDs and 2 PM IDs nothing is named.
                    if (allAM_PointId.size() != 0 && allPM_PointId.size() != 0 && allPM_PointId.size() == allAM_PointId.size()) {

                        for (int i = 0; i < allAM_PointId.size(); i++) {
                            // Within each coordinate pair sent to the service, the result of
                            // getFenceData query 3 goes first and that of query 4 goes second.
                            // Only the first entry of each list is used.
                            home_point_AM_Data = dsOnetimeHome.getFenceData(3, "home_point_AM", allAM_PointId.get(i));
                            List<String> home_point_AM_DataLon = dsOnetimeHome.getFenceData(4, "home_point_AM", allAM_PointId.get(i));
                            home_point_PM_Data = dsOnetimeHome.getFenceData(3, "home_point_PM", allPM_PointId.get(i));
                            List<String> home_point_PM_DataLon = dsOnetimeHome.getFenceData(4, "home_point_PM", allPM_PointId.get(i));
                            // Only the query-3 lists are size-checked here. An empty query-4 list
                            // makes get(0) throw, and the outer catch then ends the whole loop.
                            if (home_point_AM_Data.size() != 0 && home_point_PM_Data.size() != 0) {
                                String strHomeAM_Lat = home_point_AM_Data.get(0).toString();
                                String strHomeAM_Lon = home_point_AM_DataLon.get(0).toString();
                                String strHomePM_Lat = home_point_PM_Data.get(0).toString();
                                String strHomePM_Lon = home_point_PM_DataLon.get(0).toString();
                                String GOOGLE_KEY = "";
                                try {
                                    // The key is read from the manifest meta-data on every
                                    // iteration. A missing package is only logged, and the request
                                    // goes out with an empty key.
                                    ApplicationInfo ai = activity.getApplicationContext().getPackageManager().getApplicationInfo(activity.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                                    Bundle bundle = ai.metaData;
                                    GOOGLE_KEY = (String) bundle.get("com.google.android.geo.API_KEY");

                                } catch (PackageManager.NameNotFoundException e) {
                                    Log.e("result: ", e.getMessage(), e);
                                }
                                // One request covers both points: the AM coordinates are the
                                // origin and the PM coordinates the destination. So
                                // origin_addresses names the AM point and destination_addresses
                                // names the PM point.
                                String url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + strHomeAM_Lat + "," + strHomeAM_Lon + "&destinations=" + strHomePM_Lat + "," + strHomePM_Lon + "&mode=driving&language=en-EN&sensor=false" +
                                        "&key=" + GOOGLE_KEY;
                                JsonGetData jsonGetData = new JsonGetData();
                                String result = jsonGetData.sendPostRequest(url);
                                FL.i("result news", "result news" + result);
                                // Invalid JSON skips both updates for this pair, and the loop
                                // moves on to the next index.
                                if (JsonValidation.isJSONValid(result)) {
                                    JSONObject jObject = new JSONObject(result);
                                    JSONArray origin_addresses = jObject.getJSONArray("origin_addresses");
                                    JSONArray destination_addresses = jObject.getJSONArray("destination_addresses");
                                    if (origin_addresses.length() != 0) {
                                        String getAM_HomeName = origin_addresses.getString(0);
                                        // Only the first two comma-separated parts are kept; for
                                        // example, "A Street, B Town, C State" becomes "A Street,
                                        // B Town". The space after the comma survives because
                                        // split does not trim.
                                        String[] getAM_HomeNameSpilt = getAM_HomeName.split(",");
                                        if (getAM_HomeNameSpilt.length != 0) {
                                            if (getAM_HomeNameSpilt.length >= 2) {
                                                homeName = getAM_HomeNameSpilt[0] + "," + getAM_HomeNameSpilt[1];
                                            } else {
                                                homeName = getAM_HomeNameSpilt[0];
                                            }
                                        } else {
                                            // split returns an empty array only when the address
                                            // is made of commas alone, for example ","; the
                                            // generic name is written in that case.
                                            homeName = "Location";
                                        }
                                        // Writes the name against the AM fence row of this index's
                                        // point ID.
                                        dsOnetimeHome.updateFenceNotification(homeName.toString(), "home_point_AM", allAM_PointId.get(i));
                                    }
                                    if (destination_addresses.length() != 0) {
                                        String getPM_HomeName = destination_addresses.getString(0);
                                        String[] getPM_HomeNameSpilt = getPM_HomeName.split(",");
                                        if (getPM_HomeNameSpilt.length != 0) {
                                            if (getPM_HomeNameSpilt.length >= 2) {
                                                homeName = getPM_HomeNameSpilt[0] + "," + getPM_HomeNameSpilt[1];
                                            } else {
                                                homeName = getPM_HomeNameSpilt[0];
                                            }
                                        } else {
                                            homeName = "Location";
                                        }
                                        // Writes the name against the PM fence row, using the
                                        // destination address.
                                        dsOnetimeHome.updateFenceNotification(homeName.toString(), "home_point_PM", allPM_PointId.get(i));
                                    }
                                }

                            }
                        }
                    }

                }
            } else {
                // Without network nothing is read or written, and the task simply ends.
                FL.i("LocationNameFetch", "doInBackground: No network");
            }
        } catch (Exception e) {
            // Any exception, such as a JSONException from a missing array, ends the whole pass.
            // Points after the failing index keep their old names.
            FL.e("result news", e.getMessage(), e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

    }


}
