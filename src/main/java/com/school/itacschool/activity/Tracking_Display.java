/*
 * Shows a school vehicle's position on a Google map inside a fragment and keeps it updated. Once
 * getMapAsync delivers the map, onMapReady sets up map options, the home-point dialog and the
 * focus buttons. It then starts a self-restarting five-second CountDownTimer whose ticks refresh
 * trip status, ask for the polling service and run vehicleZoomMethod on the UI thread.
 * vehicleZoomMethod reads the latest stored location from DatabaseSupport and creates or updates
 * the single bus marker; when the shared static polyList holds more than two points it hands them
 * to MarkerAnimtion, which walks the marker through them with Handler-posted frames. The home and
 * vehicle buttons set the vehicleZoomed and isFocusHome flags, which decide the camera zoom and
 * whether the camera follows the marker.
 */
package com.school.itacschool.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkManager;

import com.bosphere.filelogger.FL;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.school.itacschool.R;
import com.school.itacschool.RetrofitInterface.AlertPointInterface;
import com.school.itacschool.helper.BuslocationGetter;
import com.school.itacschool.helper.CustomSharedPreference;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.GetTime;
import com.school.itacschool.model.PostAlert;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.supportMethod.supportMap.Get_Fence_WithHome;
import com.school.itacschool.supportMethod.supportMap.Get_Reference_Track;
import com.school.itacschool.supportMethod.supportMap.LatLng_Bounds;
import com.school.itacschool.task.Config_App;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.TripIN_OUT;
import com.school.itacschool.utils.ServiceResuming;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fragment is also the routing callback, the click listener for both focus buttons and the
 * map-ready callback; most of its work starts only after onMapReady has run.
 */
public class Tracking_Display extends Fragment implements RoutingListener, View.OnClickListener, OnMapReadyCallback {

    private static final String TAG = "Tracking_Display";
    public static final String CALL_INFO_WORKER = "Call worker";

    /**
     * True while the MarkerAnimtion loop is consuming polyList; vehicleZoomMethod does not start a
     * new loop while it is set, and the loop clears it once the list is empty.
     */
    boolean isMarkerRotating = false;
    /**
     * Guards innerAnimation and rotateMarker: their frame runnables set it and clear it when a
     * frame reaches t of 1, so a new segment is not started over a running one.
     */
    boolean isMarkerRotating_ = false;
    int pos = 0;

    /**
     * Created in onMapReady; every location lookup reads the latest point for the stored vehicle
     * through it, so those methods must not run before the map is ready.
     */
    private DatabaseSupport dsTrackingDisplay;
    /**
     * Static home coordinates, shared by all instances, copied into default shared preferences
     * each time onMapReady runs.
     */
    public static String HOMELAT;
    public static String HOMELONG;
    private LatLng CrntBusLocation;

    /**
     * @return the crntBusLocation
     */
    public LatLng getCrntBusLocation() {
        return CrntBusLocation;
    }

    /**
     * @param crntBusLocation the crntBusLocation to set
     */
    public void setCrntBusLocation(LatLng crntBusLocation) {
        this.CrntBusLocation = crntBusLocation;
    }

    /**
     * Null until onMapReady; onResume and onDestroy treat a non-null map as the sign that this
     * instance created timerRefresh.
     */
    private GoogleMap mMap;
    /**
     * The single bus marker, created lazily by vehicleZoomMethod or markerPointing and afterwards
     * only moved, rotated and relabelled.
     */
    private Marker mark;
    /**
     * First-frame flag for innerAnimation: while true, the next frame rotates instead of moving,
     * then it stays false until the segment finishes.
     */
    boolean innner = true;
    /**
     * Latest trip result from TripIN_OUT, refreshed on each timer tick and read by busColor to
     * pick the marker icon.
     */
    public String status;
    private LinearLayout homeButton, vehicleZoom;
    private ImageView homeImage, vehicleImage;
    private TextView homeFocusWriteB, homeFocusWriteS;
    private TextView busFocusWriteB, busFocusWriteS;
    /**
     * True after the vehicle button is chosen; cameraZooming then forces zoom 18 instead of
     * keeping the current zoom.
     */
    private boolean vehicleZoomed = false;

    private FrameLayout tripLayout;

