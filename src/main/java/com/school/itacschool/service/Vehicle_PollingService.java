/*
 * Runs a background service that, during trip time, repeatedly polls a tracking web service for
 * the selected vehicle's latest position and stores it for the tracking screen. onStart builds one
 * self-restarting CountDownTimer. Its tick checks Config_App.inTripTime and the saved refresh
 * interval, then launches a LoadViewTask. That task fetches the packet and resolves an address,
 * then replaces the vehicle's row in the local database and extends Tracking_Display.polyList
 * through googlePolylineAPI. It also sets Config_App.OFFLINE from the packet age and asks the
 * Distance Matrix API for time and distance from the home point. Static fields isRunning, ticks
 * and pollingTimer are shared across starts and reset in onDestroy.
 */
package com.school.itacschool.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.model.LatLng;
import com.school.itacschool.R;
import com.school.itacschool.activity.Tracking_Display;
import com.school.itacschool.broadcastreceivers.NetworkUtil;
import com.school.itacschool.helper.CustomSharedPreference;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.helper.PolyList;
import com.school.itacschool.supportMethod.locationName;
import com.school.itacschool.supportMethod.supportMap.Fence_Enter_Alert;
import com.school.itacschool.task.Config_App;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.webService.JsonGetData;
import com.school.itacschool.webService.httpsServiceCall;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Started service with no binding; the polling work runs in timer callbacks and AsyncTask
 * background threads rather than in the start call itself.
 */
public class Vehicle_PollingService extends Service {


    private static final String TAG = "PollingService";
    public static LatLng preLATLNG, currentLATLNG;


    /**
     * Used as both the countdown length and the tick interval. Each timer cycle therefore yields
     * one tick, roughly every five seconds; a tick polls once per saved refresh interval.
     */
    private static final int TimerTime = 5000;
    /**
     * Static so onDestroy can cancel the same timer that onStart created.
     */
    private static CountDownTimer pollingTimer;
    /**
     * Previous position for the current round; each LoadViewTask overwrites both, from the stored
     * row or, failing that, from the new packet, before comparing it with the packet.
     */
    private double preLat, preLon;
    /**
     * Static, so repeated startService calls while the process lives reuse the first timer.
     * onDestroy clears it with the timer.
     */
    static boolean isRunning;
    /**
     * Counts ticks during trip time only; reset to zero in onDestroy, so a restarted service polls
     * on its first tick.
     */
    private static int ticks;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers drive the service with startService and stopService.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        FL.i("Service Created");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopService (logout) stops the polling timer too
        if (pollingTimer != null) {
            pollingTimer.cancel();
        }
        // Cleared so the next onStart builds a new timer instead of assuming one is still running.
        isRunning = false;
        ticks = 0;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            FL.i("Service LowMemory");
            Intent pollingService = new Intent(getApplicationContext(), Vehicle_PollingService.class);
            stopService(pollingService);
            CustomSharedPreference sharedPreference = new CustomSharedPreference(getApplicationContext());
            // Defaults to false, so with no saved login the service stays stopped after low
            // memory.
            boolean logValidate = sharedPreference.getPreferenceByNameKeyValue("OneTimelogin", "onetimelogin", false);

