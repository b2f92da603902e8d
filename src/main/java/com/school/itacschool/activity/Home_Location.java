/*
 * Lets the user pick and save a boarding point by panning a Google map, optionally after choosing
 * a Places autocomplete suggestion. The views are bound in onCreateView and the map is requested
 * in onViewCreated. Every listener is attached in onMapReady, so nothing responds until the map
 * exists. Search text flows through the adapter's filter into autocomplete(), whose references
 * drive LocationFetch on a click. Saving takes the camera target, draws it, resolves an address,
 * posts it to the server, writes it to the local table for the current session and opens
 * TransportActivity. Camera moves start delayed reverse lookups into the search bar, gated by the
 * static statusQueue flag.
 */
package com.school.itacschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bosphere.filelogger.FL;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.school.itacschool.R;
import com.school.itacschool.helper.AddAlertPointsToServer;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.supportMethod.locationName;
import com.school.itacschool.supportMethod.supportMap.Get_Home_Location;
import com.school.itacschool.supportMethod.supportMap.Get_Reference_Track;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.LocationFetch;
import com.school.itacschool.task.LocationName_Fence;
import com.school.itacschool.task.LocationName_Home;
import com.school.itacschool.webService.httpsServiceCall;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home Location adding function class
 */
public class Home_Location extends Fragment implements OnMapReadyCallback {

    private static final String TAG = "Home_Location";
    private Context mContext;
    private ImageView centerImage;
    private LatLng mClickPos;
    private Button saveBtn;
    private DatabaseSupport dsHome;
    private GoogleMap mMap;
    private Marker marker;
    /**
     * Static, so its value is shared by every instance of this fragment. The camera timer starts a
     * LocationName_Fence lookup only while this is true, then sets it false. Later camera moves
     * start no lookup until something sets it back to true.
     */
    public static boolean statusQueue = true;
    // AutoCompleteTextView search bar
    private AutoCompleteTextView autoCompView;
    // String variable to store  pressed value
    private String selectedSuggestion = "null";
    /**
     * Parallel to the adapter's result list: entry i holds the place reference for suggestion i.
     * It is replaced together with that list when a search's results are published.
     */
    private String[] reference = new String[]{};
    /**
     * The references of the latest autocomplete response, filled on the filter's worker thread.
     */
    private String[] searchReference = new String[]{};
    private static final String LOG_TAG = "ExampleApp";