    private CustomSharedPreference preference;
    SharedPreferences mSharedPreference;
    private TextView busStatusScroll;
    private TextView completeTextview;

    /**
     * When false (vehicle focus), MarkerAnimtion also moves the camera to each point it animates
     * to.
     */
    private Boolean isFocusHome = true;

    /**
     * Static queue of upcoming points; MarkerAnimtion removes entries from the front.
     */
    public static List<LatLng> polyList = new ArrayList<>();
    /**
     * Created in onMapReady; onFinish and onResume restart it, and onDestroy cancels it.
     */
    public static CountDownTimer timerRefresh;
    /**
     * Appended after the location text in the bus scroll label by vehicleZoomMethod.
     */
    public static String SCROLL_MSG = "";
    /**
     * Set to true when the user picks the set-now button in the home-point dialog.
     */
    public static Boolean setNow = false;
    private WorkManager mWorkManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_maps, container, false);
        homeButton = v.findViewById(R.id.llhome);
        vehicleZoom = v.findViewById(R.id.llcurr);
        homeImage = v.findViewById(R.id.home_image);
        vehicleImage = v.findViewById(R.id.vehicle_image);
        homeFocusWriteB = v.findViewById(R.id.home_focusBig);
        homeFocusWriteS = v.findViewById(R.id.home_focusSmall);
        busFocusWriteB = v.findViewById(R.id.bus_focusBig);
        busFocusWriteS = v.findViewById(R.id.bus_focusSmall);
        tripLayout = v.findViewById(R.id.framelaout_tripon);
        busStatusScroll = v.findViewById(R.id.bustripScroll);
        completeTextview = v.findViewById(R.id.completeTextview);
        mWorkManager = WorkManager.getInstance();
        // polyList is static, so points left from an earlier instance are dropped before this view
        // animates anything.
        polyList.clear();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // The map arrives later in onMapReady; if the child map fragment is missing, the exception
        // is logged and onMapReady never runs, so no timer or marker is created.
        try {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The database and preference helpers are created here rather than in onCreateView, so any
        // code that reads them depends on the map having loaded.
        dsTrackingDisplay = new DatabaseSupport(getActivity());
        preference = new CustomSharedPreference(getActivity());

        // A null map leads instead to a dialog that closes the activity and opens the Play Store
        // listing.
        if (mMap != null) {

            // Location-layer calls can raise SecurityException without location permission; it is
            // logged and setup continues.
            try {
                mMap.setMyLocationEnabled(false);
            } catch (SecurityException e) {
                FL.e(TAG, "onViewCreated: ", e);
            }
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setMapToolbarEnabled(false);

            // Built against the map for its effect; the reference is not kept.
            Get_Reference_Track get_reference = new Get_Reference_Track(getActivity(), mMap);

            Get_Fence_WithHome geofence = new Get_Fence_WithHome(mMap, getActivity(), homeFocusWriteS);

            // HOMELAT and HOMELONG are written as they are; with SharedPreferences, passing null
            // to putString removes the key instead of storing a value.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putString("HOME_LAT", HOMELAT);
            editor.putString("HOME_LONG", HOMELONG);
            editor.apply();

            /*****************Text Marquee*******************************************************/

            homeFocusWriteS.setSelected(true);
            // A TextView runs its marquee only while selected or focused, so both small labels are
            // selected to make them scroll.
            busFocusWriteS.setSelected(true);
            // On every camera move: if the visible region contains any of the four Config_App
            // points, all gestures are turned off and a new Get_Reference_Track is built on the
            // map; otherwise gestures are turned back on.
            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    if (mMap != null) {
                        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
                        if (bounds.contains(Config_App.ONE_SIDE) || bounds.contains(Config_App.SECOND_SIDE) ||
                                bounds.contains(Config_App.THIRD_SIDE) || bounds.contains(Config_App.FOURTH_SIDE)) {

                            mMap.getUiSettings().setAllGesturesEnabled(false);
                            mMap.getUiSettings().setZoomGesturesEnabled(false);
                            Get_Reference_Track get_reference = new Get_Reference_Track(getActivity(), mMap);

                        } else {
                            mMap.getUiSettings().setAllGesturesEnabled(true);
                            mMap.getUiSettings().setZoomGesturesEnabled(true);
                        }
                    }
                }
            });
            // Shows the one-time home-point prompt, then starts in home-focus mode, which clears
            // vehicleZoomed.
            resetHomeLocationPoint(getActivity(), preference);
            buttonClickColour(1);
            homeButton.setOnClickListener(this);
            vehicleZoom.setOnClickListener(this);

            FL.i("starting_polling", "in Tracking_Display activity");
            // The interval equals the total length, so each five-second run ticks once and
            // onFinish restarts it, repeating the refresh roughly every five seconds until
            // cancelled.
            timerRefresh = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long l) {
                    try {
                        Toast.makeText(getContext(), "On Pause iTac timer", Toast.LENGTH_SHORT);
                        FL.i("starting_polling", "in marker polling timer");
                        // Refreshes the trip views and keeps the returned status, so busColor sees
                        // the new value in this tick's vehicleZoomMethod.
                        status = new TripIN_OUT().TripIN_OUT(getActivity(), tripLayout, busStatusScroll, completeTextview);
                        FL.i(TAG, "Status : " + status);
                        ServiceResuming serviceResuming = new ServiceResuming();
                        // The polling service is asked to start on every tick, and again in
                        // onResume.
                        serviceResuming.startVehiclePollingService(getContext());

                        // Marker updates run only with a network connection; without one, the
                        // marker keeps its last state.
                        if (InternetNetwork_Utils.isNetworkAvailable(getActivity())) {

                            FL.i("boolean foreground check :" + isAppInForeground(getContext()));
                            if (isAppInForeground(getContext())) {
                                vehicleDataLoading(getActivity());
                            } else {
                                vehicleDataLoading(getActivity());
                            }
                        }

                    } catch (Exception e) {
                        FL.e(TAG, "onTick: ", e);
                    }

                }

                @Override
                public void onFinish() {
                    // Restarting from onFinish makes the timer loop; only cancel() in onResume or
                    // onDestroy stops it.
                    timerRefresh.start();
                }
            }.start();

        } else {
            SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText("Sorry!");
            alertDialog.setContentText("PLease update your google play service for loading map screen");
            alertDialog.setConfirmText("Ok");
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // The hosting activity is finished before the store link opens; if nothing
                    // handles the market URI, the catch shows a toast instead.
                    getActivity().finish();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms&hl=en")));
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                        FL.e(TAG, "onClick: ", e);
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Shows the home-point dialog only while the homePoint_check flag is false; the flag is saved
     * as true before the dialog is built, so later calls, such as from the home button, return at
     * once even if the user never chose.
     */
    private void resetHomeLocationPoint(final FragmentActivity activity, CustomSharedPreference preference) {
        if (!preference.getPreferenceByNameKeyValue("homePoint", "homePoint_check", false)) {
            preference.putPreferceByNameKeyValue("homePoint", "homePoint_check", true);
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.home_not_set_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touching outside does not close it, so the user has to press one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);

            Button setNowBtn = dialog.findViewById(R.id.set_now_btn);
            Button continueBtn = dialog.findViewById(R.id.continue_btn);

            setNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        setNow = true;
                        // Replaces the main content with Home_Location and selects tab index 2 so
                        // the tab bar matches; if anything throws, it is logged and the dialog
                        // stays open.
                        FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();
                        tr.setCustomAnimations(R.anim.cubout_in, R.anim.cubout_out);
                        tr.replace(R.id.activity_main_content_fragment, new Home_Location());
                        TransportActivity.tabLayout.getTabAt(2).select();
                        tr.commit();
                        dialog.dismiss();
                    } catch (Exception e) {
                        FL.e(TAG, "onClick: ", e);
                    }
                }
            });

            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only closes the dialog; the flag is already saved, so it will not be shown
                    // again.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    private void startWorkManager() {
    }

    /**
     * Red icon when the status text contains "network"; yellow otherwise, including while status
     * is still null before the first tick.
     */
    private int busColor(String status) {

        if (status != null && status.contains("network")) {
            return R.drawable.bus_red;

        } else {
            return R.drawable.bus_yellow;
        }
    }

    /**
     * Refreshes the bus marker from the newest stored location; it runs on the UI thread from each
     * timer tick through vehicleDataLoading.
     */
    private void vehicleZoomMethod() {
        FL.i("vehicle id = " + GetSharedValue.getVehicle(getActivity()));
        // Shows running text during trip time; otherwise "Trip" is joined directly to
        // Config_App.endMSG with no space added.
        if (Config_App.inTripTime)
            busFocusWriteS.setText("Trip running....");
        else
            busFocusWriteS.setText("Trip" + Config_App.endMSG);
        try {
            FL.i("starting_polling", "getting location points in db: zoom method");
            // Any exception from this lookup or from the result's getters is caught at the end of
            // the method and logged, which skips the rest of this refresh.
            BuslocationGetter busLocation = dsTrackingDisplay.getCurrentBusLocation("currentlocation_points", GetSharedValue.getVehicle(getActivity()));
            FL.i("starting_polling", "getting location points in db: zoom method " + busLocation.getDate() + ":" + busLocation.getLocation());
            String[] s = busLocation.getDate().split(" ");
            String getDate = GetTime.getDate();
            FL.i("Tracking_Display", "ssss" + status);
            // The icon colour comes from the status of the latest tick but is applied only when
            // the marker is first created.
            int image = busColor(this.status);

            // The marker is created once, at the previous point, turned from that point toward
            // nextLocationPoint of it, and the camera moves to it; later ticks reuse the marker.
            if (mark == null) {
                mark = mMap.addMarker(new MarkerOptions().position(busLocation.getPreLatlng()).icon(BitmapDescriptorFactory.fromResource(image))
                        .snippet("Speed: " + busLocation.getSpeed() + " Kmph" + " \n" + busLocation.getDate())
                        .anchor(0.5f, 0.5f)
                        .rotation((float) bearingBetweenLocations(busLocation.getPreLatlng(), nextLocationPoint(busLocation.getPreLatlng()))).flat(true)
                        .title(busLocation.getLocation()));

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mark.getPosition(), cameraZooming(mMap)));
            }

            // Reinstalled on every refresh; the body stacks a bold title above the snippet so the
            // two-line speed and date text can show.
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Return null here, so that getInfoContents() is called next.

                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Build the info window content: bold title above the snippet.
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    TextView title = new TextView(getContext());

                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(marker.getTitle());

                    TextView snippet = new TextView(getContext());
                    snippet.setText(marker.getSnippet());


                    layout.addView(title);
                    layout.addView(snippet);

                    return layout;
                }
            });

            if (mark.isInfoWindowShown()) {
                mark.showInfoWindow();
            }
            LatLng preLocation = busLocation.getPreLatlng();
            LatLng currentLocation = busLocation.getLatLng();
            System.out.println("cu1.0rntLocation = " + currentLocation);
            System.out.println("cu1.0preLocation = " + preLocation);

            Location current = new Location("");
            current.setLatitude(preLocation.latitude);
            current.setLongitude(preLocation.longitude);

            Location current_1 = new Location("");
            current_1.setLatitude(currentLocation.latitude);
            current_1.setLongitude(currentLocation.longitude);

            // Title and snippet are updated on every tick even when no animation starts, so the
            // info window carries the latest speed and time.
            mark.setSnippet("Speed: " + busLocation.getSpeed() + " Kmph" + " \n" + busLocation.getDate());
            mark.setTitle(busLocation.getLocation());


            // Animation starts only when at least three points are queued and no MarkerAnimtion
            // loop is running; one or two queued points wait for a later tick.
            if (polyList.isEmpty() || isMarkerRotating) {
                FL.i("1.0  =same ");
            } else {
                FL.i("Marker animation", "size = " + polyList.size());
                if (polyList.size() > 2)
                    MarkerAnimtion(mark);
                FL.i("1.0 != same");
            }
            FL.i("bus location scroll" + busLocation.getLocation());
            busFocusWriteS.setText(busLocation.getLocation() + " " + SCROLL_MSG);
        } catch (Exception e) {
            FL.e(TAG, "onClick: ", e);
        }
    }

    /**
     * Used by the vehicle button: creates the marker at the current point if none exists yet,
     * otherwise only recentres the camera on it; cameraZooming returns 18 because onClick has
     * already called buttonClickColour(0).
     */
    private void markerPointing() {
        float zoom = mMap.getCameraPosition().zoom;
        if (mark == null) {
            BuslocationGetter busLocation = dsTrackingDisplay.getCurrentBusLocation("currentlocation_points", GetSharedValue.getVehicle(getActivity()));
            // With no current point stored, no marker is made and the camera does not move.
            if (busLocation.getLatLng() != null) {
                FL.i("bus marker latitude: " + busLocation.getLatLng().latitude);
                FL.i("bus marker longitude: " + busLocation.getLatLng().longitude);
                String[] s = busLocation.getDate().split(" ");
                String getDate = GetTime.getDate();

                BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.bus_yellow);

                int image = busColor(status);
                Bitmap bus_image = bitmapdraw.getBitmap();
                // Unlike vehicleZoomMethod, this places the marker at the current point and turns
                // it from the previous point toward the current one.
                mark = mMap.addMarker(new MarkerOptions().position(busLocation.getLatLng()).icon(BitmapDescriptorFactory.fromResource(image))
                        .snippet("Speed: " + busLocation.getSpeed() + " Kmph")
                        .anchor(0.5f, 0.5f)
                        .rotation((float) bearingBetweenLocations(busLocation.getPreLatlng(), nextLocationPoint(busLocation.getLatLng()))).flat(true)
                        .title(busLocation.getLocation()));

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mark.getPosition(), cameraZooming(mMap)));
            }
        } else
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mark.getPosition(), cameraZooming(mMap)));
    }

    /**
     * 1 selects home focus, 0 selects vehicle focus and any other value changes nothing; each mode
     * greys the other button's labels and sets vehicleZoomed, which cameraZooming reads.
     */
    private void buttonClickColour(int view) {
        try {
            if (view == 1) {
                homeButton.setBackgroundColor(getResources().getColor(R.color.color_white));
                vehicleZoom.setBackgroundColor(getResources().getColor(R.color.color_white));
                homeImage.setImageResource(R.drawable.home_icon_track_disable);
                vehicleImage.setImageResource(R.drawable.bus_icon_track);

                homeFocusWriteB.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                homeFocusWriteS.setTextColor(getResources().getColor(R.color.colorPrimary));
                busFocusWriteB.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                busFocusWriteS.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                vehicleZoomed = false;

            } else if (view == 0) {
                homeButton.setBackgroundColor(getResources().getColor(R.color.color_white));
                vehicleZoom.setBackgroundColor(getResources().getColor(R.color.color_white));
                homeImage.setImageResource(R.drawable.home_icon_track);
                vehicleImage.setImageResource(R.drawable.bus_icon_track_disable);

                homeFocusWriteB.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                homeFocusWriteS.setTextColor(getResources().getColor(R.color.gray_btn_bg_color));
                busFocusWriteB.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                busFocusWriteS.setTextColor(getResources().getColor(R.color.colorPrimary));
                vehicleZoomed = true;
            }
        } catch (Exception e) {
            FL.e(TAG, "buttonClickColour: ", e);
        }
    }

    /**
     * Posts vehicleZoomMethod to the activity's UI thread, where Activity.runOnUiThread runs it at
     * once if the caller is already there; errors inside are caught and logged.
     */
    private void vehicleDataLoading(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    vehicleZoomMethod();
                } catch (Exception e) {
                    FL.e(TAG, "run: ", e);
                }
            }
        });
    }


    /**
     * The timer is not stopped here and keeps ticking while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        FL.i("starting_polling state1", "onPause");
        try {
            if (mMap != null)
                FL.i("starting_polling state", "onPause");
        } catch (Exception e) {
            FL.i(TAG, "starting_polling state: ", e);
        }
    }

    /**
     * Restarts the five-second cycle so a refresh runs soon after the fragment returns; the mMap
     * check matters because timerRefresh is only created in onMapReady.
     */
    @Override
    public void onResume() {
        super.onResume();
        FL.i("starting_polling state", "onResume");
        if (mMap != null) {
            timerRefresh.cancel();
            timerRefresh.start();
        }
        ServiceResuming serviceResuming = new ServiceResuming();
        serviceResuming.startVehiclePollingService(getContext());

    }

    /**
     * Cancels the shared static timer only if this instance received its map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mMap != null) {
                timerRefresh.cancel();
                FL.i("starting_polling state", "onDestroy");
            }
        } catch (Exception e) {
            FL.e(TAG, "starting_polling state: ", e);
        }
    }

    /**
     * When routing fails, moves the marker straight to the stored point. This happens only when
     * the stored date text is not "null" and its part before the first space equals
     * GetTime.getDate(), so points from another day are ignored. The marker must already exist;
     * otherwise the exception is caught and logged.
     */
    @Override
    public void onRoutingFailure(RouteException e) {
        try {
            BuslocationGetter busLocation = dsTrackingDisplay.getCurrentBusLocation("currentlocation_points", GetSharedValue.getVehicle(getActivity()));
            if (!busLocation.getDate().equals("null")) {
                String[] s = busLocation.getDate().split(" ");
                String getDate = GetTime.getDate();

                if (getDate.equals(s[0])) {
                    mark.setRotation((float) bearingBetweenLocations(busLocation.getLatLng(), nextLocationPoint(busLocation.getLatLng())));
                    mark.setPosition(busLocation.getLatLng());
                    mark.setSnippet("Speed: " + busLocation.getSpeed() + " Kmph");
                    mark.setTitle(busLocation.getLocation());
                }
            }
        } catch (Exception e1) {
            FL.e(TAG, "onRoutingFailure state: ", e1);
        }
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Blends each coordinate with itself using weights 0.034 and 0.966, which sum to 1, so the
     * result equals the input within float rounding; for latitude 10, 0.034*10 + 0.966*10 = 10.
     */
    private LatLng nextLocationPoint(LatLng latLng) {
        float coordOffset = (float) 0.034;
        double moveLng = coordOffset * latLng.longitude + (1 - coordOffset) * latLng.longitude;
        double clickLat = coordOffset * latLng.latitude + (1 - coordOffset) * latLng.latitude;

        return new LatLng(clickLat, moveLng);

    }

    /**
     * An empty route list throws on get(0); the exception is caught and logged.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> arrayList, int i) {
        try {
            int points = arrayList.get(0).getPoints().size();
        } catch (Exception e) {
            FL.e(TAG, "onRoutingSuccess state: ", e);
        }
    }


    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Starts from the first element of posLatLng, and an empty list throws before the try. It
     * switches to a hybrid map with the location layer, centres there at zoom 17, bearing 30 and
     * tilt 45, and replaces mark with a new marker at that point.
     */
    private void newMarkerAnimation(final Marker marker, List<LatLng> posLatLng) {
        final LatLng startPosition = posLatLng.get(0);
        try {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mMap.setMyLocationEnabled(true);
            mMap.setTrafficEnabled(false);
            mMap.setIndoorEnabled(false);
            mMap.setBuildingsEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(startPosition));

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(mMap.getCameraPosition().target)      // Sets the center of the map to location user
                    .zoom(17)                   // Sets the zoom
                    .bearing(30)                // Sets the orientation of the camera to 30 degrees
                    .tilt(45)                   // Sets the tilt of the camera to 45 degrees
                    .build();                   // Creates a CameraPosition from the builder
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            mark = mMap.addMarker(new MarkerOptions()
                    .position(startPosition)
                    .icon(BitmapDescriptorFactory.fromResource(busColor(status)))
                    .title("Hello world"));

            // Clicking a marker slides the given marker towards a fixed point.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker clickedMarker) {

                    final LatLng startPosition = mark.getPosition();

                    final LatLng finalPosition = new LatLng(12.7801569, 77.4148528);

                    final Handler handler = new Handler();
                    final long start = SystemClock.uptimeMillis();

                    final Interpolator interpolator = new AccelerateDecelerateInterpolator();

                    final float durationInMs = 3000;

                    handler.post(new Runnable() {
                        long elapsed;
                        float t;
                        float v;

                        @Override
                        public void run() {
                            // Calculate linear progress
                            elapsed = SystemClock.uptimeMillis() - start;
                            // Progress is linear over 3000 ms, with one frame every 16 ms; at 1500
                            // ms, t is 0.5 and the marker sits halfway between mark's position at
                            // click time and the fixed point.
                            t = elapsed / durationInMs;

                            LatLng currentPosition = new LatLng(
                                    startPosition.latitude * (1 - t) + finalPosition.latitude * t,
                                    startPosition.longitude * (1 - t) + finalPosition.longitude * t);

                            marker.setPosition(currentPosition);

                            // Repeat till progress is complete.
                            if (t < 1) {
                                // Post again 16ms later.
                                handler.postDelayed(this, 16);
                            } else {
                                mark.setVisible(true);
                            }
                        }
                    });
                    // Returning true consumes the click, so the map's default info-window and
                    // camera behaviour do not run.
                    return true;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the marker through polyList one point at a time. At each step it turns the marker
     * toward the head point, starts innerAnimation to it, optionally moves the camera, removes the
     * point and reposts itself after the per-point delay.
     */
    private void MarkerAnimtion(final Marker marker) {
        try {
            if (!isMarkerRotating) {
                FL.i("ITACOO1");
                final Handler handler = new Handler();
                final long duration = 8000;
                // 8000 ms is spread over the points present at the start; 4 points give a 2000 ms
                // delay and segment. The size is read once, and the only caller checks for more
                // than two points, so the divisor is never zero.
                final long delay = duration / polyList.size();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isMarkerRotating = true;
                        CameraPosition cameraPosition = null;
                        if (!polyList.isEmpty()) {
                            marker.setRotation((float) bearingBetweenLocations(marker.getPosition(), polyList.get(0)));
                            innerAnimation(marker, polyList.get(0), delay);
                            CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder().target(polyList.get(0)).zoom(cameraZooming(mMap));
                            cameraPosition = cameraPositionBuilder.build();
                            FL.i("Location recode: ", "marker anim" + polyList.size());
                            polyList.remove(0);
                            handler.postDelayed(this, delay);
                            FL.i("delayed = " + delay);
                        } else {
                            // An empty list ends the loop: the runnable is not reposted and the
                            // flag clears, so a later tick can start another.
                            isMarkerRotating = false;
                        }
                        // The camera follows only in vehicle focus, animating over 1000 ms to the
                        // point just dequeued.
                        if (!isFocusHome && cameraPosition != null)
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
                        FL.i("ITACOO2");
                    }
                });
            } else
                FL.i("is rotating false");
        } catch (Exception e) {
            FL.e("e = ", e);
        }
    }

    /**
     * Returns 18 in vehicle focus; otherwise it keeps the current camera zoom, so home focus holds
     * whatever zoom the user chose.
     */
    private Float cameraZooming(GoogleMap mMap) {
        if (vehicleZoomed)
            return (float) 18;
        else
            return mMap.getCameraPosition().zoom;
    }

    /**
     * Moves the marker in a straight line from its current position to toPosition over duration
     * ms, one frame per 16 ms, with t = elapsed/duration through a linear interpolator; a call
     * made while isMarkerRotating_ is set does nothing.
     */
    private void innerAnimation(final Marker marker, final LatLng toPosition, final long duration) {
        try {
            if (!isMarkerRotating_) {
                final Handler handler = new Handler();
                final long start = SystemClock.uptimeMillis();
                Projection proj = mMap.getProjection();
                // The start point goes through a screen-projection round trip, so it is the marker
                // position rounded to a whole screen pixel.
                Point startPoint = proj.toScreenLocation(marker.getPosition());
                final LatLng startLatLng = proj.fromScreenLocation(startPoint);

                final Interpolator interpolator = new LinearInterpolator();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isMarkerRotating_ = true;
                        long elapsed = SystemClock.uptimeMillis() - start;
                        float t = interpolator.getInterpolation((float) elapsed / duration);
                        double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                        double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                        // On the first frame of a segment, rotateMarker is called instead of
                        // moving and innner is cleared, so later frames move the marker.
                        if (innner)
                            try {
                                rotateMarker(marker, (float) bearingBetweenLocations(startLatLng, new LatLng(lat, lng)), elapsed);
                                innner = false;
                            } catch (Exception e) {
                                System.out.println("e = " + e);
                            }
                        else
                            marker.setPosition(new LatLng(lat, lng));

                        // Reaching t of 1 clears both flags so the next segment can start with its
                        // own first frame.
                        if (t < 1.0) {
                            // Post again 16ms later.
                            handler.postDelayed(this, 16);

                        } else {
                            isMarkerRotating_ = false;
                            innner = true;
                        }
                    }
                });
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the initial great-circle bearing from latLng1 to latLng2 in degrees clockwise from
     * north, mapped into [0, 360). From (0, 0) to (0, 1), y = sin(dLon) and x = 0, so atan2 gives
     * 90 (due east). A raw result of -90 becomes (-90 + 360) % 360 = 270, and equal points give
     * atan2(0, 0) = 0.
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        // Degrees are turned into radians with this rounded constant; Math.toDegrees converts the
        // result back.
        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;
        System.out.println("brng = " + brng);
        return brng;
    }

    /**
     * Turns the marker from its current rotation to toRotation linearly over durations ms,
     * stepping every 16 ms; nothing happens if isMarkerRotating_ is already set.
     */
    private void rotateMarker(final Marker marker, final float toRotation, long durations) throws Exception {
        if (!isMarkerRotating_) {
            final Handler handler = new Handler();
            final long duration = durations;
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating_ = true;
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    float rot = t * toRotation + (1 - t) * startRotation;

                    // The interpolated angle is applied as it is unless it is below -180; in that
                    // case half of it is used.
                    marker.setRotation(-rot > 180 ? rot / 2 : rot);

                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating_ = false;
                    }
                }
            });
        }

    }

    /**
     * The home button returns to home focus, may show the home-point prompt and builds
     * LatLng_Bounds on the map. The vehicle button switches to vehicle focus before
     * markerPointing, so cameraZooming already returns 18.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llhome) {
            isFocusHome = true;
            resetHomeLocationPoint(getActivity(), preference);
            buttonClickColour(1);
            LatLng_Bounds latLng_bounds = new LatLng_Bounds(getActivity(), mMap);

        } else if (v.getId() == R.id.llcurr) {
            isFocusHome = false;
            buttonClickColour(0);
            markerPointing();
        }
    }

    /**
     * Checks whether the app is in the foreground.
     *
     * @param ctx the ctx
     * @return the boolean
     */
    private boolean isAppInForeground(Context ctx) {
        // Before Lollipop, the top running task's package is compared case-insensitively with this
        // app's package. From Lollipop on, this process's importance is checked, and a locked
        // screen in restricted input mode also counts as foreground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName componentInfo = tasks.get(0).topActivity;
            return componentInfo.getPackageName().toLowerCase().equals(ctx.getPackageName().toLowerCase());
        } else {
            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(appProcessInfo);
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }

            KeyguardManager myKM = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
            return myKM.inKeyguardRestrictedInputMode();
        }
    }

    public void retrofitGetPosts() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://school.example/gpsws/rest/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AlertPointInterface postService = retrofit.create(AlertPointInterface.class);
    }

    /**
     * Sends one fixed PostAlert asynchronously through AlertPointInterface.createpost; Retrofit on
     * Android delivers the callback on the main thread, and every outcome is only logged.
     */
    public void retrofitPosts() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://school.example/gpsws/rest/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AlertPointInterface postService = retrofit.create(AlertPointInterface.class);

        PostAlert post = new PostAlert("", "14515", "Test 2", "3834", "8.5040009", "76.9261034", "250", false);
        Call<PostAlert> call = postService.createpost(post);

        call.enqueue(new Callback<PostAlert>() {
            @Override
            public void onResponse(Call<PostAlert> call, Response<PostAlert> response) {
                // Non-success responses log the status code and body, then stop.
                if (!response.isSuccessful()) {
                    FL.i("retro error code:" + response.code() + String.valueOf(response.body()));
                    return;
                }

                // Successful responses log the code, message and token read from the parsed body.
                PostAlert postResponse = response.body();
                String content = "";
                content += "\nCODE : " + postResponse.getCode() + "\n";
                content += "TITTLE : " + postResponse.getMessage() + "\n";
                content += "TOKEN : " + postResponse.getToken() + "\n\n";
                FL.i("retro :" + content);
            }

            @Override
            public void onFailure(Call<PostAlert> call, Throwable t) {
                FL.i("retro failure" + t.getMessage());
            }
        });
    }
}
