/*
 * Puts a Google Map in a fragment where the user places location alert points ("fences") for the
 * selected trip and removes them by tapping their markers. Once the map is ready, onMapReady opens
 * the local database, draws the reference track and existing fences through helper classes, and
 * wires every listener, so nothing reacts before getMapAsync calls back. A place search feeds a
 * filterable adapter whose worker thread queries the Places autocomplete service, and the chosen
 * suggestion's reference goes to LocationFetch, while panning the map starts an address lookup for
 * the camera centre. Saving checks the stored points for one within 1000 metres, then asks for a
 * name and an AM/PM choice, posts the point to the server, draws it and restarts
 * TransportActivity.
 */
package com.school.itacschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.school.itacschool.R;
import com.school.itacschool.helper.AddAlertPointsToServer;
import com.school.itacschool.helper.DeleteAlertPointsFrmServer;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.supportMethod.supportMap.Get_Reference_Track;
import com.school.itacschool.supportMethod.supportMap.Get_notificationFence;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.LocationFetch;
import com.school.itacschool.task.LocationName_Fence;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map and the database handle are static, so every instance shares them and they outlive the
 * view; each onMapReady call replaces both.
 */
public class Notification_Fence extends Fragment implements OnMapReadyCallback {

    private static final String TAG = "Notification_Fence";
    /**
     * Result of the last overlap check on Save: true when a stored point lies within 1000 metres
     * of the camera centre. The warning dialogs' confirm handlers also set it to true.
     */
    private boolean valueMethod;
    /**
     * Reason for the warning shown when valueMethod is true; the overlap loop sets it to
     * "overlayout", which picks the matching warning text.
     */
    private String status;
    /**
     * Opened in onMapReady and read by the save and delete handlers; being public static, one
     * instance is shared and is replaced on each map-ready callback.
     */
    public static DatabaseSupport dbNotifyFence;


    public static TextView showAllAlerts;
    /**
     * Static so that fenceDelete and all the listeners reach the same map; it stays null until
     * onMapReady runs.
     */
    private static GoogleMap mMap;

    // Declaration for Controls
    private AutoCompleteTextView autoCompView;
    /**
     * Joined with TYPE_AUTOCOMPLETE and OUT_JSON in autocomplete to build the request URL.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    /**
     * References for the suggestions currently in the dropdown, set on the UI thread by
     * publishResults; index i belongs to the i-th suggestion.
     */
    private String[] reference = {};
    // The references of the latest autocomplete response, filled on the filter's worker thread.
    private String[] searchReference = {};
    private ImageView centerImage;
    private Button saveButton;
    private LatLng latLng;
    /**
     * AM and PM choices held as the strings "true" or "false", taken from the two toggles when a
     * fence is confirmed and sent to the server as they are.
     */
    private String am = "true", pm = "false";
    /**
     * Circle for the fence being confirmed; its fill colour depends on which of AM and PM were
     * chosen.
     */
    private CircleOptions circleOptions;
    /**
     * Gate for the camera-centre address lookup: the first countdown to finish while it is true
     * starts LocationName_Fence and clears it. This class never sets it back to true, and because
     * it is static its value carries across instances.
     */
    public static boolean statusQueue = true;

    /**
     * Inflates the layout and caches the views; listeners are attached later in onMapReady because
     * several of them need the map.
     */
    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View v = inflate.inflate(R.layout.activit_fence, container, false);