    /**
     * Joined with TYPE_AUTOCOMPLETE and OUT_JSON in autocomplete(), this gives the request path
     * .../place/autocomplete/json.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.home_location_maps, container, false);
        // Kept so the save handler can pass it to LocationName_Home.
        mContext = getActivity();
        // to initialize the AutoCompleteTextView search bar
        autoCompView = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTextView2);
        // Only the left search icon at first; the text watcher adds the right-hand clear icon once
        // text exists, and onTouch depends on that right slot.
        autoCompView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_new, 0, 0, 0);
        // to initialize the save button
        saveBtn = (Button) v.findViewById(R.id.button_save);
        // to initialize the image view
        centerImage = (ImageView) v.findViewById(R.id.imageView_center);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // Initialise google map
        SupportMapFragment mapSupportFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady on the main thread, and all the wiring
        // below waits for that callback.
        mapSupportFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Setting mMap here also lets onDestroy know that setup was reached.
        mMap = googleMap;
        try {
            // Created only once the map is ready, so the save handler's table calls depend on this
            // callback having run.
            dsHome = new DatabaseSupport(getActivity());

            if (mMap != null) {
                Log.i("mMap",mMap.toString());
                //Set enable true to map current location
                try {
                    // Throws SecurityException when location permission is missing; it is caught
                    // so the rest of the setup still runs, just without the my-location layer.
                    mMap.setMyLocationEnabled(true);
                } catch (SecurityException se) {
                    System.out.println("" + se);
                }
                //control zoom Ui
                mMap.getUiSettings().setZoomControlsEnabled(true);
                //add simple map tool bar
                mMap.getUiSettings().setMapToolbarEnabled(false);

                //Initialise the class Saved fence location
                Get_Reference_Track db = new Get_Reference_Track(getActivity(), mMap);

                //Initialise the class default saved home location
                Get_Home_Location gh = new Get_Home_Location(mMap, getActivity());

                //Setting width according to screen size
                autoCompView.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
                //Setting the adapter for auto fetching and placing the data in the search bar
                autoCompView.setAdapter(new Home_LocationAdapter(getActivity(), R.layout.list_item));

                //Manage the clicking on particular item on the list
                autoCompView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                        // The clicked text comes from the adapter's resultList. reference holds
                        // the place reference at the same index, so position selects the matching
                        // reference for LocationFetch.
                        selectedSuggestion = (String) parent.getItemAtPosition(position);
                        Toast.makeText(getActivity(), selectedSuggestion, Toast.LENGTH_SHORT).show();
                        // Puts the cursor at the start so the beginning of a long description
                        // stays visible.
                        autoCompView.setSelection(0);
                        //Execute the sending of data to the task class to do task using the {position,string reference value of the clicked item}
                        new LocationFetch(getActivity(), reference[position], mMap, centerImage, saveBtn).execute();
                        // Hides the keyboard after a choice so the map is unobstructed.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(autoCompView.getWindowToken(), 0);
                    }
                });

                //Manage the how the enter button is giving on the keyboard tab
                autoCompView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                        // event is null when the action comes from an IME action button rather
                        // than a key press; in that case nothing is done here.
                        if (event != null) {
                            // Returning false below leaves the default editor action in place.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(autoCompView.getApplicationWindowToken(), 0);
                            }
                        }
                        return false;
                    }
                });


                autoCompView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The clear icon is shown only while there is text; onTouch treats taps
                        // over this right-hand drawable as a request to clear.
                        if (s.length() > 0) {
                            autoCompView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_new, 0, R.drawable.ic_clear_new, 0);
                        } else {
                            autoCompView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_new, 0, 0, 0);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                //Manage the dragging of marker on the map using cursor
                mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(final CameraPosition cameraPosition) {
                        // Every camera change starts a new 3000 ms timer whose 1000 ms ticks do
                        // nothing. Earlier timers are not cancelled, so a drag can leave several
                        // pending. statusQueue lets only the first one that finishes start a
                        // lookup.
                        try {
                            //Making the data fetching to the textfield in particular second delay
                            CountDownTimer waitTimer = new CountDownTimer(3000, 1000) {
                                public void onTick(final long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    //Checks the internet connection available and execute AyncTask}
                                    if ((InternetNetwork_Utils.isNetworkAvailable(getActivity())) && statusQueue) {
                                        // The camera target is sent as "lat,lng", for example 10.5
                                        // and 76.25 give "10.5,76.25", with the search bar as the
                                        // view to receive the result.
                                        new LocationName_Fence(getActivity(), String.valueOf(String.valueOf(mMap.getCameraPosition().target.latitude) + "," + String.valueOf(mMap.getCameraPosition().target.longitude)), autoCompView, 1).execute();
                                        // Cleared right after the task starts so the other pending
                                        // timers skip their lookup.
                                        statusQueue = false;
                                    }
                                }
                            }.start();
                        } catch (Exception e) {
                        }
                    }
                });


                //to capture the lat and lng value of the map view when clicked on the save button
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        //get the lat and lng values on the basis of the map vies camera update
                        mClickPos = new LatLng(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude);
                        String lat = String.valueOf(mClickPos.latitude);
                        //Initialise dialog box
                        final Dialog dialog = new Dialog(getActivity(), R.style.customDialog);

                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        window.setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        dialog.setContentView(R.layout.boardingpointsavealert);
                        dialog.setCancelable(true);
                        final TextView editTextName = (TextView) dialog.findViewById(R.id.textview_name);
                        // Prefilled with the search bar text. The same text is the last fallback
                        // for the address when both lookups below return nothing.
                        editTextName.setText(autoCompView.getText().toString());
                        final TextView textViewSavePoint = (TextView) dialog.findViewById(R.id.textViewSavePoint);
                        Window window_popup = dialog.getWindow();
                        WindowManager.LayoutParams wlp = window_popup.getAttributes();
                        window_popup.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        wlp.width = LinearLayout.LayoutParams.FILL_PARENT;
                        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        wlp.x = 0;
                        wlp.y = 0;
                        window_popup.setAttributes(wlp);

                        //dialog click action using save
                        textViewSavePoint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The steps run in order: clear old rows, redraw the map, resolve
                                // the address, post to the server, insert rows, then navigate. An
                                // exception part way stops the remaining steps, and the catch
                                // blocks only log.
                                try {
                                    //check the session and remove from the table newly
                                    if (GetSharedValue.getSession(getActivity()).equals("BOTH")) {
                                        dsHome.clearallFence("home_point_AM", (GetSharedValue.getSelectedTripId(getActivity())));
                                        dsHome.clearallFence("home_point_PM", (GetSharedValue.getSelectedTripId(getActivity())));
                                    } else if (GetSharedValue.getSession(getActivity()).equals("AM")) {
                                        dsHome.clearallFence("home_point_AM", (GetSharedValue.getSelectedTripId(getActivity())));
                                    } else if (GetSharedValue.getSession(getActivity()).equals("PM")) {
                                        dsHome.clearallFence("home_point_PM", (GetSharedValue.getSelectedTripId(getActivity())));
                                    }
                                    //getting the home location into local variable lat and lng
                                    String plat = String.valueOf(mClickPos.latitude);
                                    String plong = String.valueOf(mClickPos.longitude);
                                    FL.i("home setting lat: " + plat);
                                    FL.i("home setting lng: " + plong);
                                    // Removes every overlay, including the saved-fence overlays
                                    // drawn earlier; Get_Reference_Track is constructed again
                                    // further down after the new point is stored.
                                    mMap.clear();
                                    // A 500 m circle around the saved point, with a
                                    // semi-transparent blue fill (alpha 0x40 of 0xFF) and no
                                    // visible outline.
                                    CircleOptions circleOptions = new CircleOptions()
                                            .center(mClickPos)   //set center
                                            .radius(500)   //set radius in meters
                                            .fillColor(0x400000aa)  //set flle color
                                            .strokeColor(Color.TRANSPARENT)
                                            .strokeWidth(2);
                                    // The my-location layer is switched off once a home point is
                                    // drawn; a missing permission here lands in the
                                    // SecurityException catch.
                                    mMap.setMyLocationEnabled(false);
                                    //Adding the marker
                                    marker = mMap.addMarker(new MarkerOptions().position(mClickPos).title("location fetching...").icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.home_icon_ayy)));

                                    mMap.addCircle(circleOptions);
                                    //Adding home details to server
                                    //one time fetching from library class
                                    String street = locationName.getAddress(getActivity(), Double.valueOf(plat), Double.valueOf(plong));
                                    // The address is tried in three ways: the locationName helper,
                                    // then the Geocoding web service via getGoogleDress, then the
                                    // dialog text. A null from the helper would throw on isEmpty,
                                    // and the generic catch would skip the server post and the
                                    // inserts.
                                    if (street.isEmpty()) {
                                        street = getGoogleDress(Double.valueOf(plat), Double.valueOf(plong));
                                        if (street.isEmpty()) {
                                            street = editTextName.getText().toString();
                                        }
                                    }
                                    // The coordinates go as decimal strings, along with the user
                                    // id, the resolved street and the selected trip id; the flag
                                    // arguments are passed as they stand.
                                    AddAlertPointsToServer addHome = new AddAlertPointsToServer();
                                    addHome.retrofitPosts(GetSharedValue.getUid(getActivity()), street, GetSharedValue
                                            .getSelectedTripId(getActivity()), String.valueOf(plat),  String.valueOf(plong), "true", "true", true, getActivity(),true);

                                    //adding home details to table
                                    if (GetSharedValue.getSession(getActivity()).equals("BOTH")) {
                                        FL.i("starting_polling", "home location into table, session B");
                                        dsHome.addfence("", GetSharedValue.getSelectedTripId(getActivity()), plat, plong, "home_point_AM", "", "", street, "", "");
                                        dsHome.addfence("", GetSharedValue.getSelectedTripId(getActivity()), plat, plong, "home_point_PM", "", "", street, "", "");
                                    } else if (GetSharedValue.getSession(getActivity()).equals("AM")) {
                                        FL.i("starting_polling", "home location into table, session AM");
                                        dsHome.addfence("", GetSharedValue.getSelectedTripId(getActivity()), plat, plong, "home_point_AM", "", "", street, "", "");
                                    } else if (GetSharedValue.getSession(getActivity()).equals("PM")) {
                                        FL.i("starting_polling", "home location into table, session PM");
                                        dsHome.addfence("", GetSharedValue.getSelectedTripId(getActivity()), plat, plong, "home_point_PM", "", "", street, "", "");
                                    }
                                    //puting log file home location points
                                    FL.w("Home loc- " + "adding to db:", plat, plong);
                                    //Reference of saved places
                                    new Get_Reference_Track(getActivity(), mMap);
                                    // Closes the dialog before navigating away. The dismiss call
                                    // after the catch blocks runs again on every path, and a
                                    // second dismiss has no effect.
                                    dialog.dismiss();

                                    Toast.makeText(getActivity(), "Boarding Point Saved", Toast.LENGTH_LONG).show();
                                    // Resets the selection so a later save does not reuse this
                                    // search choice.
                                    selectedSuggestion = "null";
                                    // Receives the saved coordinates and the marker added above.
                                    new LocationName_Home(mContext, getActivity(), plat, plong, marker).execute();
                                    // Opens TransportActivity without finishing the host activity,
                                    // so Back returns here.
                                    Intent intent_Transport = new Intent(getContext(), TransportActivity.class);
                                    startActivity(intent_Transport);

                                } catch (SecurityException se) {
                                    System.out.println("" + se);
                                    FL.w("Home loc- " + "adding to db-s-"+"excption:", se);
                                } catch (Exception e) {
                                    System.out.println("e = " + e);
                                    FL.w("Home loc- " + "adding to db-excption:"+ e);
                                }
                                // Reached after both success and failure, so the dialog also
                                // closes when an exception aborted the save.
                                dialog.dismiss();
                            }
                        });
                        // Shown only after its Save listener is attached.
                        dialog.show();
                    }
                });



                //listener for the cut off click action for the places button
                autoCompView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        try {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // A tap counts as hitting the clear icon when its raw X is at or
                                // beyond the view's right edge minus the icon width; for example,
                                // with right 1080 and a 60 px icon, X ≥ 1020. With no right
                                // drawable, index 2 is null, the NullPointerException is logged,
                                // and the touch falls through.
                                if (event.getRawX() >= (autoCompView.getRight() - autoCompView.getCompoundDrawables()[2].getBounds().width())) {
                                    autoCompView.setText("");
                                    selectedSuggestion = "null";
                                    // Returning true consumes the tap, so it does not also move
                                    // the cursor.
                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            FL.e(TAG, "onTouch: ",e);
                        }
                        return false;
                    }
                });

                //prevent from keyboard hitting the moves on the marker  move time
                mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(final LatLng latLng) {
                        // Tapping the map hides the keyboard so it does not cover the map while
                        // the user pans.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(autoCompView.getWindowToken(), 0);
                    }
                });
            } else {
                /**
                 *  Device had google play services not supported by the map
                 */
                // Alert to update play services
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Sorry!")
                        .setContentText("PLease update your google play service for loading map screen")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            // The host activity is finished first, then the Play services store
                            // page is opened. If that cannot start, a toast is shown instead.
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                getActivity().finish();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms&hl=en")));
                                } catch (Exception e1) {
                                    Toast.makeText(getActivity(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                                    FL.e(TAG, "doInBackground: ", e1);
                                }
                            }
                        })
                        .show();
                //alert-finished
            }


        } catch (
                Exception e) {
            // An exception here leaves only the listeners attached before it.
            FL.e("result" + " news", e.getMessage(), e);
        }
    }

    /**
     * An Array Adopter to manage the auto suggestion functionality for Home Location
     */
    class Home_LocationAdapter extends ArrayAdapter<String> implements Filterable {
        /**
         * Stays null until the first publishResults; getCount treats null as zero items.
         */
        private ArrayList<String> resultList;
        private Context context;

        /**
         * The context is kept for inflating rows in getView.
         */
        public Home_LocationAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.context = context;
        }

        @Override
        public int getCount() {
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call; convertView is not reused.
            View listView = inflater.inflate(R.layout.search_location_cardview, parent, false);
            TextView textView = (TextView) listView.findViewById(R.id.textview_list);
            textView.setText(getItem(position));
            return listView;
        }

        @Override
        public Filter getFilter() {
            // performFiltering runs on a worker thread and publishResults on the UI thread. The
            // two communicate only through FilterResults.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // For a null constraint, values stay null and count stays 0. publishResults
                    // then keeps the old lists and invalidates the data set.
                    if (constraint != null) {
                        // searchReference is read after this call returns, so it is the array this
                        // call filled, or the previous one if the request failed before parsing.
                        ArrayList<String> places = autocomplete(constraint.toString());
                        // Assign the data and its references to the FilterResults
                        filterResults.values = new Object[]{places, searchReference};
                        // autocomplete returns null when the request fails
                        filterResults.count = places == null ? 0 : places.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The list and its references change here, on the UI thread that reads them.
                    if (results != null && results.values != null) {
                        // Index 0 is the description list and index 1 the reference array, as
                        // packed in performFiltering. A failed request stores a null list here,
                        // which getCount reports as zero.
                        resultList = (ArrayList<String>) ((Object[]) results.values)[0];
                        reference = (String[]) ((Object[]) results.values)[1];
                    }
                    // A count above zero refreshes the dropdown; otherwise the data set is marked
                    // invalid.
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

    /**
     * Returns null when the request fails or when the response has no predictions array. If a
     * single entry fails to parse, the list holds the entries before it and the rest of
     * searchReference stays null.
     */
    public ArrayList<String> autocomplete(String input) {
        // Stays null for a bad URL, an I/O failure, or a response that has no predictions array.
        ArrayList<String> resultList = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        String googleMapKey = "";
        try {
            // The key is read from the manifest meta-data. A missing package is logged, but a
            // missing meta-data bundle throws a NullPointerException that this method does not
            // catch.
            ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            googleMapKey = ai.metaData.getString("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("result: ", e.getMessage(), e);
        }
        try {
            // Builds base + /autocomplete + /json, then key, then input made of a fixed prefix
            // plus the encoded user text. For example, "main st" is appended as "main+st".
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + googleMapKey);
            sb.append("&input=" + "Kerala,");
            // URLEncoder uses form encoding, so spaces become '+' and reserved characters are
            // percent-escaped.
            sb.append(URLEncoder.encode(input, "utf8"));
            URL url = new URL(sb.toString());
            // the connection to https://maps.googleapis.com/maps/api/place/autocomplete/output?parameters format
            conn = (HttpURLConnection) url.openConnection();
            // An HTTP error status makes getInputStream throw IOException, which the catch below
            // turns into a null result.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder for locating position in the list view is calculated using this data
            int read;
            char[] buff = new char[1024];
            // Reads the body in 1024-char chunks until read returns -1. The log call repeats the
            // whole accumulated text after each chunk.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
                FL.i("result", jsonResults + "");
            }
        } catch (MalformedURLException e) {
            FL.e(LOG_TAG, "Error processing Places API URL",e);
            return resultList;
        } catch (IOException e) {
            FL.e(LOG_TAG, "Error connecting to Places API",e);
            return resultList;
        } finally {
            // Runs on the normal path and after either early return, so the connection is always
            // disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            // Done to  extracting the "predictions" array object recieved from the json result
            JSONObject jsonObj = new JSONObject(jsonResults.toString());

            // A response without predictions throws here; the catch logs it and the method returns
            // null, because resultList is not yet assigned.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            // Extract the descriptions from the results array is done here
            resultList = new ArrayList(predsJsonArray.length());

            // The list and the array share indices. For example, 5 predictions give 5 descriptions
            // and 5 references, and reference i belongs to description i.
            searchReference = new String[predsJsonArray.length()];
            for (int i = 0; i < predsJsonArray.length(); i++) {
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
                //Storing the location place references into separate array the reference is using in the clicked listener of the items on the list
                searchReference[i] = predsJsonArray.getJSONObject(i).getString("reference");
            }
        } catch (JSONException e) {
            FL.e(LOG_TAG, "Cannot process JSON results",e);
        }
        return resultList;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // mMap is non-null only after onMapReady. Any failure, such as the fragment being
            // detached, is logged rather than thrown.
            if (mMap != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoCompView.getWindowToken(), 0);
                FL.i("Destroyed", "Destroyed");
            }
        } catch (Exception e) {
            FL.e("result" + " news", e.getMessage(), e);
        }
    }

    /**
     * Reverse-geocodes through the Geocoding web service and returns the first result's
     * formatted_address. It returns "" for invalid JSON or an empty results array, where
     * getJSONObject(0) throws and is caught. The request runs synchronously on the caller's
     * thread.
     */
    public String getGoogleDress(Double lat, Double lng) {
        String googleMapKey = "";
        String route = "";
        String gmapData;
        try {
            ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            googleMapKey = ai.metaData.getString("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("result: ", e.getMessage(), e);
        }
        // The Double values are concatenated directly, for example 10.0 and 76.25 give
        // latlng=10.0,76.25.
        final String gmapUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lng + "&sensor=true&key=" + googleMapKey;
        gmapData = httpsServiceCall.sendPostRequest(gmapUrl).toString();
        try {
            // Parsing is attempted only when the response validates as JSON; otherwise route stays
            // "".
            if (JsonValidation.isJSONValid(gmapData)) {
                JSONObject object = new JSONObject(gmapData);
                JSONArray array = object.getJSONArray("results");
                JSONObject obj = array.getJSONObject(0);
                route = obj.getString("formatted_address");
                FL.i("Adddress: " + (array.get(0)));
                FL.i("Adddress: " + route);
            }

        } catch (Exception e1) {
            Log.e("result: ", e1.getMessage(), e1);
        }
        return route;
    }
}
