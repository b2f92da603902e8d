/*
 * Shows the dialog layout and then calls the static logout(). If the static context is non-null,
 * logout() shows an alert whose OK button only writes a log line.
 */
package com.school.itacschool.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.school.itacschool.R;

public class LogoutActivity extends AppCompatActivity {

    /**
     * Static, so it is shared across instances; logout() does nothing while it is null.
     */
    static Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        logout();
    }

    public static void logout(){
        if(context!=null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("Please wait...");
            alertDialog.setMessage("logout");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.i("logout", "logout");
                }
            });
            alertDialog.show();
        }
    }
}
