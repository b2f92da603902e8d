/*
 * Draws the selected trip's alert fences and home point on a Google map and posts them to the
 * server. The constructor does all the work. It reads the fence rows and the home row for the trip
 * from the local database, picking the AM or PM home table from the session setting, and from the
 * clock when the session is BOTH. When the stored home name is empty it looks up an address. It
 * then draws a 500 m circle for each fence and a marker with a circle for home, and writes the
 * home coordinates into Tracking_Display's static fields. An exception that reaches the outer
 * catch is logged and skips every later step.
 */
package com.school.itacschool.supportMethod.supportMap;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.school.itacschool.DTO.FenceDTO;
import com.school.itacschool.R;
import com.school.itacschool.activity.Tracking_Display;
import com.school.itacschool.helper.AddAlertPointsToServer;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.locationName;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.webService.JsonGetData;
import com.school.itacschool.webService.httpsServiceCall;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_Fence_WithHome extends Activity {

    private static final String TAG = Get_Fence_WithHome.class.getSimpleName();
    /**
     * Fence coordinates live in parallel static arrays, so every instance shares them and each
     * construction replaces them. When the trip has no fence rows, they keep the values left by
     * the previous instance.
     */
    private static String[] latFencePoint = {};
    private static String[] longFencePoint = {};
    private String homeNameString;
    /**
     * Set only in the morning branch of a BOTH session, when both the stored home name and the
     * looked-up address are empty; otherwise they keep their old values.
     */
    public static double LAT;
    public static double LON;
    /**
     * Passed to every retrofitPosts call below; nothing in this class sets it to true.
     */
    private Boolean firstLoad = false;
    /**
     * The screen that draws: this class is built with new, so it has no context of its own.
     */
    private Activity activity;

    /**
     * Runs the whole load, draw and upload sequence during construction. mMap must already be
     * usable, and bottomSheet receives the "Location name" text when a home row exists.
     */
    public Get_Fence_WithHome(GoogleMap mMap, Activity activity, TextView bottomSheet) {
        this.activity = activity;
        FL.i("ITAC22 : in Get_Fence_WithHome");
        try {
            DatabaseSupport databaseSupport = new DatabaseSupport(activity);
            FL.i("ITAC22 : in Get_Fence_WithHome1");
            String homePointsLong;
            String homePointLat;
            String homePointName;

            databaseSupport.checkTokenColumn();
            // Six reads of fence_points for the same trip give parallel lists, where index i in
            // each list belongs to the same row. The loop below indexes all of them up to the size
            // of data_fence_lat. If any list is shorter, the loop throws, and the outer catch
            // stops all later drawing, the home point included.
            List<String> data_fence_lat = databaseSupport.getAllFenceFID(3, "fence_points", GetSharedValue.getSelectedTripId(activity));
            List<String> data_fence_long = databaseSupport.getAllFenceFID(4, "fence_points", GetSharedValue.getSelectedTripId(activity));
            List<String> fence_enable = databaseSupport.getAllFenceFID(6, "fence_points", GetSharedValue.getSelectedTripId(activity));
            List<String> fence_alert = databaseSupport.getAllFenceFID(7, "fence_points", GetSharedValue.getSelectedTripId(activity));
            List<String> fence_name = databaseSupport.getAllFenceName(9, "fence_points", GetSharedValue.getSelectedTripId(activity));
            List dataFenceToken = databaseSupport.getAllFenceName(11, "fence_points", GetSharedValue.getSelectedTripId(activity));
            // In a BOTH session the device clock picks the home table. Calendar.AM_PM is AM before
            // noon, so 09:30 reads home_point_AM and 13:00 reads home_point_PM.
            if (GetSharedValue.getSession(activity).equals("BOTH")) {
                Calendar c = Calendar.getInstance();
                if (c.get(c.AM_PM) == Calendar.AM) {
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    homePointName = databaseSupport.getSingleFenceData(8, "home_point_AM", GetSharedValue.getSelectedTripId(activity));

                    FL.i("starting_polling", "home location from table, session B - AM");
                    FL.i("home getting lat: " + homePointLat);
                    FL.i("home getting lng: " + homePointsLong);

                    // An empty stored name is filled by locationName.getAddress. In this branch, a
                    // still-empty result keeps the empty name and copies the parsed coordinates
                    // into LAT and LON instead of calling the Geocoding API.
                    if (homePointName.isEmpty()) {
                        homePointName = locationName.getAddress(activity, Double.valueOf(homePointLat), Double.valueOf(homePointsLong));
                        if (homePointName.isEmpty()) {
                            LAT = Double.valueOf(homePointLat);
                            LON = Double.valueOf(homePointsLong);
                        }
                    }
                } else {
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    homePointName = databaseSupport.getSingleFenceData(8, "home_point_PM", GetSharedValue.getSelectedTripId(activity));

                    FL.i("starting_polling", "home location from table, session B - PM");
                    FL.i("ITAC22" + homePointLat);
                    FL.i("home getting lat: " + homePointLat);
                    FL.i("home getting lng: " + homePointsLong);

                    // The PM branch tests the looked-up name for null and then falls back to
                    // getGoogleDress. That method returns an empty string when the request or
                    // parsing fails.
                    if (homePointName.isEmpty()) {
                        homePointName = locationName.getAddress(activity, Double.valueOf(homePointLat), Double.valueOf(homePointsLong));
                        FL.i("ITAC22"+homePointName);
                        if (homePointName == null) {
                            FL.i("ITAC22"+homePointLat);
                            homePointName = getGoogleDress(Double.valueOf(homePointLat), Double.valueOf(homePointsLong));
                            FL.i("ITAC22"+homePointName);
                        }
                    }
                    FL.i("home name pm" + homePointName);
                }
            } else {
                if (GetSharedValue.getSession(activity).equals("AM")) {
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_AM", GetSharedValue.getSelectedTripId(activity));
                    homePointName = databaseSupport.getSingleFenceData(8, "home_point_AM", GetSharedValue.getSelectedTripId(activity));

                    FL.i("starting_polling", "home location from table, session AM");
                    if (homePointName.isEmpty()) {
                        homePointName = locationName.getAddress(activity, Double.valueOf(homePointLat), Double.valueOf(homePointsLong));
                        if (homePointName == null) {
                            homePointName = getGoogleDress(Double.valueOf(homePointLat), Double.valueOf(homePointsLong));
                        }
                    }
                } else if (GetSharedValue.getSession(activity).equals("PM")) {
                    FL.i("$###tripId" + GetSharedValue.getSelectedTripId(activity));
                    homePointLat = databaseSupport.getSingleFenceData(3, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    FL.i("$###Lat" + "null");
                    homePointsLong = databaseSupport.getSingleFenceData(4, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    FL.i("$###" + "Lat1" + homePointsLong);
                    FL.i("starting_polling", "home location from table, session PM");
                    homePointName = databaseSupport.getSingleFenceData(8, "home_point_PM", GetSharedValue.getSelectedTripId(activity));
                    if (homePointName.isEmpty()) {
                        homePointName = locationName.getAddress(activity, Double.valueOf(homePointLat), Double.valueOf(homePointsLong));
                        if (homePointName == null) {
                            homePointName = getGoogleDress(Double.valueOf(homePointLat), Double.valueOf(homePointsLong));
                        }
                    }
                } else {
                    // Any session value other than BOTH, AM or PM gives the string "null" for all
                    // three. The home block below treats that as no home and skips it.
                    homePointName = "null";
                    homePointsLong = "null";
                    homePointLat = "null";
                }
            }

            if (data_fence_lat.size() != 0) {
                latFencePoint = new String[data_fence_lat.size()];
                longFencePoint = new String[data_fence_long.size()];
                FL.i("GET ALL FENCE:");
                FL.i("GET ALL FENCE: " + data_fence_lat.size());
                // tempLat and tempLong hold the previous row's coordinate strings, starting at
                // "0.0". A row equal to the one before it is still drawn but not uploaded again.
                // Example: rows (12.9, 77.5), (12.9, 77.5), (13.0, 77.6) upload only the first and
                // third. The comparison is on text, so "12.90" and "12.9" count as different.
                String tempLat = "0.0";
                String tempLong = "0.0";
                for (int i = 0; i < data_fence_lat.size(); i++) {
                    latFencePoint[i] = data_fence_lat.get(i);
                    longFencePoint[i] = data_fence_long.get(i);

                    FL.i("GET ALL FENCE: lat point > 0:");

                    String alertName = fence_name.get(i);
                    // An empty name gets a zero-based label, so the first row becomes "Alert Point
                    // 0".
                    if (fence_name.get(i).isEmpty()) {
                        alertName = "Alert Point " + i;
                    }
                    if (tempLat.equals(data_fence_lat.get(i)) && tempLong.equals(data_fence_long.get(i))) {
                        FL.i("Equal Lat longs");
                    } else {
                        FL.i("dataFenceToken : " + dataFenceToken);
                        // Fence rows are posted only when the token-column read returned null. The
                        // home point below is posted without this check.
                        if (dataFenceToken == null) {
                            new AddAlertPointsToServer().retrofitPosts(GetSharedValue.getUid(activity), alertName, GetSharedValue.getSelectedTripId(activity), data_fence_lat.get(i), data_fence_long.get(i), "true", "true", firstLoad, activity, false);
                        }
                    }
                    tempLat = data_fence_lat.get(i);
                    tempLong = data_fence_long.get(i);
                    // The fill colour shows the row's state, with every circle at 500 m and alpha
                    // 0x40, about a quarter opaque. Enabled with alert on is red, enabled with
                    // alert off is green, and disabled is orange. Only the exact string "true"
                    // counts as on.
                    if (fence_enable.get(i).toString().equals("true")) {
                        if (fence_alert.get(i).toString().equals("true")) {
                            mMap.addCircle(new CircleOptions()
                                    .center(new LatLng(Double.valueOf(latFencePoint[i]), Double.valueOf(longFencePoint[i])))
                                    .radius(500)
                                    .fillColor(0x40ff0000)
                                    .strokeColor(Color.TRANSPARENT)
                                    .strokeWidth(2));
                        } else {
                            mMap.addCircle(new CircleOptions()
                                    .center(new LatLng(Double.valueOf(latFencePoint[i]), Double.valueOf(longFencePoint[i])))
                                    .radius(500)
                                    .fillColor(0x4000ff00)
                                    .strokeColor(Color.TRANSPARENT)
                                    .strokeWidth(2));
                        }
                    } else {
                        mMap.addCircle(new CircleOptions()
                                .center(new LatLng(Double.valueOf(latFencePoint[i]), Double.valueOf(longFencePoint[i])))
                                .radius(500)
                                .fillColor(0x40ffa500)
                                .strokeColor(Color.TRANSPARENT)
                                .strokeWidth(2));
                    }
                }
            }

            // The string "null" from the session switch means there is no home. A stored value
            // that is not a number makes Double.valueOf throw further down, after the static
            // fields and the bottom-sheet text have already been set.
            if (!homePointLat.equals("null") && !homePointsLong.equals("null")) {
                // The home coordinates are published as strings on Tracking_Display's static
                // fields.
                Tracking_Display.HOMELAT = homePointLat;
                Tracking_Display.HOMELONG = homePointsLong;
                // "Loading..." is shown only when the name is the string "null"; an empty name is
                // shown as it is.
                homeNameString = "Loading...";
                if (!homePointName.equals("null")) {
                    homeNameString = homePointName;

                }
                bottomSheet.setText("Location name : " + homeNameString);


                try {
                    // Turns off the map's own my-location layer. Without location permission the
                    // call throws SecurityException, which is logged, and drawing continues.
                    mMap.setMyLocationEnabled(false);
                } catch (SecurityException e) {
                    FL.e(TAG, "Get_Fence_WithHome: ", e);
                }
                FL.i("dataHomeName: =" + homePointName);
                FL.i("homeNameString: =" + homeNameString);
                double lat = Double.valueOf(homePointLat);
                double longi = Double.valueOf(homePointsLong);

                // The home point is posted on every construction with the last argument true,
                // while the fence posts above pass false.
                new AddAlertPointsToServer().retrofitPosts(GetSharedValue.getUid(activity), homeNameString, GetSharedValue.getSelectedTripId(activity), homePointLat, homePointsLong, "true", "true", firstLoad, activity, true);


                CircleOptions circleOptions = new CircleOptions()
                        .center(new LatLng(lat, longi))   //set center
                        .radius(500)           //set radius in meters
                        .fillColor(0x400000aa)
                        .strokeColor(Color.TRANSPARENT);

                // The marker uses the home_icon_ayy drawable with the resolved name as its title;
                // hideInfoWindow keeps the title bubble closed after the marker is added.
                Marker locationMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, longi)).title(homeNameString).icon(BitmapDescriptorFactory.fromResource(R.drawable.home_icon_ayy)));
                locationMarker.hideInfoWindow();
                mMap.addCircle(circleOptions);
            }
        } catch (Exception e) {
            FL.e(TAG, "Get_Fence_WithHome: ", e);
        }


    }

    /**
     * Reverse geocodes a point through the Google Geocoding web API and returns the first result's
     * formatted_address. It returns an empty string when the request, the JSON check or the
     * parsing fails. The key comes from the com.google.android.geo.API_KEY meta-data of the
     * drawing screen's package. Both service calls return the response directly, so the caller
     * waits for the network.
     */
    public String getGoogleDress(Double lat, Double lng) {
        String add = "";
        String apiKey = "";
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            apiKey = (String) bundle.get("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("result: ", e.getMessage(), e);
        }
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&sensor=true" + "&key=" + apiKey;
        // the API key is left out of the log
        FL.i("ITAC22:" + url.substring(0, url.indexOf("&key=")));
        // httpsServiceCall is tried first, and JsonGetData is used only when the first call
        // returns an empty string.
        String result = httpsServiceCall.sendPostRequest(url).toString();
        FL.i("ITAC22:" + "Adddress: " + result);
        if (result.isEmpty())
            result = JsonGetData.sendPostRequest(url);
        try {
            // Only text that passes JsonValidation is parsed. An empty results array makes
            // getJSONObject(0) throw, which is logged and leaves add empty.
            if (JsonValidation.isJSONValid(result)) {
                FL.i("ITAC22:" + "Adddress: " + result);
                JSONObject jsonObject = new JSONObject(result);
                JSONArray array = jsonObject.getJSONArray("results");
                add = array.getJSONObject(0).getString("formatted_address");
                FL.i("ITAC22:" + "Adddress: " + array.get(0));
                FL.i("ITAC22:" + "Adddress: " + add);
            }
        } catch (Exception e) {
            Log.e("result: ", e.getMessage(), e);
        }
        return add;
    }

    /**
     * Posts one JSON alert point for each FenceDTO through a new Volley queue, with the radius
     * fixed at 500.0. The same mJson object is refilled on each pass, so each body holds only the
     * current fence's userId, tripId, radius, latitude and longitude.
     */
    private void saveAlertFences(List<FenceDTO> list) {
        try {
            RequestQueue queue = Volley.newRequestQueue(activity);
            JSONObject mJson = new JSONObject();

            for (FenceDTO fenceDTO : list) {
                mJson.put("userId", fenceDTO.getFenceUid());
                mJson.put("tripId", fenceDTO.getFenceTripid());
                mJson.put("radius", 500.0);
                mJson.put("latitude", fenceDTO.getFenceLat());
                mJson.put("longitude", fenceDTO.getFenceLong());

                // requestBody is final so that the anonymous getBody override can read it. It is
                // sent as UTF-8 bytes with a JSON content type.
                final String requestBody = mJson.toString();
                FL.d("remoteMessageBody", requestBody);

                JsonObjectRequest jsonObjReq = new

                        JsonObjectRequest(Request.Method.POST,
                        "http://api.example/gpsws/rest/alertPoint/create/", null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    String code = response.getString("Code");
                                    FL.i("result=======>", response.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError e) {
                                e.getCause();
                            }
                        }
                ) {
                    @Override
                    public byte[] getBody() {
                        try {
                            return requestBody == null ? null : requestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                            return null;
                        }
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                };
                // The retry policy is as passed here: initial timeout 0 ms, one retry, and backoff
                // multiplier 1.0.
                jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0,
                        1,
                        1.0f)
                );

                jsonObjReq.setShouldCache(false);
                //add it to the RequestQueue
                queue.add(jsonObjReq);
            }
        } catch (Exception e) {
            FL.e("Error on saving alert points to the database", e);
            e.printStackTrace();
        }
    }
}
