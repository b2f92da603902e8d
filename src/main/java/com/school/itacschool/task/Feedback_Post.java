/*
 * Sends three answers and a free-text comment for the stored user to the feedback service off the
 * UI thread, then reports the outcome in a dialog. onPreExecute shows a progress dialog.
 * doInBackground either records the server's result string in finalResult or sets status when
 * there is no network. onPostExecute dismisses the progress dialog and chooses a message from
 * those two fields. Success leads on to TransportActivity, while the offline message closes the
 * current activity when confirmed.
 */
package com.school.itacschool.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.school.itacschool.R;
import com.school.itacschool.activity.LogoutActivity;
import com.school.itacschool.activity.TransportActivity;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.webService.JSONPostFeedback;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.net.URL;

import org.json.JSONObject;

public class Feedback_Post extends AsyncTask<URL, Integer, String> {
    private static final String TAG = "Feedback_Post";
    private ProgressDialog dialog;
    private String answer1, answer2, answer3, feedback, userId;
    /**
     * Stays "failure" unless the server returns valid JSON carrying a result field. onPostExecute
     * treats every other value as success.
     */
    private String finalResult = "failure";
    private Activity activity;
    /**
     * Set only when no network is found, which makes onPostExecute show the connection dialog
     * instead of the send-failure one.
     */
    private boolean status = false;

    /**
     * This method for post feedback parameters to server
     *
     * @param activity calling activity
     * @param answer1  feedback contain
     * @param answer2  feedback contain
     * @param answer3  feedback contain
     * @param feedback feedback contain
     */
    public Feedback_Post(Activity activity, String answer1, String answer2, String answer3, String feedback) {
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.feedback = feedback;
        this.activity = activity;
        // Read once on the calling thread, so the id used is the one stored when the task was
        // created.
        userId = GetSharedValue.getUid(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("Feedback Posting");
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG, "onPreExecute: ", e);
        }
    }

    @Override
    protected String doInBackground(URL... params) {
        try {
            if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
                // An id stored as the text "null" skips the request and leaves finalResult at
                // "failure". A Java null id throws here and ends the same way through the catch.
                if (!userId.equals("null")) {
                    JSONPostFeedback jHttpRequest = new JSONPostFeedback();
                    String result = jHttpRequest.sendPostRequestFeedback(answer1, answer2, answer3, userId, feedback);
                    Log.i("result news", "result news" + result);
                    if (JsonValidation.isJSONValid(result)) {
                        JSONObject json = new JSONObject(result);
                        // getString throws JSONException if the key is absent; the catch absorbs
                        // it and finalResult stays "failure".
                        finalResult = json.getString("result");
                    } else {
                        finalResult = "failure";
                    }

                }
            } else {
                status = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: ", e);
        }
        return finalResult;
    }

    /**
     * Runs on the UI thread and reads the fields set in the background rather than its parameter.
     * When offline, finalResult is "failure" and status is true, so only the connection dialog
     * shows. When online with a bad or missing reply, only the send-failure dialog shows. Any
     * other result string shows the thank-you dialog.
     */
    protected void onPostExecute(String result) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!finalResult.equals("failure")) {
                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Thank you!")
                        .setContentText("Thank you for your valuable feedback!")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent i = new Intent(activity, TransportActivity.class);
                                activity.startActivity(i);
                                // overridePendingTransition must come straight after startActivity
                                // for the rotate animation to apply to this switch.
                                activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
                                activity.finish();
                                sweetAlertDialog.cancel();
                            }
                        })
                        .show();
            } else if (!status) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Sorry!")
                        .setContentText("Your feedback could not be sent. Please try again.")
                        .show();
            }
            if (status) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Sorry!")
                        .setContentText("Please check your internet connection.")
                        .setConfirmText("Exit!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                activity.finish();
                            }
                        })
                        .show();
            }
            if (result == null)
                LogoutActivity.logout();
        } catch (Exception e) {
            Log.e(TAG, "doInBackground: ", e);
        }
    }
}
