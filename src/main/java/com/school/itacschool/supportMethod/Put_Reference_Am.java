/*
 * Stores the morning reference route for trip TID. data must be a JSON array of objects, each with
 * "lat" and "lng", and each element is passed to the database as one reference_am point. Any parse
 * or database error is logged and ends the loop. Elements before the failing one have already been
 * passed on, and the rest are skipped.
 */
package com.school.itacschool.supportMethod;

import android.content.Context;

import com.bosphere.filelogger.FL;
import com.school.itacschool.task.DatabaseSupport;

import org.json.JSONArray;
import org.json.JSONObject;

public class Put_Reference_Am {
    private static final String TAG = "Put_Reference_Am";

    public Put_Reference_Am(String data, Context context, String TID) {
        try {
            DatabaseSupport databaseSupport = new DatabaseSupport(context);
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String latitude = jsonObject.getString("lat");
                String longitude = jsonObject.getString("lng");
                databaseSupport.addRefTrackAm(TID, "reference_am", latitude, longitude);
            }
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }

    }
}
