package com.school.itacschool.broadcastreceivers;

import android.content.Context;

import com.school.itacschool.supportMethod.InternetNetwork_Utils;

public class NetworkUtil {

    /**
     * Whether the device has a connected network; callers use it as that yes/no.
     */
    public static boolean getConnectivityStatusString(Context context) {
        return InternetNetwork_Utils.isNetworkAvailable(context);
    }
}
