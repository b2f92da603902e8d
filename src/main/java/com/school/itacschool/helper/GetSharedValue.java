package com.school.itacschool.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the current route selection that login and the route dialog (FragmentDrawer.showDialog)
 * write to the "GetDetailsFromRoute" preferences, and keeps the login OTP.
 */
public class GetSharedValue {

    private static final String ROUTE_PREFS = "GetDetailsFromRoute";
    private static final String OTP_PREFS = "OTP_callback";
    private static final String OTP_KEY = "otp";

    private static SharedPreferences route(Context context) {
        return context.getSharedPreferences(ROUTE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * "AM", "PM" or "BOTH" for the selected trip; "" before any trip is chosen.
     */
    public static String getSession(Context context) {
        return route(context).getString("sessionTrip", "");
    }

    public static String getSelectedTripId(Context context) {
        return route(context).getString("SelectedTripId", "");
    }

    public static String getSelectedTripName(Context context) {
        return route(context).getString("SelectedTripName", "");
    }

    /**
     * The vehicle of the selected trip, polled for its position; "" before any trip is chosen.
     */
    public static String getVehicle(Context context) {
        return route(context).getString("vehicleID", "");
    }

    /**
     * The user id of the selected trip, or the text "null" when none is stored yet.
     */
    public static String getUid(Context context) {
        return route(context).getString("Uid", "null");
    }

    /**
     * The morning then the evening trip id (TripIdAM, TripIdPM). A trip that runs both sessions
     * is stored under both keys and listed once.
     */
    public static List<String> getLIVEtripId(Context context) {
        return liveValues(context, "TripIdAM", "TripIdPM");
    }

    /**
     * The names of the trips getLIVEtripId lists, in the same order.
     */
    public static List<String> getLIVEtripName(Context context) {
        return liveValues(context, "TripNameAM", "TripNamePM");
    }

    /**
     * The vehicles of the trips getLIVEtripId lists, in the same order.
     */
    public static List<String> getLIVEvId(Context context) {
        return liveValues(context, "VehicleIdAM", "VehicleIdPM");
    }

    /**
     * The AM value, then the PM value unless the PM trip is the AM trip again. Empty and "null"
     * values are left out; the list is never null.
     */
    private static List<String> liveValues(Context context, String amKey, String pmKey) {
        SharedPreferences preferences = route(context);
        List<String> values = new ArrayList<>();
        addIfSet(values, preferences.getString(amKey, ""));
        String tripAm = preferences.getString("TripIdAM", "");
        String tripPm = preferences.getString("TripIdPM", "");
        if (tripAm.isEmpty() || !tripAm.equals(tripPm)) {
            addIfSet(values, preferences.getString(pmKey, ""));
        }
        return values;
    }

    private static void addIfSet(List<String> values, String value) {
        if (value != null && !value.isEmpty() && !value.equals("null")) {
            values.add(value);
        }
    }

    /**
     * mode 0 stores value as the OTP the server sent; mode 1 returns the stored OTP, or value
     * when none is stored. The OTP lives in preferences so it survives the login screen's
     * restarts.
     */
    public static String otpResponseNum(Context context, int mode, String value) {
        SharedPreferences preferences = context.getSharedPreferences(OTP_PREFS, Context.MODE_PRIVATE);
        if (mode == 0) {
            preferences.edit().putString(OTP_KEY, value).apply();
            return value;
        } else if (mode == 1) {
            return preferences.getString(OTP_KEY, value);
        }
        return value;
    }

    /**
     * Tells the user that the route could not be loaded and that the school can help.
     */
    public static void CallSupport(Context context) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Sorry!")
                .setContentText("The route of this trip could not be loaded.\nPlease contact the school.")
                .setConfirmText("ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }
}
