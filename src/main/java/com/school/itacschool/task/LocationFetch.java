/*
 * Looks up the coordinates of a Google Places reference in the background and centres the map on
 * them. doInBackground reads the Maps API key from the app's manifest metadata and requests the
 * Places details for the reference. It stores result.geometry.location lat and lng as strings in
 * lat and log, and onPostExecute reads those fields on the UI thread. If both are still empty,
 * because there was no network or the lookup failed, a warning dialog offers to leave for the home
 * screen. Otherwise the image and save button appear and the camera moves to the point at zoom 15.
 */
package com.school.itacschool.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.webService.JsonGetData;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.net.URL;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LocationFetch extends AsyncTask<URL, Integer, Void> {
    private static final String TAG = "LocationFetch";
    private GoogleMap googleMap;
    /**
     * Empty lat and log together mean no location was found, which is exactly what onPostExecute
     * tests.
     */
    private String lat = "", log = "", reference;
    private ProgressDialog dialog;
    private Activity activity;
    private ImageView imageView;
    private Button save;

    /**
     * This class for get latitude and longitude for address
     *
     * @param activity  activity object
     * @param reference reference address
     * @param googleMap google map object
     * @param imageView imageView object
     * @param save      Button object
     */
    public LocationFetch(Activity activity, String reference, GoogleMap googleMap, ImageView imageView, Button save) {

        this.reference = reference;
        this.googleMap = googleMap;
        this.activity = activity;
        this.imageView = imageView;
        this.save = save;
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
    protected Void doInBackground(URL... urls) {


        try {
            if (!InternetNetwork_Utils.isNetworkAvailable(activity)) {
                lat = "";
                log = "";
            } else {
                JsonGetData jHttpRequest = new JsonGetData();
                String result = "";
                ApplicationInfo ai = null;
                try {
                    ai = activity.getApplicationContext().getPackageManager().
                            getApplicationInfo(activity.getApplicationContext().
                                    getPackageName(), PackageManager.GET_META_DATA);
                    // A missing metadata bundle makes bundle.get throw NullPointerException, which
                    // this catch does not take. The outer catch then ends the task without a
                    // request, so the warning dialog follows.
                    Bundle bundle = ai != null ? ai.metaData : null;
                    result = (String) (bundle.get("com.google.android.geo.API_KEY"));
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("result: ", e.getMessage(), e);
                }
                // result is reused here: it held the key and now holds the response text.
                result = jHttpRequest.sendPostRequest("https://maps.googleapis.com/" +
                        "maps/api/place/details/json?reference=" + reference + "&key=" + result);
                FL.i("resultNewsLocationFetch", "resultNewsLocationFetch" + result);
                if (JsonValidation.isJSONValid(result)) {
                    JSONObject json = new JSONObject(result);

                    // A reply without result, geometry or location throws JSONException here,
                    // leaving both fields empty. getString also returns a JSON number as its text,
                    // so 12.97 becomes "12.97".
                    JSONObject resultObject = json.getJSONObject("result");
                    JSONObject geo = resultObject.getJSONObject("geometry");
                    JSONObject location = geo.getJSONObject("location");

                    lat = location.getString("lat");
                    log = location.getString("lng");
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

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The two fields are set one after the other. A reply with lat but no lng leaves log
            // empty and takes the else branch, where Double.valueOf("") throws and only a log
            // entry results.
            if (lat.equals("") && log.equals("")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("tracker")
                        .setContentText("tracker stoped")
                        .setConfirmText("Exit Tracker!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Finishes this activity and then opens the launcher home screen;
                                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                                activity.finish();
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(startMain);
                            }
                        })
                        .show();
            } else {
                imageView.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                System.out.println(lat);
                System.out.println("$#####$$$$$$$$$$$$$$$$$$$");
                System.out.println(log);
                // The camera jumps to the point first and then animates the zoom, so the zoom
                // happens around the new centre.
                CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(lat), Double.valueOf(log)));
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
                googleMap.moveCamera(center);
                googleMap.animateCamera(zoom);
            }
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);

        }
    }
}