        autoCompView = v.findViewById(R.id.autoCompleteTextView);
        autoCompView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_new, 0, 0, 0);
        centerImage = v.findViewById(R.id.notification_imageView_center);

        saveButton = v.findViewById(R.id.button_save);

        showAllAlerts = v.findViewById(R.id.show_all_alerts);

        return v;
    }


    /**
     * Asks the child map fragment for the map asynchronously; onMapReady runs once the map is
     * available.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
    }

    /**
     * Function to load map screen
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Stored first so the listeners and fenceDelete can use it; the whole body sits in a try,
        // so any exception during setup is logged rather than thrown.
        mMap = googleMap;
        try {


            // Created here, once the fragment has an activity, and reused by the save and delete
            // handlers below.
            Notification_Fence.dbNotifyFence = new DatabaseSupport(getActivity());

            if (mMap != null) {

                // A SecurityException from this call is caught and logged so the rest of the setup
                // still runs.
                try {
                    /*All map setting related methods calling from here*/
                    mMap.setMyLocationEnabled(false);
                } catch (SecurityException e) {
                    FL.e(TAG, "onViewCreated: ", e);
                    FL.e(TAG, "onViewCreated: ", e);
                }


                // Zoom buttons are shown, and the map toolbar that can appear on marker taps is
                // turned off.
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setMapToolbarEnabled(false);


                //DRAWING THE REFERENCE TRACK


                new Get_Reference_Track(getActivity(), mMap);

                //DRAWING THE FENCES

                new Get_notificationFence(mMap, getActivity());

                FL.i("getFenceId : " + GetSharedValue.getSelectedTripId(getActivity()));

                /*These are the codes are use for suggest place while searches*/
                autoCompView.setAdapter(new Notification_FenceAdapter(getActivity(), R.layout.list_item));
                // The dropdown is stretched to the full screen width in pixels.
                int width = getResources().getDisplayMetrics().widthPixels;
                autoCompView.setDropDownWidth(width);

                autoCompView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Puts the cursor at the start of the text filled in from the chosen
                        // suggestion.
                        autoCompView.setSelection(0);
                        // reference is published together with the suggestion list, in the same
                        // order, so position picks the matching reference. It is replaced only
                        // when a search returns at least one prediction.
                        new LocationFetch(getActivity(), reference[position], mMap, centerImage, saveButton).execute();

                        // The keyboard is hidden after the lookup starts so it does not cover the
                        // map.
                        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(autoCompView.getWindowToken(), 0);
                    }
                });
            /* Hide the keyboard when the enter key is pressed while searching*/
                autoCompView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // event is null for IME action buttons, so only a real Enter key event
                        // hides the keyboard; returning false lets the default editor action still
                        // run.
                        if (event != null) {
                            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                keyboard.hideSoftInputFromWindow(autoCompView.getApplicationWindowToken(), 0);
                            }
                        }
                        return false;
                    }
                });

            /*Added for setting the map location and searching the address value when the map position changing*/
                mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                    @Override
                    public void onCameraChange(final CameraPosition cameraPosition) {
                        // Address lookups run only while the centre pin is shown, which is when
                        // the camera centre is the candidate fence point.
                        if (centerImage.getVisibility() == View.VISIBLE) {
                            try {

                                // Each camera change starts its own 3-second timer, so one pan
                                // produces many timers; statusQueue lets only the first to finish
                                // while it is true start a lookup. The camera target is read when
                                // the timer ends, not when it starts.
                                new CountDownTimer(3000, 1000) {

                                    public void onTick(long millisUntilFinished) {
                                        // not using
                                    }

                                    public void onFinish() {
                                        // When offline there is no lookup and statusQueue is left
                                        // unchanged, so a later timer can still try.
                                        if (InternetNetwork_Utils.isNetworkAvailable(getActivity())) {
                                            if (statusQueue) {
                                                // The target is sent as a "lat,lon" string, e.g.
                                                // "12.5,75.3", and the search field is passed along;
                                                // the save dialog later shows whatever text that
                                                // field holds.
                                                new LocationName_Fence(getActivity(), String.valueOf(mMap.getCameraPosition().target.latitude) + "," + String.valueOf(mMap.getCameraPosition().target.longitude), autoCompView, 0).execute();
                                                statusQueue = false;
                                            }
                                        }
                                    }
                                }.start();
                            } catch (Exception e) {
                                FL.e(TAG, "onCameraChange: ", e);
                            }
                        }
                    }
                });



        /*This code for showing the clear icon in the text field starts here*/
                autoCompView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The clear icon is the right compound drawable only while there is text;
                        // the touch listener below looks it up at index 2.
                        if (s.length() > 0) {
                            autoCompView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_new, 0, R.drawable.ic_clear_new, 0);
                        } else {
                            autoCompView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_new, 0, 0, 0);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });
            /*This code for showing the clear icon in the text field ends here*/

                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fence is placed at the current camera centre, where the centre pin
                        // sits.
                        latLng = new LatLng(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude);

                        if (latLng == null) {
                            Toast.makeText(getActivity(), "NO MAP", Toast.LENGTH_SHORT).show();
                        } else {


                    /*Check whether the new fence overlaps an existing one*/

                            final List<String> dataPointLat = dbNotifyFence.getAllFenceFID(3, "fence_points", GetSharedValue.getSelectedTripId(getActivity()));
                            // Columns 3 and 4 of fence_points for the selected trip hold the
                            // stored latitudes and longitudes; the two lists are read in step, so
                            // index p must be the same point in both.
                            List<String> dataPointLon = dbNotifyFence.getAllFenceFID(4, "fence_points", GetSharedValue.getSelectedTripId(getActivity()));


                            // dataPointLat is final because the confirm handler later uses its
                            // size for the default name.
                            FL.i("fence table values, alert point size : " + dataPointLat.size());

                            // The loop stops at the first stored point within 1000 metres; an
                            // empty table or no nearby point leaves valueMethod false. Example: a
                            // point 800 m away sets valueMethod true and status "overlayout",
                            // while one 1200 m away does not.
                            if (dataPointLat.size() != 0) {
                                for (int p = 0; p < dataPointLat.size(); p++) {

                                    Location locationA = new Location("");
                                    Location locationB = new Location("");
                                    locationA.setLatitude(Double.valueOf(dataPointLat.get(p)));
                                    locationA.setLongitude(Double.valueOf(dataPointLon.get(p)));

                                    locationB.setLatitude(latLng.latitude);
                                    locationB.setLongitude(latLng.longitude);

                                    // distanceTo gives the distance in metres between the stored
                                    // point and the camera centre.
                                    float distance = locationA.distanceTo(locationB);
                                    FL.e("distance", distance + "");
                                    if (distance <= 1000) {
                                        valueMethod = true;
                                        status = "overlayout";
                                        break;
                                    } else {
                                        valueMethod = false;
                                    }
                                }
                            } else {
                                valueMethod = false;
                            }

                            // With no stored point nearby, the naming dialog is built and shown.
                            if (!valueMethod) {


                                final Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
                                Window window = dialog.getWindow();

                                window.setGravity(Gravity.CENTER);
                                // The window is first made full screen and centred; the attributes
                                // set further down replace the gravity and set the height to wrap
                                // the content.
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);

                                dialog.setContentView(R.layout.layout_dialog);
                                dialog.setCancelable(true);


                                // Name field and the AM and PM toggles; at least one toggle must
                                // be checked before the fence can be confirmed.
                                final EditText editTextName = (EditText) dialog.findViewById(R.id.editText_name);
                                final ToggleButton toggleButtonOn = (ToggleButton) dialog.findViewById(R.id.toggleButton_on);
                                final ToggleButton toggleButtonOff = (ToggleButton) dialog.findViewById(R.id.toggleButton_off);

                                TextView textViewConfirm = (TextView) dialog.findViewById(R.id.textView);
                                TextView textViewLocation = (TextView) dialog.findViewById(R.id.textView_location);


                                Window dialogWindow = dialog.getWindow();
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // bottom of screen.
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT; // width
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // height
                                lp.x = 0; // no horizontal offset.
                                lp.y = 0; // no vertical offset.
                                dialogWindow.setAttributes(lp); // to apply the parameters set above.


                                // The dialog shows the current search text as the location being
                                // saved.
                                textViewLocation.setText(autoCompView.getText().toString());


                                textViewConfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // With neither toggle checked, a warning is shown and the
                                        // naming dialog stays open so the user can choose.
                                        if ((!toggleButtonOn.isChecked()) && (!toggleButtonOff.isChecked())) {
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("Sorry!")
                                                    .setContentText("Please select any of the notification")
                                                    .setConfirmText("ok")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            valueMethod = true;
                                                            sDialog.dismiss();
                                                        }
                                                    })
                                                    .show();
                                        } else {


                                            // am and pm are reassigned on every confirm, so the
                                            // values from an earlier save do not carry over.
                                            if (toggleButtonOn.isChecked()) {
                                                am = "true";
                                            } else {
                                                am = "false";
                                            }

                                            if (toggleButtonOff.isChecked()) {
                                                pm = "true";
                                            } else {
                                                pm = "false";
                                            }

                                            // AM and PM together get one fill colour, AM only a
                                            // second and PM only a third; every fence has a radius
                                            // of 500 metres.
                                            if (am.equals("true")) {

                                                if (pm.toString().equals("true")) {


                                                    circleOptions = new CircleOptions()
                                                            .center(latLng)
                                                            .radius(500)
                                                            .fillColor(0x40FF0000)
                                                            .strokeColor(Color.TRANSPARENT).strokeWidth(2);
                                                } else {
                                                    circleOptions = new CircleOptions()
                                                            .center(latLng)
                                                            .radius(500)
                                                            .fillColor(0x4000FF00)
                                                            .strokeColor(Color.TRANSPARENT).strokeWidth(2);
                                                }
                                            } else {

                                                circleOptions = new CircleOptions()
                                                        .center(latLng)
                                                        .radius(500)
                                                        .fillColor(0x40FFA500)
                                                        .strokeColor(Color.TRANSPARENT).strokeWidth(2);
                                            }

                                            // The snippet repeats the radius; setting draggable to
                                            // true and then false leaves the marker fixed.
                                            MarkerOptions drawMarker = new MarkerOptions()
                                                    .position(latLng)
                                                    .draggable(true).snippet("Radius: 500.0").draggable(false);

                                            double latitude = latLng.latitude;
                                            double longitude = latLng.longitude;

                                /*Added for adding number in name field when user not adding any name*/

                                            String locationName = editTextName.getText().toString();

                                            // An empty name becomes "Alert Point " plus the number
                                            // of stored points counted when Save was pressed; with
                                            // three stored points it is "Alert Point 3".
                                            if (locationName.isEmpty()) {
                                                FL.i("Alert Name empty");
                                                locationName = "Alert Point " + dataPointLat.size();
                                            }

                                            // The point is posted with the user id, trip id,
                                            // coordinates and AM/PM flags; the circle and marker
                                            // are then drawn on the map right away.
                                            new AddAlertPointsToServer().retrofitPosts(GetSharedValue.getUid(getActivity()), locationName, GetSharedValue.getSelectedTripId(getActivity()), String.valueOf(latitude), String.valueOf(longitude), am, pm, true, getActivity(), false);

                                            mMap.addCircle(circleOptions);
                                            mMap.addMarker(drawMarker);
                                            dialog.dismiss();
                                            // The pin and Save button are made visible again
                                            // before TransportActivity is restarted.
                                            centerImage.setVisibility(View.VISIBLE);
                                            saveButton.setVisibility(View.VISIBLE);
                                /*Restart the transport screen*/
                                            Intent refresh = new Intent(getContext(), TransportActivity.class);
                                            // With CLEAR_TOP and no single-top flag, an existing
                                            // TransportActivity in the task and everything above
                                            // it are finished and a fresh one is started, so the
                                            // screen reloads with the new fence.
                                            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(refresh);
                                        }

                                    }


                                });
                                // The dialog is shown only when no stored point was found within
                                // 1000 metres.
                                dialog.show();
                            } else {


                                if (valueMethod) {

                                    // status picks which warning text is shown for the rejected
                                    // save.
                                    if (status.equals("overlayout")) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Sorry!")
                                                .setContentText("Already have one fence in same location.")
                                                .setConfirmText("ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        valueMethod = true;
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();

                                    } else if (status.equals("limited")) {
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Sorry!")
                                                .setContentText("For better user experience fence creation is limited to four")
                                                .setConfirmText("ok")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        valueMethod = true;
                                                        sDialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }

                        }
                    }
                });
            /*This is for the cross button clear text while selecting the clear icon*/
                autoCompView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        autoCompView.setFocusable(true);
                        try {
                            // Index 2 of getCompoundDrawables is the right-hand drawable, which is
                            // the clear icon.
                            final int DRAWABLE_RIGHT = 2;

                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // A touch that ends within the icon's width of the view's right
                                // edge counts as a tap on the clear icon. With no right drawable,
                                // getBounds is called on null, the exception is logged and the
                                // touch is passed on.
                                if (event.getRawX() >= (autoCompView.getRight() - autoCompView.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                    // Clearing the text also hides the pin and Save button, and
                                    // returning true consumes the touch.
                                    autoCompView.setText("");
                                    centerImage.setVisibility(View.GONE);
                                    saveButton.setVisibility(View.GONE);
                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            FL.e(TAG, "onTouch: ", e);
                        }
                        return false;
                    }
                });

            /*Hide the keyboard when the map is clicked*/

                mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        // Tapping the map only hides the keyboard; it does not move the fence
                        // point.
                        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(autoCompView.getWindowToken(), 0);
                    }
                });
            /*Added for deleting the notification and resetting the fence point when its clicked*/
                mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // Returning false keeps the map's default marker-click behaviour after the
                        // delete dialog is opened.
                        fenceDelete(marker, getActivity());

                        return false;
                    }
                });

            } else {
                //If google play services not updated
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Sorry!")
                        .setContentText("PLease update your google play service for loading map screen")
                        .setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        getActivity().finish();

                        //Trying to open PlayStore
                        try {
                            // The Play Store page for Google Play services is opened after the
                            // host activity is finished; if no app can handle the intent, a toast
                            // is shown and the error is logged.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.gms&hl=en")));
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Unable to Connect Try Again...",
                                    Toast.LENGTH_LONG).show();
                            FL.e(TAG, "onClick: ", e);
                        }
                    }
                }).show();
            }
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }

    /**
     * Asks for confirmation, then deletes the fence at the tapped marker from the server and the
     * local table and redraws the map. Stored rows are matched by the exact string form of the
     * marker's coordinates.
     */
    private void fenceDelete(final Marker marker, final Activity activity) {
        // A marker whose latitude equals 12.029699 or whose longitude equals 75.261443 gets no
        // dialog; both coordinates must differ before deletion is offered.
        if (marker.getPosition().latitude != 12.029699 && marker.getPosition().longitude != 75.261443) {


            // Columns 6, 7, 8 and 11 of fence_points are looked up by the marker's exact position
            // and the user id. They supply the AM flag, the PM flag, the alert name, and the token
            // sent with the server delete.
            String amStatus = dbNotifyFence.searchFenceNotification(String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude), 6, "fence_points", GetSharedValue.getUid(getActivity()));
            String pmStatus = dbNotifyFence.searchFenceNotification(String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude), 7, "fence_points", GetSharedValue.getUid(getActivity()));
            String alertDeleteName = dbNotifyFence.searchFenceNotification(String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude), 8, "fence_points", GetSharedValue.getUid(getActivity()));
            final String alertToken = dbNotifyFence.searchFenceNotification(String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude), 11, "fence_points", GetSharedValue.getUid(getActivity()));

            String message;
            // The message follows the stored flags: AM and PM both "true" mention both, AM alone
            // mentions AM, and any other combination mentions PM.
            if (amStatus.equals("true")) {

                if (pmStatus.toString().equals("true")) {
                    message = "Do you want to delete both AM and PM Notification for this location alert";
                } else {
                    message = "Do you want to delete AM Notification for this location alert";
                }

            } else {
                message = "Do you want to delete PM Notification for this location alert";
            }


            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(alertDeleteName)
                    .setContentText(message)
                    .setConfirmText("Yes").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // The whole map is cleared, not only this marker, so the reference track and
                    // the fences are redrawn below.
                    marker.remove();
                    mMap.clear();

                    FL.i("fence table values : " + dbNotifyFence.getTableAsString());

                /*Added for deleting notification*/
                    if (InternetNetwork_Utils.isNetworkAvailable(activity)) {
                        // The server delete carries the stored token, and the local row is removed
                        // by coordinates straight after it.
                        new DeleteAlertPointsFrmServer().retrofitDelete(alertToken, activity, String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude));
                        dbNotifyFence.deleteFenceNotification(String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude), "fence_points");
                    } else {
                        offlineDialog();
                    }
                    /*Redraw the reference track and the fences after delete*/
                    new Get_Reference_Track(getActivity(), mMap);
                    new Get_notificationFence(mMap, getActivity());
                    FL.i("fence table values after deletion : " + dbNotifyFence.getTableAsString());


                    // Closes the confirmation dialog once the delete and redraw have run.
                    sweetAlertDialog.cancel();
                }
            }).setCancelText("No").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {

                    // Choosing No leaves the fence and the map untouched.
                    sweetAlertDialog.cancel();
                }
            }).show();

        }
    }

    /*Shown when there is no internet connection*/
    private void offlineDialog() {
        // Plain warning whose OK button only dismisses it.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Sorry!")
                .setContentText("Please check your internet connection.")
                .setConfirmText("ok!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
    }

    /*This code is for getting the autocomplete string from google search*/

    public ArrayList<String> autocomplete(String input) {
        // Returns null on URL or network errors and when the response has no predictions;
        // otherwise it returns the descriptions in response order, with searchReference set to the
        // matching references.
        ArrayList<String> resultList = null;
        try {
            HttpURLConnection conn = null;
            StringBuilder jsonResults = new StringBuilder();


            String result = null;
            try {
                // The API key is read from this package's manifest meta-data entry
                // com.google.android.geo.API_KEY. If the manifest has no meta-data, metaData is
                // null, and the outer catch logs the error and null is returned.
                ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
                result = (String) appInfo.metaData.get("com.google.android.geo.API_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("result: ", e.getMessage(), e);
                // When the package lookup fails, result is still set so the URL can be built and
                // the request goes ahead.
                result = "";
            }


            try {
                // The typed text is URL-encoded and prefixed with "Kerala,", so typing "Main Road"
                // sends input=Kerala,Main+Road.
                String sb = PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON + "?key=" + result + "&input=" + "Kerala" + "," + URLEncoder.encode(input, "utf8");
                URL url = new URL(sb);
                conn = (HttpURLConnection) url.openConnection();
                // The body is read in chunks of up to 1024 characters into jsonResults, and the
                // text gathered so far is logged after each chunk.
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                char[] buff = new char[1024];
                int read;
                while ((read = in.read(buff)) != -1) {
                    jsonResults.append(buff, 0, read);
                    FL.i("result", "" + jsonResults);

                }
            } catch (MalformedURLException e) {
                FL.e(TAG, "Error processing Places API URL", e);
                return null;
            } catch (IOException e) {
                FL.e(TAG, "Error connecting to Places API", e);
                return null;
            } finally {
                // The connection is disconnected whether the read succeeded or failed.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            try {

                JSONObject json = new JSONObject(jsonResults.toString());
                JSONArray predsJsonArray = json.getJSONArray("predictions");
                // An empty predictions array leaves resultList null and searchReference unchanged.
                if (predsJsonArray.length() != 0) {
                    resultList = new ArrayList<>(predsJsonArray.length());
                    searchReference = new String[predsJsonArray.length()];
                    for (int i = 0; i < predsJsonArray.length(); ++i) {
                        resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
                        // searchReference is filled in the same order as resultList, so index i
                        // links a description to its reference.
                        searchReference[i] = predsJsonArray.getJSONObject(i).getString("reference");
                    }
                }
            } catch (JSONException e) {
                FL.e(TAG, "Cannot process JSON results", e);
            }
        } catch (Exception e) {
            FL.e(TAG, "autocomplete: ", e);
        }
        return resultList;
    }

    /**
     * Keeps its own result list apart from ArrayAdapter's storage, so getCount, getItem and
     * getView all read the resultList set by the filter.
     */
    class Notification_FenceAdapter extends ArrayAdapter<String> implements Filterable {
        private Context context;
        private ArrayList<String> resultList;

        /**
         * resource is passed to ArrayAdapter, but getView below inflates search_location_cardview
         * for every row.
         */
        public Notification_FenceAdapter(Context context, int resource) {
            super(context, resource);
            this.context = context;
        }

        public int getCount() {
            // A null list, before any search or after a failed one, shows an empty dropdown.
            return this.resultList == null ? 0 : this.resultList.size();
        }

        public String getItem(int position) {
            return this.resultList.get(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call; convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.search_location_cardview, parent, false);

            try {
                TextView textView = (TextView) row.findViewById(R.id.textview_list);
                textView.setText(this.getItem(position));
            } catch (Exception e) {
                FL.e(TAG, "getView: ", e);
            }
            return row;
        }

        public Filter getFilter() {
            Filter filter = new Filter() {
                // Runs on the Filter's worker thread, so the blocking network call in autocomplete
                // stays off the main thread.
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint returns empty results with a count of 0.
                    if (constraint != null) {
                        // The list and its references are handed to publishResults, which sets
                        // them on the UI thread, where getCount and getItem read them.
                        ArrayList<String> places = autocomplete(constraint.toString());

                        // Returning null makes publishResults clear the list.
                        if (places == null) {
                            return null;
                        }

                        // The suggestions and this search's reference array are packed together so
                        // they reach the UI thread as one matching pair.
                        filterResults.values = new Object[]{places, searchReference};
                        filterResults.count = places.size();
                    }

                    return filterResults;
                }

                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A null result clears the list; a result carrying values replaces the list
                    // and the references together.
                    if (results == null) {
                        resultList = null;
                    } else if (results.values != null) {
                        resultList = (ArrayList<String>) ((Object[]) results.values)[0];
                        reference = (String[]) ((Object[]) results.values)[1];
                    }
                    // A positive count refreshes the dropdown; otherwise the adapter's data is
                    // marked invalid.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The keyboard is hidden only if mMap is set; because mMap is static, a map from an
            // earlier instance also counts. Any exception here is logged.
            if (mMap != null) {

                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(autoCompView.getWindowToken(), 0);
                FL.i("Destroyed", "Destroyed");

            }
        } catch (Exception e) {


            FL.e("result news", e.getMessage(), e);
        }

    }
}
