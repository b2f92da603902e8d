/*
 * Fetches a version manifest from a fixed server on the AsyncTask background thread. When the
 * reply is valid JSON, it stores the application id, version code, priority and message, together
 * with today's date, in the "AutomaticUpdation" preferences. The result string is "true" only when
 * that store was queued, and onPostExecute does nothing beyond the base call.
 */
package com.school.itacschool.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bosphere.filelogger.FL;
import com.school.itacschool.helper.GetTime;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.webService.JsonGetData;

import org.json.JSONObject;

public class UpdateApp extends AsyncTask<Void, Void, String> {

    private Activity context;

    public UpdateApp(Activity context) {
        this.context = context;
    }

    @Override
    protected final String doInBackground(Void... args) {
        // "false" is kept when the request fails, the body is not JSON, or any field is missing. A
        // missing key throws before apply, so none of that response's values are written.
        String result = "false";

        try {
            String body2 = JsonGetData.sendPostRequest("http://203.0.113.10/configurationservice/versionmanifest.php?appid=com.school.itacschool");
            if (JsonValidation.isJSONValid(body2)) {// Json Validation
                JSONObject response = new JSONObject(body2);
                FL.i("version: " + response.getInt("versioncode"));

                SharedPreferences sharedPref = context.getSharedPreferences("AutomaticUpdation", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("apiPackageName", response.getString("applicationid"));
                editor.putInt("versionCode", response.getInt("versioncode"));
                editor.putInt("priority", response.getInt("priority"));
                editor.putString("message", response.getString("message"));
                editor.putString("currentDate", GetTime.getCurrentDate());
                // apply writes the values to disk asynchronously, and the thread does not wait for
                // the write.
                editor.apply();
                result = "true";
            }
        } catch (Exception e) {
            FL.i("e = " + e);
        }

        return result;
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
