/*
 * Resolves a place reference to coordinates through the Google Places details service and centres
 * a map on that point. onPreExecute shows a progress dialog. doInBackground reads the Maps API key
 * from the app's manifest meta-data, requests the place details and stores the latitude and
 * longitude strings in fields. onPostExecute runs on the UI thread, dismisses the dialog, and then
 * either moves the camera and drops a marker or shows a warning. The lat and log fields carry the
 * result between the two threads and stay empty unless a full result.geometry.location object was
 * parsed.
 */
package com.school.itacschool.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.school.itacschool.R;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.webService.JsonGetData;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.net.URL;

import org.json.JSONObject;

public class LocationFetchHome extends AsyncTask<URL, Integer, Void> {
    private Activity activity;
    private static final String TAG = "LocationFetchHome";
    /**
     * An empty string means no coordinate was fetched; onPostExecute tests for it to choose
     * between the map update and the warning dialog.
     */
    private String lat = "";
    private String log = "";
    private String reference;
    private ProgressDialog dialog;
    private GoogleMap googleMap;
    String locationName;

    public LocationFetchHome(Activity activity, String locationName, String reference, GoogleMap googleMap) {
        this.reference = reference;
        this.googleMap = googleMap;
        this.activity = activity;
        this.locationName = locationName;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Fetching Location details.");
            dialog.show();
        } catch (Exception e) {
            FL.e(TAG, "onPreExecute: ", e);
        }
    }

    @Override
    protected Void doInBackground(URL... params) {
        try {

            // With no network nothing is requested and both coordinates stay empty, so the user
            // ends up seeing the warning dialog.
            if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
                JsonGetData jsonGetData = new JsonGetData();
                String GOOGLE_KEY = "";
                try {
                    // The key comes from the "com.google.android.geo.API_KEY" meta-data entry. A
                    // missing package is only logged here, and the request is still sent with the
                    // empty key.
                    ApplicationInfo ai = activity.getApplicationContext().getPackageManager().getApplicationInfo(activity.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    GOOGLE_KEY = (String) bundle.get("com.google.android.geo.API_KEY");

                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("result: ", e.getMessage(), e);
                }
                String result = jsonGetData.sendPostRequest("https://maps.googleapis.com/maps/api/place/details/json?reference=" + reference + "&key=" + GOOGLE_KEY);
                FL.i("result", TAG+result);
                // Invalid or empty replies skip parsing. Any missing key along result, geometry
                // and location throws a JSONException, which the outer catch handles, leaving lat
                // and log empty.
                if (JsonValidation.isJSONValid(result)) {
                    JSONObject jObject = new JSONObject(result);
                    JSONObject jResultObject = jObject.getJSONObject("result");
                    JSONObject jGeoObject = jResultObject.getJSONObject("geometry");
                    JSONObject jlatLngObject = jGeoObject.getJSONObject("location");
                    // Kept as strings; onPostExecute turns them into numbers with Double.valueOf.
                    lat = jlatLngObject.getString("lat");
                    log = jlatLngObject.getString("lng");
                }
            }

        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPostExecute(Void result) {
        Log.i("ResponseResult", String.valueOf(result));
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Both coordinates must be present; otherwise the warning dialog is shown and the map
            // is left untouched.
            if (!lat.equals("") && !log.equals("")) {
                FL.i(lat);
                FL.i("$#####$$$$$$$$$$$$$$$$$$$");
                FL.i(log);
                CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(log)));
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
                // moveCamera takes effect at once, so the camera target read back below is the
                // fetched point. Only the zoom to level 15 is animated.
                googleMap.moveCamera(center);
                googleMap.animateCamera(zoom);
                // The marker is placed at the camera target instead of the parsed values; after
                // the move above, these are the same coordinates.
                LatLng center_pos = new LatLng(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
                // The marker uses the geo_fence drawable as its icon and the constructor's
                // locationName as its title.
                googleMap.addMarker(new MarkerOptions()
                        .position(center_pos)
                        .title(locationName)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_fence)));
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Sorry!")
                        .setContentText("Location details could not be fetched.")
                        .show();
            }

        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }
}
