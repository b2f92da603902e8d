/*
 * Names a dropped map point and stores that name in the database. The constructor builds the
 * progress dialog and DatabaseSupport, and onPreExecute shows the dialog. doInBackground reads the
 * Maps key and asks the Google Distance Matrix service for a route from the given coordinates to a
 * fixed destination. It then shortens the origin address and writes it with updateLocationName to
 * the AM row, the PM row or both, according to the stored session. onPostExecute dismisses the
 * dialog, titles the marker and shows an alert when no reply came back; the flag field carries
 * that reply status from the worker thread to the UI thread.
 */
package com.school.itacschool.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.model.Marker;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.webService.JsonGetData;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationName_Home extends AsyncTask<Void, Integer, Void> {
    private Activity activity;
    private static final String TAG = "LocationName_Home";
    private String originLat, originLong;
    /**
     * A static field that every constructor call reassigns, so all instances share the most
     * recently created helper.
     */
    private static DatabaseSupport dsHome;
    /**
     * The default marker title when no address was parsed, because onPostExecute sets the title
     * unconditionally.
     */
    private String homeName = "Location";
    private Marker marker;
    private ProgressDialog dialog;
    /**
     * Becomes true only when the service returns a non-empty string, even if that string is not
     * valid JSON. It stays false with no network or after an early exception, and false triggers
     * the alert.
     */
    private boolean flag = false;
    private Context mContext;

    public LocationName_Home(Context mContext, Activity activity, String originLat, String originLong, Marker marker) {
        this.activity = activity;
        this.originLat = originLat;
        this.originLong = originLong;
        this.marker = marker;
        this.mContext = mContext;
        // Created here so that dialog is never null in onPostExecute, even if onPreExecute fails
        // to show it.
        dialog = new ProgressDialog(this.activity);
        dsHome = new DatabaseSupport(this.activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Fetching Location details.");
            dialog.show();
        } catch (Exception e) {
            FL.e("LocationName_Home", "onPreExecute: ", e);
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
                FL.i("originLat = " + originLat);
                FL.i("originLong = " + originLong);
                String GOOGLE_KEY = "";
                try {
                    // Uses mContext rather than activity. A missing package is only logged, and
                    // the request is sent with an empty key.
                    ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = ai.metaData;
                    GOOGLE_KEY = (String) bundle.get("com.google.android.geo.API_KEY");
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("result: ", e.getMessage(), e);
                }
                // A fixed destination pair. Only the origin address is used, and the route figures
                // are just logged.
                String strHomePM_Lat = "8.865941";
                String strHomePM_Lon = "76.670796";
                String url = "https://maps.googleapis.com/maps/api/distancematrix/json?origins=" + originLat + "," + originLong + "&destinations=" + strHomePM_Lat + "," + strHomePM_Lon + "&mode=driving&language=en-EN&sensor=false&key=" + GOOGLE_KEY;
                JsonGetData jsonGetData = new JsonGetData();
                String result = jsonGetData.sendPostRequest(url);
                // A non-empty reply counts as success for the alert decision, before its JSON is
                // checked.
                if (result != null && !result.equals("")) {
                    flag = true;
                    FL.i("result news", "result news" + result);
                    if (JsonValidation.isJSONValid(result)) {
                        JSONObject jObject = new JSONObject(result);
                        JSONArray origin_addresses = jObject.getJSONArray("origin_addresses");
                        JSONArray rowsArray = jObject.getJSONArray("rows");
                        // Only the first row and element are read. A missing one throws, leaving
                        // homeName at "Location" and the database unchanged.
                        JSONObject row = rowsArray.getJSONObject(0);
                        JSONArray elements = row.getJSONArray("elements");
                        JSONObject element = elements.getJSONObject(0);
                        JSONObject distance = element.optJSONObject("distance");
                        JSONObject duration = element.optJSONObject("duration");
                        String distanceText = distance != null ? distance.getString("text") : "";
                        String durationText = duration != null ? duration.getString("text") : "";
                        FL.i("distance", "" + distanceText);
                        FL.i("duration", "" + durationText);
                        FL.i("origin_addresses", "" + origin_addresses.getString(0));
                        String getAM_HomeName = origin_addresses.getString(0);
                        // For example, "A Street, B Town, C State" becomes "A Street, B Town"; a
                        // single part is kept as it is.
                        String[] getAM_HomeNameSpilt = getAM_HomeName.split(",");
                        if (getAM_HomeNameSpilt.length != 0) {
                            if (getAM_HomeNameSpilt.length >= 2) {
                                homeName = getAM_HomeNameSpilt[0] + "," + getAM_HomeNameSpilt[1];
                            } else {
                                homeName = getAM_HomeNameSpilt[0];
                            }
                        } else {
                            homeName = "Location";
                        }
                        // "BOTH" writes the name to both the AM and PM home rows for these
                        // coordinates. A session value other than BOTH, AM or PM writes nothing.
                        if (GetSharedValue.getSession(activity).equals("BOTH")) {
                            dsHome.updateLocationName(homeName, "home_point_AM", originLat, originLong);
                            dsHome.updateLocationName(homeName, "home_point_PM", originLat, originLong);
                        } else if (GetSharedValue.getSession(activity).equals("AM")) {
                            dsHome.updateLocationName(homeName, "home_point_AM", originLat, originLong);
                        } else if (GetSharedValue.getSession(activity).equals("PM")) {
                            dsHome.updateLocationName(homeName, "home_point_PM", originLat, originLong);
                        }
                    }
                } else {
                    flag = false;
                }

            } else {
                FL.i("LocationName_Home", "doInBackground: LocationName_Home : No network");
            }
        } catch (Exception e) {
            FL.e("result news", e.getMessage(), e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The title is set even when the fetch fails, so the marker then shows the default
        // "Location".
        marker.setTitle(homeName);
        // The alert also appears without network, because flag starts false. Its OK button only
        // closes it.
        if (!flag) {
            new AlertDialog.Builder(mContext)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Itac Service has stopped, please Contact School...")
                    .setMessage("Your Message")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }


                    })
                    .show();

        }
    }
}