            if (logValidate) {
                Intent timer = new Intent(getApplicationContext(), Vehicle_PollingService.class);
                startService(timer);
            }
        } catch (Exception e) {
            Log.e(TAG, "onLowMemory: ", e);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i("starting_polling", "Service start");
        FL.i("starting_polling", "in vehicle polling timer");
        final Context context = getApplicationContext();
        // A second start while the timer is running only logs; without this guard each start would
        // add another timer launching its own tasks.
        if (!isRunning) {
            pollingTimer = new CountDownTimer(TimerTime, TimerTime) {

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Outside trip time ticks still arrive but neither poll nor advance the
                        // tick counter.
                        if (Config_App.inTripTime) {
                            FL.i("starting_polling", "in vehicle polling timer tick");
                            // A fresh task is built each tick because an AsyncTask instance can be
                            // executed only once. One round per saved refresh interval, a whole
                            // number of these cycles.
                            if (ticks++ % (refreshTime(context) / TimerTime) == 0) {
                                // Example: a 30 s setting gives 30000 / 5000 = 6, so ticks 0, 6,
                                // 12 and so on each start a task, about one every 30 s; with
                                // nothing saved 5000 / 5000 = 1 and every tick polls.
                                LoadViewTask task = new LoadViewTask(context);
                                task.execute();
                            }
                        } else {
                            FL.i("starting_polling", "in vehicle polling timers: not in trip time");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onTick: ", e);
                    }
                }

                @Override
                public void onFinish() {
                    // restart so the timer keeps polling
                    pollingTimer.start();
                }

            }.start();
            isRunning = true;
        }
    }

    /**
     * The refresh interval saved by Settings_Display ("RefreshTime"/"value", the id of the chosen
     * radio button) in ms; TimerTime when nothing is saved.
     */
    private static int refreshTime(Context context) {
        // Every returned value is a multiple of TimerTime, so the caller's division never
        // truncates and is never zero; an id matching no listed button falls back to the default.
        switch (context.getSharedPreferences("RefreshTime", MODE_PRIVATE).getInt("value", 0)) {
            case R.id.radio10Sec:
                return 10000;
            case R.id.radio15Sec:
                return 15000;
            case R.id.radio30Sec:
                return 30000;
            case R.id.radio45Sec:
                return 45000;
            case R.id.radio1Min:
                return 60000;
            case R.id.radio2Min:
                return 120000;
            case R.id.radio5Min:
                return 300000;
            default:
                return TimerTime;
        }
    }

    /**
     * Strips any "km" from three distance strings, parses them as numbers and returns a direction
     * phrase only when they form a strict sequence. Example: 2, 3, 4 gives the "away" phrase, 4,
     * 3, 2 the "towards" phrase, and 3, 3, 4 or 2, 4, 3 an empty string. Text that is still not a
     * number after the removal throws NumberFormatException.
     */
    private String distanceCalculation(String data, String dataPrevious, String dataGrand) {

        String data1 = data.contains("km") ? data.replace("km", "") : data;
        String data2 = dataPrevious.contains("km") ? dataPrevious.replace("km", "") : dataPrevious;
        String data3 = dataGrand.contains("km") ? dataGrand.replace("km", "") : dataGrand;

        Double dataDB = Double.valueOf(data1);
        Double dataDB2 = Double.valueOf(data2);
        Double dataDB3 = Double.valueOf(data3);

        String Incress = "";
        if (dataDB < dataDB2 && dataDB2 < dataDB3) {
            Incress = "away from boarding point";
        } else if (dataDB > dataDB2 && dataDB2 > dataDB3) {
            Incress = "towards from boarding point";
        }
        return Incress;

    }

    /**
     * One polling round, built fresh on each polling tick. The constructor reads settings on the
     * thread running the timer, and doInBackground does all network and database work.
     */
    private final class LoadViewTask extends AsyncTask<Void, Integer, Void> {
        List<String> vehicleId = new ArrayList<>();
        List<String> tripId = new ArrayList<>();
        private Context context;
        private DatabaseSupport dsTrackingDisplay;
        /**
         * latitude and longitude keep the packet's text form, which feeds both the moved-or-not
         * comparison and the Distance Matrix request.
         */
        private String latitude = "null", longitude = "null", currentLocName, currentDistance = "Distance", distancePrevious, grandPrevious;
        private String organizationId, homeName = "Location";
        private Double speeD;
        private SharedPreferences preferences, preferencesDistance, preference;
        private String angleHeading;
        private String pktTime;

        /**
         * Reads the organization id, the last two saved distance messages and the live vehicle and
         * trip lists; a failure is only logged, leaving later fields at their initial values.
         */
        private LoadViewTask(Context con) {
            try {
                context = con;
                dsTrackingDisplay = new DatabaseSupport(context);
                preferences = context.getSharedPreferences("OTP_callback", Context.MODE_PRIVATE);
                // The text "null" is the missing-value marker that doInBackground checks before
                // any request.
                organizationId = preferences.getString("orgid", "null");
                preferencesDistance = context.getSharedPreferences("CurrentVehicle_packet", Context.MODE_PRIVATE);
                preference = context.getSharedPreferences("GetDetailsFromRoute", Context.MODE_PRIVATE);
                // distancePrevious is later saved as the new distance_grand_pre, so the two keys
                // hold the last two distance messages.
                distancePrevious = preferencesDistance.getString("distance_pre", "0");
                grandPrevious = preferencesDistance.getString("distance_grand_pre", "0");

                Log.i("set_organizationId = ", organizationId);
                vehicleId = GetSharedValue.getLIVEvId(context);
                tripId = GetSharedValue.getLIVEtripId(context);
                Log.i("set_vehicleId_polling= ", String.valueOf(vehicleId.size()));
            } catch (Exception e) {
                Log.e(TAG, "LoadViewTask: ", e);
            }

        }

        /**
         * Every early return ends the round quietly; the next eligible tick starts a new task.
         */
        protected Void doInBackground(Void... param) {
            try {
                // Without connectivity no request is made and the stored row stays as it was.
                if (!NetworkUtil.getConnectivityStatusString(context)) {
                    Log.i(TAG, "doInBackground:No Network  ");
                    return null;
                }

                FL.i("starting_polling", "in vehicle polling timers1");

                if (organizationId.equals("null") || vehicleId.size() == 0) {
                    pktTime = null;
                    return null;
                }
                FL.i("starting_polling", "in vehicle polling timers2");


                String Api_url = "";
                for (int i = 0; i < vehicleId.size(); i++) {
                    Log.i("call_location_Api= ", vehicleId.get(i));

                    String Idd = vehicleId.get(i);
                    if (!GetSharedValue.getVehicle(context).isEmpty()) {
                        GetSharedValue.getVehicle(context);
                    } else {
                        Toast.makeText(context, "Please Select A Live Trip", Toast.LENGTH_SHORT);
                    }
                }


                // The request targets the single selected vehicle from GetSharedValue.getVehicle
                // rather than each entry of vehicleId; with none selected the id stays null and
                // enters the path as the text "null".
                String vehicle_Id = null;
                FL.i("vehicle context:" + GetSharedValue.getVehicle(context));
                if (!GetSharedValue.getVehicle(context).isEmpty()) {

                    vehicle_Id = GetSharedValue.getVehicle(context);

                } else {
                    Toast.makeText(context, "Please Select A Live Trip", Toast.LENGTH_SHORT);
                }

                FL.i("vehicle context"+vehicle_Id);

                String url = "https://tracking.example/gpsws/rest/info/";
                // The path is the organization id, the vehicle id, then a literal false segment.
                Api_url = url + organizationId + "/" + vehicle_Id + "/false";


                JsonGetData.sharedPreferences = context.getSharedPreferences("ITACSchool", MODE_PRIVATE);
                String result = JsonGetData.sendPostRequest(Api_url);
                Log.i("set_Api= ", Api_url);
                Log.i("set__result= ", result);

                FL.i("Marker animation", "service call :" + result);
                // Home coordinates come from Tracking_Display's static fields and become the
                // origin of the distance request further down.
                String lati_home = Tracking_Display.HOMELAT, longi_home = Tracking_Display.HOMELONG;
                FL.i("ITAC: " + lati_home);

                // An invalid body ends the round before any database change.
                if (!JsonValidation.isJSONValid(result)) {
                    Log.i(TAG, "doInBackground: Json validation null");
                    return null;
                } else {
                    FL.i("LOG");

                    // The last stored row for this vehicle supplies the previous point; with none,
                    // the packet's own position is used, so the first round sees no movement.
                    LatLng preLocation = dsTrackingDisplay.preCurrentLocation("currentlocation_points", vehicle_Id);
                    FL.i("LOG Prelocation:" + preLocation);
                    JSONObject jsonObject = new JSONObject(result);
                    if (preLocation == null) {
                        preLat = Double.parseDouble(jsonObject.getString("lattitude"));
                        preLon = Double.parseDouble(jsonObject.getString("longitude"));
                    } else {
                        preLat = preLocation.latitude;
                        preLon = preLocation.longitude;
                        FL.i("starting_polling", "prelocation: " + preLocation.latitude);
                        FL.i("prelocation :" + preLocation.longitude);
                    }
                    FL.i("ITAC: " + lati_home);
                    FL.i("ITAC: " + jsonObject.getDouble("lattitude"));

                    String key = "";
                    try {
                        // Any exception from here up to the key lookup, including a packet time in
                        // another format, is logged and ends the round without the distance
                        // request.
                        Double lat = jsonObject.getDouble("lattitude");

                        if (lat == null || lat == 0.0) {
                            // A zero latitude clears the stored row for the vehicle and ends the
                            // round, so no row with that position remains.
                            if (lat == 0.0) {
                                dsTrackingDisplay.clearallCurrentLocation("currentlocation_points", vehicle_Id);
                                currentLocName = "location 0.0";
                                FL.i("lat::" + currentLocName);
                            }
                            return null;
                        }

                        FL.i("ITAC: " + jsonObject.getDouble("lattitude"));
                        // Address lookup order: locationName.getAddress first, then the Geocoding
                        // API with the manifest key, then placeholder text when both give nothing.
                        currentLocName = locationName.getAddress(context, jsonObject.getDouble("lattitude"), jsonObject.getDouble("longitude"));

                        float speed = Float.parseFloat(jsonObject.getString("speed"));
                        // Speed is scaled by 0.036 before storing; a reported 1000 becomes 36.
                        speeD = speed * 0.036;
                        FL.i("ITAC: " + speeD);
                        angleHeading = jsonObject.getString("heading");
                        FL.i("ITAC: " + angleHeading);
                        pktTime = jsonObject.getString("packetTime");
                        FL.i("ITAC date: " + pktTime);
                        latitude = jsonObject.getString("lattitude");
                        FL.i("ITAC: " + latitude);
                        longitude = jsonObject.getString("longitude");
                        FL.i("ITAC: " + currentLocName);

                        if (angleHeading.equals(null)) {
                            angleHeading = "0.0";
                        }

                        if (currentLocName == null) {

                            //Fetching the Maps API key from the manifest meta-data
                            ApplicationInfo ap = null;
                            String geoKey = "";
                            try {
                                ap = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                                //Getting the value from the meta-data and storing it in a string
                                Bundle aBundle = ap.metaData;
                                geoKey = (String) aBundle.get("com.google.android.geo.API_KEY");

                            } catch (PackageManager.NameNotFoundException e) {
                                Log.e("result: ", e.getMessage(), e);
                            }
                            currentLocName = getGoogleDress(jsonObject.getDouble("lattitude"), jsonObject.getDouble("longitude"), geoKey);


                            if (currentLocName.isEmpty()) {
                                currentLocName = "Location Loading...";
                            }
                        }

                        FL.i("ITAC: " + currentLocName);


                        // Speed is stored with two to four decimals in the device locale, for
                        // example 36 as "36.00" and 12.34567 as "12.3457".
                        NumberFormat formatter = NumberFormat.getInstance();
                        formatter.setMaximumFractionDigits(4);
                        formatter.setMinimumFractionDigits(2);

                        FL.i("ITAC: " + preLat);
                        // A previous latitude of exactly 0.0 is replaced by the packet position,
                        // again treating the round as no movement.
                        if (preLat == 0.0 || String.valueOf(preLat).equals(null)) {
                            FL.i("ITAC: " + preLat);
                            preLat = jsonObject.getDouble("lattitude");
                            preLon = jsonObject.getDouble("longitude");
                        }

                        FL.i("ITAC: " + preLat);

                        // The comparison is textual, the stored double printed by String.valueOf
                        // against the packet's string, so a packet sending the string "12.50"
                        // against a stored 12.5 counts as a move.
                        if (String.valueOf(preLat).equals(latitude) && String.valueOf(preLon).equals(longitude)) {
                            FL.i("ITAC timer check: ");
                            FL.i("ITAC: " + String.valueOf(preLat) + " bb:" + latitude);
                            dsTrackingDisplay.clearallCurrentLocation("currentlocation_points", vehicle_Id);
                            dsTrackingDisplay.addCurrentLocation("currentlocation_points", currentLocName,
                                    String.valueOf(formatter.format(speeD)),
                                    String.valueOf(jsonObject.getDouble("lattitude")),
                                    String.valueOf(jsonObject.getDouble("longitude")), angleHeading, pktTime, vehicle_Id, String.valueOf(preLat), String.valueOf(preLon));
                        } else {
                            FL.i("ITAC timer check 1: ");
                            FL.i("ITAC: " + String.valueOf(preLat) + " lat:" + latitude);
                            FL.i("ITAC: " + String.valueOf(preLon) + " lat:" + longitude);
                            // The row is replaced as in the unmoved case; googlePolylineAPI then
                            // extends the shared route line and can block this thread on a
                            // Directions request.
                            dsTrackingDisplay.clearallCurrentLocation("currentlocation_points", vehicle_Id);
                            dsTrackingDisplay.addCurrentLocation("currentlocation_points", currentLocName,
                                    String.valueOf(formatter.format(speeD)),
                                    String.valueOf(jsonObject.getDouble("lattitude")),
                                    String.valueOf(jsonObject.getDouble("longitude")), angleHeading, pktTime, vehicle_Id, String.valueOf(preLat), String.valueOf(preLon));



                            googlePolylineAPI(preLat, preLon, jsonObject.getDouble("lattitude"), jsonObject.getDouble("longitude"));

                        }
                        // arrival alerts for the position just stored (this runs off the main thread)
                        new Fence_Enter_Alert(context);


                        Date currentTime = Calendar.getInstance().getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                        // The packet time must match "dd-MM-yyyy hh:mm:ss a", a 12-hour clock with
                        // AM/PM marker parsed in the device's default locale; any other format
                        // throws here and the round ends.
                        Date packetDate = simpleDateFormat.parse(pktTime);

                        simpleDateFormat.format(currentTime);


                        FL.i("ITAC:", "Date current:" + currentTime);
                        FL.i("ITAC:", "Date pkt:" + packetDate);


                        // The age is split into days, hours, minutes and seconds by successive
                        // division and remainder; for example 400000 ms gives 0 days, 0 hours, 6
                        // minutes and 40 seconds.
                        long difference = currentTime.getTime() - packetDate.getTime();

                        long timeUnits = 1000;
                        long minutesInMilli = timeUnits * 60;
                        long hoursInMilli = minutesInMilli * 60;
                        long daysInMilli = hoursInMilli * 24;

                        long elapsedDays = difference / daysInMilli;
                        difference = difference % daysInMilli;

                        long elapsedHours = difference / hoursInMilli;
                        difference = difference % hoursInMilli;

                        long elapsedMinutes = difference / minutesInMilli;
                        difference = difference % minutesInMilli;

                        long elapsedSeconds = difference / timeUnits;


                        FL.i("ITAC:", "Date days:" + elapsedDays);
                        FL.i("ITAC:", "Date hours:" + elapsedHours);
                        FL.i("ITAC:", "Date min:" + elapsedMinutes);
                        FL.i("ITAC:", "Date sec:" + elapsedSeconds);

                        // a packet older than five minutes marks the vehicle offline
                        if (elapsedHours > 0 || elapsedMinutes > 5 || elapsedDays > 0) {


                            Config_App.OFFLINE = true;
                        } else {


                            Config_App.OFFLINE = false;
                        }


                        FL.i("home lat :" + lati_home);

                        //Fetching the Maps API key from the manifest meta-data
                        ApplicationInfo ap = null;
                        // key stays the empty string if the package lookup fails, and the request
                        // below is sent with it anyway.
                        try {
                            ap = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                            //Getting the value from the meta-data and storing it in a string
                            Bundle aBundle = ap.metaData;
                            key = (String) aBundle.get("com.google.android.geo.API_KEY");

                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e("result: ", e.getMessage(), e);
                        }
                    } catch (Exception e) {
                        Log.e("Adress null", e.getMessage(), e);
                        return null;
                    }


                    // Origin is the home point and destination the packet's text coordinates, so
                    // the result is the driving time and distance from home to the vehicle.
                    String Api_urlDis = "https://maps.googleapis.com/maps/api/distancematrix/json?" +
                            "origins=" + lati_home + "," + longi_home +
                            "&destinations=" + latitude + "," + longitude +
                            "&mod=driving&language=en-EN&sensor=false&key=" + key;

                    // The logged URL is cut before "&key=", which the literal always contains, so
                    // the key is not written to the log file.
                    FL.i("set_Api_url = " + Api_urlDis.substring(0, Api_urlDis.indexOf("&key=")));

                    String response = httpsServiceCall.sendPostRequest(Api_urlDis).toString();
                    FL.i("set__result = " + response);
                    Log.i("result news", "result news" + response);

                    // Only the first row and first element are read, matching the single origin
                    // and single destination sent.
                    if (JsonValidation.isJSONValid(response)) {
                        JSONObject jsonObj = new JSONObject(response);

                        JSONArray originAddresses = jsonObj.getJSONArray("origin_addresses");
                        JSONArray destinationAddresses = jsonObj.getJSONArray("destination_addresses");

                        JSONArray jsonArray = jsonObj.getJSONArray("rows");
                        JSONObject elementsObj = jsonArray.getJSONObject(0);
                        JSONArray tempJSonArry = elementsObj.getJSONArray("elements");
                        JSONObject statusObj = tempJSonArry.getJSONObject(0);
                        String satusVal = statusObj.getString("status");

                        // Any other status leaves the stored distance and the saved distance
                        // history unchanged.
                        if (satusVal.equals("OK")) {
                            JSONObject distance_Obj = statusObj.getJSONObject("distance");
                            JSONObject duration_Obj = statusObj.getJSONObject("duration");
                            currentDistance = distance_Obj.getString("text");
                            FL.i("set_9" + currentDistance);

                            Log.i("distance", "" + distance_Obj.getString("text"));
                            Log.i("duration", "" + duration_Obj.getString("text"));
                            Log.i("Home", "" + originAddresses.getString(0));
                            Log.i("CURRENT_LOCATION", "" + destinationAddresses.getString(0));
                            // Example: duration "12 mins" and distance "4.3 km" give "Reach in: 12
                            // mins, 4.3 km away.".
                            currentDistance = "Reach in: " + duration_Obj.getString("text") + ", " + distance_Obj.getString("text") + " away.";
                            // SCROLL_MSG is a static field on Tracking_Display, written here from
                            // the background thread.
                            Tracking_Display.SCROLL_MSG = currentDistance;
                            FL.i("distance" + currentDistance);

                            dsTrackingDisplay.updatelocation(currentLocName, currentDistance, latitude, longitude, "currentlocation_points", vehicle_Id);

                            // Shifts the history: the old distance_pre, read in the constructor,
                            // moves to distance_grand_pre and the new message takes its place.
                            SharedPreferences.Editor editor = preferencesDistance.edit();
                            editor.putString("distance_pre", currentDistance);
                            editor.putString("distance_grand_pre", distancePrevious);
                            editor.apply();

                            String address = destinationAddresses.getString(0);

                            // Keeps the first two comma parts of the returned address, so "A, B,
                            // C" becomes "A, B" with B's leading space kept; this runs after
                            // updatelocation, so the database keeps the longer name.
                            String[] split = address.split(",");

                            if (split.length != 0) {
                                if (split.length >= 2) {
                                    currentLocName = split[0] + "," + split[1];
                                    FL.i("set_currentLocName = " + currentLocName);
                                } else {
                                    currentLocName = split[0];
                                    FL.i("set_currentLocNamee = " + currentLocName);
                                }
                            }
                        }
                    }


                }

            } catch (Exception e) {
                // Errors outside the inner block, such as a failed request or a malformed Distance
                // Matrix body, are only logged.
                Log.e("result news", e.getMessage(), e);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
        }


    }

    /**
     * Appends the straight segment from the previous to the new point to
     * Tracking_Display.polyList, and for jumps over about one kilometre also appends the decoded
     * road route from the Directions API. Its network I/O runs on the caller's thread, here the
     * task's background thread.
     */
    public static void googlePolylineAPI(Double preLat, Double preLon, Double latitude, Double longitude) {
        FL.i("ITAC timer check 2: ");

        FL.i("Location recode: ", "poly");
        Location fromLocation = new Location(""), toLocation = new Location("");
        toLocation.setLatitude(latitude);
        toLocation.setLongitude(longitude);
        fromLocation.setLongitude(preLon);
        fromLocation.setLatitude(preLat);

        List<LatLng> mList = new ArrayList<>();
        mList.add(new LatLng(fromLocation.getLatitude(), fromLocation.getLongitude()));
        mList.add(new LatLng(toLocation.getLatitude(), toLocation.getLongitude()));

        // The two endpoints go in first, so after a long jump the route points follow the new
        // endpoint in the shared list, which grows by at least two points per detected move.
        Tracking_Display.polyList.addAll(mList);
        // for longer jumps, fill in the road route between the two points
        if (fromLocation.distanceTo(toLocation) > 1000.05) {
            FL.i("Location recode: ", "distance api");
            String Api_urlPolyline = "https://maps.googleapis.com/maps/api/directions/json?" +
                    "mode=driving&transit_routing_preference=less_driving&" +
                    "origin=" + preLat + "," + preLon +
                    "&destination=" + latitude + "," + longitude +
                    "&key=";
            FL.i("Location recode: ", "poly" + Api_urlPolyline);
            String Polyline_response = httpsServiceCall.sendPostRequest(Api_urlPolyline).toString();

            FL.i("Location recode: ", "poly" + Polyline_response);

            if (JsonValidation.isJSONValid(Polyline_response)) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(Polyline_response);
                    JSONArray routesArry = jsonObj.getJSONArray("routes");
                    JSONObject elementsObj = routesArry.getJSONObject(0);
                    JSONObject overviewpolyline = elementsObj.getJSONObject("overview_polyline");

                    List<LatLng> routePoints = null;
                    String encpolyline = overviewpolyline.getString("points");
                    // overview_polyline holds the route in the encoded polyline format, which
                    // PolyList.decodePoly turns into coordinates.
                    routePoints = PolyList.decodePoly(encpolyline);
                    Tracking_Display.polyList.addAll(routePoints);
                    FL.i("Location recode: ", "poly size" + Tracking_Display.polyList.size());
                    FL.i("Location recode: ", "poly" + Polyline_response);
                } catch (Exception e) {
                    Log.e("result news", e.getMessage(), e);
                }

            } else {
                Log.e("Google polyline Null", Api_urlPolyline);
                Log.e("Google polyline Null", Polyline_response);
            }
        } else {
            FL.i("Location recode: ", "distance api location < 0.00001");
        }


    }

    /**
     * Reverse-geocodes a point through the Geocoding API and returns the first result's
     * formatted_address. An invalid body, an empty results array or a missing field yields the
     * empty string, which the caller replaces with placeholder text.
     */
    public static String getGoogleDress(Double latitude, Double longitude, String key) {
        String dress = "";
        String url = "https://maps.googleapis.com/maps/api/geocode/json?";
        String url1 = "latlng=" + latitude + "," + longitude + "&sensor=true&key=" + key;
        String set_Api_url = url + url1;
        String response = httpsServiceCall.sendPostRequest(set_Api_url).toString();

        try {
            if (JsonValidation.isJSONValid(response)) {
                JSONObject jObject = null;

                jObject = new JSONObject(response);


                JSONArray jArray = jObject.getJSONArray("results");

                dress = jArray.getJSONObject(0).getString("formatted_address");
                FL.i("Adddress: " + jArray.get(0));
                FL.i("Adddress: " + dress);
                return dress;
            }
        } catch (Exception e) {
            Log.e("result: ", e.getMessage(), e);
        }
        return dress;
    }

}
