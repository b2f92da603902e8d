/*
 * Turns an origin string into a short place name and shows it in an AutoCompleteTextView.
 * doInBackground reads the Maps key from manifest meta-data and asks the Google Distance Matrix
 * service for a driving route from the reference to a fixed destination pair. It logs the distance
 * and duration and keeps the first two comma-separated parts of the origin address in homeName.
 * onPostExecute writes that name into the text view, closes its drop-down, and sets a statusQueue
 * flag on Notification_Fence or Home_Location, chosen by pageStatus.
 */
package com.school.itacschool.task;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.bosphere.filelogger.FL;
import com.school.itacschool.activity.Home_Location;
import com.school.itacschool.activity.Notification_Fence;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.webService.JsonGetData;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationName_Fence extends AsyncTask<URL, Integer, Void> {
    private Activity activity;
    private static final String TAG = "LocationName_Fence";
    /**
     * Inserted directly as the origins query parameter, so it must already be a value the service
     * accepts as an origin.
     */
    private String reference;

    /**
     * Also the text shown when nothing could be fetched, because onPostExecute writes this field
     * unconditionally.
     */
    private String homeName = "Location Fetching...";
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * When onPostExecute sets the statusQueue flag, 0 selects Notification_Fence and any other
     * value selects Home_Location.
     */
    private int pageStatus;

    public LocationName_Fence(Activity activity, String reference, AutoCompleteTextView autoCompleteTextView, int pageStatus) {
        this.reference = reference;
        this.activity = activity;
        this.autoCompleteTextView = autoCompleteTextView;
        this.pageStatus = pageStatus;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(URL... params) {
        try {
            if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
                String GOOGLE_KEY = "";
                try {
                    ApplicationInfo ai = activity.getApplicationContext().getPackageManager().getApplicationInfo(activity.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    GOOGLE_KEY = (String) bundle.get("com.google.android.geo.API_KEY");
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("result: ", e.getMessage(), e);
                }
                // A fixed destination pair. Only the origin address from the reply is used; the
                // route figures are just logged.
                String strHomePM_Lat = "8.865941";
                String strHomePM_Lon = "76.670796";
                String url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + reference + "&destinations=" + strHomePM_Lat + "," + strHomePM_Lon + "&mode=driving&language=en-EN&sensor=false&key=" + GOOGLE_KEY;
                JsonGetData jsonGetData = new JsonGetData();
                String result = jsonGetData.sendPostRequest(url);
                FL.i("result news", "result news" + result);
                if (JsonValidation.isJSONValid(result)) {
                    JSONObject jObject = new JSONObject(result);
                    JSONArray origin_addresses = jObject.getJSONArray("origin_addresses");
                    JSONArray rowsArray = jObject.getJSONArray("rows");
                    // Reads only the first row and element, which fits one origin and one
                    // destination. A missing entry throws and leaves homeName at its default.
                    JSONObject row = rowsArray.getJSONObject(0);
                    JSONArray elements = row.getJSONArray("elements");
                    JSONObject element = elements.getJSONObject(0);
                    // optJSONObject returns null when the element has no distance or duration
                    // entry, and the logged text then falls back to empty.
                    JSONObject distance = element.optJSONObject("distance");
                    JSONObject duration = element.optJSONObject("duration");
                    String distanceText = distance != null ? distance.getString("text") : "";
                    String durationText = duration != null ? duration.getString("text") : "";
                    FL.i("distance", "" + distanceText);
                    FL.i("duration", "" + durationText);
                    FL.i("origin_addresses", "" + origin_addresses.getString(0));
                    String getAM_HomeName = origin_addresses.getString(0);
                    // Keeps the first two comma-separated parts; for example, "A Street, B Town, C
                    // State" gives "A Street, B Town". A single part is used as it is.
                    String[] getAM_HomeNameSpilt = getAM_HomeName.split(",");
                    if (getAM_HomeNameSpilt.length != 0) {
                        if (getAM_HomeNameSpilt.length >= 2) {
                            homeName = getAM_HomeNameSpilt[0] + "," + getAM_HomeNameSpilt[1];
                        } else {
                            homeName = getAM_HomeNameSpilt[0];
                        }
                    } else {
                        // Reached only when the address consists of commas alone, since split then
                        // drops every empty piece.
                        homeName = "Location Fetching...";
                    }

                }
                FL.i("LocationName_Fence", "doInBackground: ");
            }

        } catch (Exception e) {
            // Exceptions are only logged; onPostExecute still runs and shows whatever homeName
            // holds.
            FL.e("result news", e.getMessage(), e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            Log.i("ResponseResultLf", String.valueOf(result));
            if (result == null) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("itac")
                        .setContentText(String.valueOf(result))
                        .setConfirmText("Exit iTac!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                activity.finish();
                                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                                mainIntent.addCategory(Intent.CATEGORY_HOME);
                                mainIntent.setFlags(mainIntent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        });
            }
            // Runs on the UI thread. dismissDropDown closes any suggestion list that setting the
            // text may have opened.
            autoCompleteTextView.setText(homeName);
            autoCompleteTextView.dismissDropDown();
            // Both flags are static fields on the activities and are set to true only after the
            // name is in the view.
            if (pageStatus == 0) {
                Notification_Fence.statusQueue = true;
            } else {
                Home_Location.statusQueue = true;
            }
        } catch (Exception e) {

        }


    }
}
