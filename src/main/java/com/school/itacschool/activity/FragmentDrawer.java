/*
 * Builds the navigation drawer panel for the school transport app and handles each of its entries:
 * opening the transport, about, feedback and attendance screens, choosing a student's route, and
 * signing out. The hosting activity calls setUp with its DrawerLayout and toolbar; setUp wires the
 * toggle, stores the drawer views that every item's click handler uses to close the panel, and
 * starts the floating chat head service or asks for overlay permission. Route selection reads
 * per-student trip lists from DatabaseSupport, saves the chosen trip into the
 * "GetDetailsFromRoute" preferences, and then either downloads a missing reference track or opens
 * TransportActivity. Sign-out sends a device-removal request to the server, wipes local tables and
 * several preference files, and restarts at OneTimeLoginActivity.
 */
package com.school.itacschool.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bosphere.filelogger.FL;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.itacschool.R;
import com.school.itacschool.adapter.SingleListAdapter;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.GetTime;
import com.school.itacschool.login.LoginDto.OrgsDetail;
import com.school.itacschool.login.OneTimeLoginActivity;
import com.school.itacschool.service.ChatHeadService;
import com.school.itacschool.service.Vehicle_PollingService;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.ReferenceTrackAsync;
import com.school.itacschool.utils.SessionManager;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDrawer extends Fragment {

    private static final String TAG = FragmentDrawer.class.getSimpleName();

    /**
     * Created in setUp; its listener refreshes the options menu whenever the drawer opens or
     * closes.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set by setUp, so setUp must have run before any drawer entry is tapped, because those
     * handlers call closeDrawer on it.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer panel view found by the fragment id passed to setUp; passed to closeDrawer so
     * only this panel is closed.
     */
    private View containerView;
    private String message;
    /**
     * Created fresh on each logout request and dismissed from both the success and error
     * callbacks.
     */
    private ProgressDialog mProgressDialog;
    SharedPreferences sharedPreferences;
    DatabaseSupport dsNotify = new DatabaseSupport(getActivity());
    private Context mContext;
    private SessionManager sessionManager;
    Gson gson;
    /**
     * Filled in onCreateView from the JSON list stored under "ListData" in the default
     * preferences.
     */
    List<OrgsDetail>listOrgDetail;
    OrgsDetail orgsDetail;
    SharedPreferences mSharedPreference;
    public FragmentDrawer() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The hosting activity is used as context for the preferences read and the JSON parsing
        // below.
        mContext = getActivity();
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        gson = new Gson();
        String jsonList = pref.getString("ListData", "");

        // An anonymous TypeToken subclass keeps the generic List<OrgsDetail> type, so Gson builds
        // OrgsDetail objects rather than plain maps.
        Type type = new TypeToken<List<OrgsDetail>>() {}.getType();
        listOrgDetail = gson.fromJson(jsonList, type);
        final View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        LinearLayout layout_home = (LinearLayout) view.findViewById(R.id.layout_home);
        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        LinearLayout layout_route=(LinearLayout)view.findViewById(R.id.layout_route);
        // The organisation name stored under "orgName" in "ITACSchool" becomes the activity title;
        // with no value saved the title is an empty string.
        mSharedPreference=getActivity().getSharedPreferences("ITACSchool", Context.MODE_PRIVATE);
        String orgName=mSharedPreference.getString("orgName","");
        getActivity().setTitle(orgName);
        layout_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Each entry closes the drawer before starting its screen, so the panel is shut
                // when the user comes back.
                mDrawerLayout.closeDrawer(containerView);
                intent = new Intent(getActivity(), TransportActivity.class);
                startActivity(intent);
            }
        });
        layout_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route selection does not close the drawer here; showDialog closes it only when
                // it goes on to open TransportActivity.
                showDialog();
            }
        });
        LinearLayout layout_1 = (LinearLayout) view.findViewById(R.id.layout_1);
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                mDrawerLayout.closeDrawer(containerView);
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });


        LinearLayout layout_feedback = (LinearLayout) view.findViewById(R.id.layout_feedback);
        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                mDrawerLayout.closeDrawer(containerView);
               intent = new Intent(getActivity(), FeedbackActivity.class);
                               startActivity(intent);
            }
        });

        view.findViewById(R.id.layout_attendance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                startActivity(new Intent(getActivity(), AttendanceCalenderActivity.class));
            }
        });

        LinearLayout layout_logout = (LinearLayout) view.findViewById(R.id.layout_logout);
        layout_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(containerView);
                // Closing the drawer first leaves only the confirmation dialog on screen.
                logoutDialog();
            }
        });

        // Stays null if the package lookup fails, and that null is what gets logged below.
        String version =null;
        TextView txtVerion = (TextView) view.findViewById(R.id.txt_version);

        try {
            // Reads this app's own package info with no extra flags; only versionName is shown in
            // the drawer footer.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
             version = pInfo.versionName;
            txtVerion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        FL.i("App_version", version);
        return view;
    }

    /**
     * Asks for confirmation before signing out; any exception while building or showing the dialog
     * is caught and ignored, so in that case no dialog appears and nothing is cleared.
     */
    public void logoutDialog() {
        try {
            SweetAlertDialog logout = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Sign out")
                    .setContentText("Are you sure,you want to logout?")
                    .setConfirmText("Yes")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The server request is only queued here and runs in the background,
                            // while the local wipe below goes ahead at once without waiting for
                            // its result.
                            sweetAlertDialog.cancel();
                            logoutfromServer();
                            // Local state is removed in order: all database tables, then the
                            // preference files, then the vehicle polling service is stopped.
                            DatabaseSupport db =new DatabaseSupport(getActivity());
                            db.clearAllTableRecord();
                            //clearing shared preferences
                            getActivity().getSharedPreferences("OneTimelogin", Context.MODE_PRIVATE).edit().clear().apply();
                            getActivity().getSharedPreferences("GetDetailsFromRoute", Context.MODE_PRIVATE).edit().clear().apply();
                            getActivity().getSharedPreferences("processingOTP", Context.MODE_PRIVATE).edit().clear().apply();
                            getActivity().getSharedPreferences("fcmsharedprefdemo", Context.MODE_PRIVATE).edit().clear().apply();
                            // The second clear uses commit, which writes synchronously, so this
                            // file is emptied on disk before the activity finishes.
                            getActivity().getSharedPreferences("fcmsharedprefdemo", Context.MODE_PRIVATE).edit().clear().commit();
                            getActivity().stopService(new Intent(getActivity(), Vehicle_PollingService.class));

                            Intent intent=new Intent(getActivity(),OneTimeLoginActivity.class);
                              // CLEAR_TASK with NEW_TASK removes every activity in the current
                              // task, so Back cannot return to a signed-in screen.
                              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                             Intent.FLAG_ACTIVITY_NEW_TASK);
                           startActivity(intent);
                            getActivity().finish();
                        }
                    })
                    .setCancelText("No")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();

                        }
                    });
            logout.show();
        } catch (Exception e) {
        }

    }

    /**
     * Posts the device id and mobile number to the logout endpoint so the server removes this
     * device's registration; a new Volley queue is built for this single request and stopped from
     * whichever callback runs.
     */
    private void logoutfromServer()
    {
        sharedPreferences = getActivity().getSharedPreferences("ITACnotifier", Context.MODE_PRIVATE);
        SharedPreferences mobileNo = getActivity().getSharedPreferences("MobileNo", Context.MODE_PRIVATE);
        // The mobile number is read under the key "mob==" from "MobileNo"; a missing value is sent
        // as an empty string.
        String mob=mobileNo.getString("mob==","");
        Log.i("Logoutmob==",mob);
        mProgressDialog = new ProgressDialog(getContext());
        // The device id comes from "DEVICE_NFO" in "ITACnotifier"; this file is not among those
        // cleared in logoutDialog.
        String uid = getActivity().getSharedPreferences("ITACnotifier", Context.MODE_PRIVATE).getString("DEVICE_NFO", "");
        FL.i("imei",uid);
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }

        final RequestQueue queue = Volley.newRequestQueue(getActivity().getApplicationContext());
        String urlLogout = "https://tracking.example/gpsws/rest/deleteGcmId/all";
        FL.i("Logout url",urlLogout);

        JSONObject jsonBody= new JSONObject();
        try
        {
            jsonBody.put("UID", uid);
            jsonBody.put("mobileNumber", mob);
            final String requestBody = jsonBody.toString();
            FL.d("UID",uid+"\n"+mob);
            FL.d("remoteMessageBody", requestBody);
            // The request is given null as its JSON body, and the payload is supplied instead
            // through the getBody override below.
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, urlLogout, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Stopping the queue after the single reply lets its dispatcher
                            // threads end, since nothing else is ever added to it.
                            queue.stop();
                            mProgressDialog.dismiss();
                            try {
                                // The result code is read only as a check; a missing "resultCode"
                                // throws JSONException, which is printed and otherwise ignored.
                                response.getString("resultCode");
                                FL.i("Code======>",response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    // Any exception raised while handling the error, including from logging its
                    // message, is caught and logged as "Error in logout".
                    try
                    {
                        mProgressDialog.dismiss();
                        error.getCause();
                        Log.i("errorAdding",error.getMessage());
                    }
                    catch (Exception e)
                    {
                        Log.e("Error in logout", e.getMessage(), e);
                    }
                }
            }) {

                @Override
                public byte[] getBody() {
                    try {
                        // Sends the JSON text as UTF-8 bytes; if the encoding is not supported the
                        // request goes out with no body.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Passes 0 as the initial timeout together with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is turned off so the POST always goes to the server.
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Please click once again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts ChatHeadService when the app can draw over other apps and returns whether it did. On
     * API 22 and below no runtime overlay check is made; from API 23 Settings.canDrawOverlays must
     * report true, otherwise it returns false and starts nothing.
     */
    private boolean showChatHead(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            context.startService(new Intent(context, ChatHeadService.class));
            return true;
        } else if (Settings.canDrawOverlays(context)) {
            context.startService(new Intent(context, ChatHeadService.class));
            return true;
        }

        return false;
    }

    /**
     * Called by the hosting activity after the layout exists; fragmentId must name the drawer
     * panel in the activity's layout, and toolbar is where the toggle icon appears.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Invalidating the options menu on open and close lets the activity rebuild its
                // menu for the current drawer state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // The toggle becomes the drawer's listener so the toolbar icon follows each open, close
        // and slide.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted to run after the pending layout pass, so the icon matches the
        // drawer's state once views are laid out.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        // The chat head is started every time setUp runs; restart itself skips the work when the
        // service's manager already exists.
        restart();

    }

    /**
     * The same code is checked in onActivityResult to recognise the return from the overlay
     * permission screen.
     */
    private static final int CHAT_HEAD_OVERLAY_PERMISSION_REQUEST_CODE = 100;
    /**
     * Only when ChatHeadService's static mFloatingViewManager is null does it try to start the
     * service; if showChatHead returns false, it opens the system overlay permission page for this
     * package, and errors are logged rather than thrown.
     */
    private void restart() {
        try {
            if (ChatHeadService.mFloatingViewManager == null) {
                Context context=getActivity();
                if (!showChatHead(context)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())), CHAT_HEAD_OVERLAY_PERMISSION_REQUEST_CODE);
                }
            }
        }
        catch (Exception e)
        {
            FL.e(TAG, "doInBackground: ",e);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHAT_HEAD_OVERLAY_PERMISSION_REQUEST_CODE) {
            // The start is tried once more on return; if permission is still missing, showChatHead
            // returns false and nothing else happens.
            showChatHead(getActivity());
        }
    }

    /**
     * Shows a non-cancelable list of the student's trips and saves the picked trip as the active
     * route. Returns early when the fragment is detached, because every step needs the activity.
     */
    public  void showDialog() {
        if(getActivity()== null){
            return;
        }
        // The student id selects rows in every getTripsbyStudent call below; an empty id is passed
        // through unchanged.
        String id = getActivity().getSharedPreferences("StudentId", Context.MODE_PRIVATE).getString("StudentId", "");
        Log.i("studentId==",id);
        getActivity().getSharedPreferences("OTP_callback", Context.MODE_PRIVATE);
        final SharedPreferences sharedPref = getActivity().getSharedPreferences("GetDetailsFromRoute", Context.MODE_PRIVATE);
        final DatabaseSupport databaseSupport = new DatabaseSupport(getActivity());
        final Dialog dialog=new Dialog(getActivity());
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflaterAndroid.inflate(R.layout.route_selection, null);
        Button mbutton=(Button)view.findViewById(R.id.btnCancel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside and Back are both disabled, so the dialog closes only through the
        // Cancel button or a list tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final ListView routeListView = (ListView) view.findViewById(R.id.routeListView);
       // The adapter gets the name list (5), trip id list (2) and session list (6) plus the live
       // trip id; these lists line up by index with the ones read on tap.
       routeListView.setAdapter(new SingleListAdapter(getActivity(), databaseSupport.getTripsbyStudent(5, id), databaseSupport.getTripsbyStudent(2, id),databaseSupport.getTripsbyStudent(6, id),GetSharedValue.getLIVEtripId(getActivity())));
        // Restores the earlier choice from "Selectedposition", which defaults to the first row
        // when nothing has been saved.
        routeListView.setItemChecked(sharedPref.getInt("Selectedposition", 0), true);
        routeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                SharedPreferences.Editor editor = sharedPref.edit();
               // Each call returns one list per column for the same student, and a row's values
               // share the tapped position: 2 trip id, 3 vehicle id, 4 registration id, 5 trip
               // name, 6 session, 7 uid.
               final List<String> getTrips = databaseSupport.getTripsbyStudent(2, id);
                List<String> getVehicle_id = databaseSupport.getTripsbyStudent(3, id);
                List<String> getRegistration_id = databaseSupport.getTripsbyStudent(4, id);
                List<String> sessionTrip = databaseSupport.getTripsbyStudent(6, id);
                List<String> getuId = databaseSupport.getTripsbyStudent(7, id);

              List<String> gettripname= databaseSupport.getTripsbyStudent(5, id);

                // These puts are only staged; apply runs only in the assigned-trip branch, so with
                // an empty trip id nothing is saved.
                editor.putString("vehicleID", getVehicle_id.get(position));
                editor.putString("RegID", getRegistration_id.get(position));
                editor.putString("sessionTrip", sessionTrip.get(position));

                editor.putString("tripName", gettripname.get(position));

                if (!getTrips.get(position).isEmpty()) {
                    // The fence name is always "home_point_AM" whatever the session; the
                    // coordinate lists are stored as their toString text, such as "[a, b]" for two
                    // rows.
                    List<String> latitude = databaseSupport.getFenceData(3, "home_point_" + "AM".toUpperCase(), getTrips.get(position));
                    List<String> longitude = databaseSupport.getFenceData(4, "home_point_" + "AM".toUpperCase(), getTrips.get(position));
                    System.out.println("String.valueOf(latitude) = " + latitude);
                    System.out.println("String.valueOf(longitude) = " + longitude);
                    editor.putString("getLatitude", String.valueOf(latitude));
                    editor.putString("getLongitude", String.valueOf(longitude));
                    // A "BOTH" trip uses the same vehicle and trip for the morning and afternoon
                    // keys, while "AM" or "PM" writes only its own pair and leaves the other
                    // untouched.
                    if (sessionTrip.get(position).equals("BOTH")) {
                        editor.putString("VehicleIdAM", getVehicle_id.get(position));
                        editor.putString("TripIdAM", getTrips.get(position));
                        editor.putString("VehicleIdPM", getVehicle_id.get(position));
                        editor.putString("TripIdPM", getTrips.get(position));

                    } else if (sessionTrip.get(position).equals("AM")) {
                        editor.putString("VehicleIdAM", getVehicle_id.get(position));
                        editor.putString("TripIdAM", getTrips.get(position));
                    } else if (sessionTrip.get(position).equals("PM")) {
                        editor.putString("VehicleIdPM", getVehicle_id.get(position));
                        editor.putString("TripIdPM", getTrips.get(position));
                    }
                    editor.putInt("Selectedposition", position);
                    editor.putString("SelectedTripId", getTrips.get(position));
                    editor.putString("SelectedTripName", gettripname.get(position));
                    editor.putString("Uid", getuId.get(position));
                    // apply writes in the background, but the in-memory values are updated at
                    // once, so the reads just below already see them.
                    editor.apply();
                    System.out.println("app_vehicleID= " + sharedPref.getString("vehicleID", getVehicle_id.get(position)));
                    System.out.println("app_RegID= " + sharedPref.getString("RegID", getRegistration_id.get(position)));
                    System.out.println("app_sessionTrip= " + sharedPref.getString("sessionTrip", sessionTrip.get(position)));
                    System.out.println("app_tripIdSession= " + sharedPref.getString("tripIdSession", sessionTrip.get(position)));
                    System.out.println("app_sAM= " + sharedPref.getString("sAM", sessionTrip.get(position)));
                    System.out.println("app_eAM= " + sharedPref.getString("eAM", sessionTrip.get(position)));
                    System.out.println("app_sPM= " + sharedPref.getString("sPM", sessionTrip.get(position)));
                    System.out.println("app_ePM= " + sharedPref.getString("ePM", sessionTrip.get(position)));
                    // searchReferenceTrack returns 0 when the trip has no stored reference track
                    // for that session and table; the same check drives the branches below.
                    System.out.println("ReferencedatabaseSupport = " + databaseSupport.searchReferenceTrack("AM", "reference_am", getTrips.get(position)));

                    // Download the reference track when it is not stored yet, otherwise open the transport screen
                    if (sessionTrip.get(position).equals("AM")) {
                        // With no stored track and a network, ReferenceTrackAsync downloads it and
                        // this method opens nothing itself; offline shows a warning; when a track
                        // exists, TransportActivity opens directly.
                        if (databaseSupport.searchReferenceTrack("AM", "reference_am", getTrips.get(position)) == 0) {
                            if (InternetNetwork_Utils.isNetworkAvailable(getActivity())) {
                                new ReferenceTrackAsync(getActivity(), "AM", getTrips.get(position)).execute();
                            } else {
                                offlineDialog();
                            }

                        } else {
                            intentChange();
                        }
                    } else if (sessionTrip.get(position).equals("PM")) {
                        if (databaseSupport.searchReferenceTrack("PM", "reference_pm", getTrips.get(position)) == 0) {
                            if (InternetNetwork_Utils.isNetworkAvailable(getActivity())) {
                                new ReferenceTrackAsync(getActivity(), "PM", getTrips.get(position)).execute();
                            } else {
                                offlineDialog();
                            }

                        } else {
                            intentChange();
                        }
                    } else if (sessionTrip.get(position).equals("BOTH")) {
                        // For "BOTH" the session comes from GetTime.getAM_PM(): "AM" checks
                        // reference_am, any other value reference_pm, and that same value is
                        // passed to the download task.
                        String tableName = "";
                        if (GetTime.getAM_PM().equals("AM")) {
                            tableName = "reference_am";
                        } else {
                            tableName = "reference_pm";
                        }
                        if (databaseSupport.searchReferenceTrack(GetTime.getAM_PM(), tableName, getTrips.get(position)) == 0) {
                            if (InternetNetwork_Utils.isNetworkAvailable(getActivity())) {
                                new ReferenceTrackAsync(getActivity(), GetTime.getAM_PM(), getTrips.get(position)).execute();
                            } else {
                                offlineDialog();
                            }
                        } else {
                            intentChange();
                        }
                    }
                }
                else
                {
                    // An empty trip id means the student has no bus for that row, so only a toast
                    // is shown and no route is saved.
                    Toast.makeText(getContext(),"This student has been not assigned any bus!",Toast.LENGTH_SHORT).show();
                }
                // Runs after every tap, assigned or not, so one selection always closes the
                // dialog; a session other than AM, PM or BOTH saves the route but opens nothing.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // The listener is attached after show, which still works because the view was already set
        // as the dialog's content.
        mbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Shared by the route branches whose reference track is already stored; it closes the drawer
     * first, like the other entries, and needs setUp to have run.
     */
    private void intentChange(){
        mDrawerLayout.closeDrawer(containerView);
        Intent intent = new Intent(getActivity(), TransportActivity.class);
        startActivity(intent);
    }

    /**
     * Shown when a reference track must be downloaded but there is no network; its single button
     * only dismisses it, so the user has to pick the route again.
     */
    private void offlineDialog(){
        new SweetAlertDialog(getActivity(),SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Sorry!")
                .setContentText("Please check your internet connection.")
                .setConfirmText("ok!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }
}
