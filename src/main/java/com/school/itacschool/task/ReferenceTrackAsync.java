/*
 * Downloads the reference track for a trip and opens the transport screen if any part of it
 * arrives. A non-cancellable progress dialog is shown first. doInBackground requests the track for
 * the AM part, the PM part or both, according to session, and passes each valid JSON reply to
 * Put_Reference_Am or Put_Reference_Pm with the context and trip ID. onPostExecute dismisses the
 * dialog, then starts TransportActivity when workStatus is 1 and otherwise calls
 * GetSharedValue.CallSupport.
 */
package com.school.itacschool.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.school.itacschool.activity.TransportActivity;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.Put_Reference_Am;
import com.school.itacschool.supportMethod.Put_Reference_Pm;
import com.school.itacschool.webService.JsonGetData;

public class ReferenceTrackAsync extends AsyncTask<Void,Integer,Void> {
    public static Context context;
    String session;
    private static final String TAG = "ReferenceTrackAsync";
    private ProgressDialog dialog;
    /**
     * The literal "null" marks a part that was not requested or not returned. A session other than
     * BOTH, AM or PM leaves both results at this value.
     */
    String resultAM = "null";
    String resultPM = "null";
    /**
     * Set to 1 once either part has been handed on; 0 means nothing usable arrived.
     */
    private int workStatus = 0;
    String tripID;
    DatabaseSupport databaseSupport;
    public ReferenceTrackAsync(Context c,String session,String tripID)
    {
        this.context = c;
        this.session = session;
        this.tripID = tripID;
        databaseSupport = new DatabaseSupport( context);

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {

            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setMessage("Please wait.. Track is loading..");
            dialog.show();

        } catch (Exception e) {
            FL.e(TAG, "onPreExecute: ", e);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JsonGetData jsonGetData = new JsonGetData();
            // For BOTH, only the /0 path is requested, and the same reply goes to both the AM and
            // the PM handler.
            if (session.equals("BOTH")) {
                resultAM = jsonGetData.sendPostRequest("http://tracking.example/gpsws/rest/ReferenceTrack/" + tripID + "/0");
                resultPM = resultAM;
            } else if (session.equals("AM")) {
                resultAM = jsonGetData.sendPostRequest("http://tracking.example/gpsws/rest/ReferenceTrack/" + tripID + "/0");
            } else if (session.equals("PM")) {
                resultPM = jsonGetData.sendPostRequest("http://tracking.example/gpsws/rest/ReferenceTrack/" + tripID + "/1");
            }
            FL.i("app_Result_resultAM = " + resultAM);
            FL.i("app_Result_resultPM = " + resultPM);
            // Each part is checked on its own, so an unusable AM reply does not block the PM one;
            // a single valid part is enough to set workStatus to 1.
            if (resultAM.equals("null") || !JsonValidation.isJSONValid(resultAM)) {
                FL.i(TAG, "doInBackground: Empty response ");
            } else {
                new Put_Reference_Am(resultAM,context,tripID);
                workStatus = 1;
            }
            if (resultPM.equals("null") || !JsonValidation.isJSONValid(resultPM)) {
                FL.i(TAG, "doInBackground: Empty response ");
            } else {
                new Put_Reference_Pm(resultPM,context,tripID);
                Log.i("Put_Reference_Pm", tripID);
                workStatus = 1;
            }
        } catch (Exception e) {
            // Exceptions are only logged; onPostExecute still runs and decides from whatever
            // workStatus was reached.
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
        if (workStatus == 1) {
            // The intent carries no extras; it is started from the Context given to the
            // constructor.
            Intent intent = new Intent(context, TransportActivity.class);
            context.startActivity(intent);
        } else {
            GetSharedValue.CallSupport(context);
        }
    }

}
