/*
 * Update prompt that shows a message read from the "AutomaticUpdation" preferences, with a button
 * that opens a fixed web address through ACTION_VIEW. A priority from the same file controls the
 * close button, which appears only when the priority is 1. When pressed, it goes to
 * OneTimeLoginActivity if the one-time login flag is unset and a network is available, to a
 * no-internet alert if no network is available, and to TransportActivity if the flag is set. Back
 * asks before leaving to the home screen.
 */
package com.school.itacschool.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bosphere.filelogger.FL;
import com.school.itacschool.R;
import com.school.itacschool.helper.IntentMethod;
import com.school.itacschool.login.OneTimeLoginActivity;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

public class UpdateCheck extends Activity {

    private static final String TAG = "UpdateCheck";
    /**
     * Held so the anonymous listeners can pass the activity without qualifying this.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and orientation are requested before super.onCreate and
        // setContentView, since the feature must precede any content.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelayout);

        SharedPreferences sharedPreferences = getSharedPreferences("AutomaticUpdation", MODE_PRIVATE);
        Button button = findViewById(R.id.buttonUpdate);
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.school.itacschool"));
                    // If no app can handle the view intent, startActivity throws and the catch
                    // only logs it.
                    startActivity(i);
                } catch (Exception e) {
                    FL.e(TAG, "onClick: ", e);
                }
            }
        });
        TextView textView = findViewById(R.id.editTextmessage);
        // An absent message shows as empty text.
        textView.setText(sharedPreferences.getString("message", ""));
        ImageView closeButton = findViewById(R.id.buttonClose);
        // An absent priority defaults to 1, which shows the close button; any other value hides it
        // with INVISIBLE, which keeps its space but stops clicks, leaving the update button as the
        // only way forward.
        int priority = sharedPreferences.getInt("priority", 1);
        if (priority == 1) {
            closeButton.setVisibility(View.VISIBLE);
        } else closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                SharedPreferences sharedPreferences = getSharedPreferences("OneTimelogin", MODE_PRIVATE);
                // False when unset, so a first run is routed to login.
                boolean token = sharedPreferences.getBoolean("onetimelogin", false);

                if (!token) {
                    if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
                        IntentMethod.explicitIntent(activity, OneTimeLoginActivity.class);
                    } else {
                        noInternetDialog();
                    }
                } else {
                    // This branch opens TransportActivity without checking the network.
                    IntentMethod.explicitIntent(activity, TransportActivity.class);
                }
            }
        });
    }


    private void noInternetDialog() {
        // Only dismisses, so the user stays on this screen and can press close again.
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Sorry!")
                .setContentText("Please check your internet connection.")
                .setConfirmText("ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }


    @Override
    public void onBackPressed() {
        try {
            SweetAlertDialog sDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
            // Labels map crosswise: "No" is the confirm button and only closes the dialog, while
            // "Yes" is the cancel button, which finishes this activity and opens the home screen
            // in a new task.
            sDialog.setTitleText("Exit iTac!").setContentText("Are you sure you want to exit?").setConfirmText("No").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            }).setCancelText("Yes").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    activity.finish();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            sDialog.show();
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }
}
