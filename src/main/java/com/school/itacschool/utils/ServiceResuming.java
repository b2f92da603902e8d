/*
 * Starts Vehicle_PollingService only when it is not already running and a network is available.
 * The running check scans the services the ActivityManager reports and matches them by class name.
 */
package com.school.itacschool.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.school.itacschool.service.Vehicle_PollingService;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;

public class ServiceResuming {

    public void startVehiclePollingService(Context context) {

        if (!isServiceRunning(context)) {
            try {
                if (InternetNetwork_Utils.isNetworkAvailable(context)) {
                    FL.i("starting_polling", "in transport activity");
                    Intent serv = new Intent(context, Vehicle_PollingService.class);
                    context.startService(serv);
                }
            } catch (Exception e) {
                Log.e("e = ", e.getMessage());
            }
        }
    }

    private boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE puts no cap on how many running services are listed, so the
        // match cannot be cut off by a limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Vehicle_PollingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
