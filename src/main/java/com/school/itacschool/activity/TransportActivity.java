/*
 * Reads the logged-in student's school and name from the "ITACSchool" preferences, titles the
 * toolbar with them and fills the floating student list from JSON in the default preferences. If
 * no trip is selected yet, getTripDetails picks the student's first trip with a non-empty id and
 * writes it to "GetDetailsFromRoute". It also fetches the trip's reference track when that track
 * is not stored. showTab swaps the Track, Notifications or Settings fragment into one container.
 */
package com.school.itacschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bosphere.filelogger.FL;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.itacschool.DTO.StudentDTO;
import com.school.itacschool.R;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.GetTime;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.ReferenceTrackAsync;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen after login: the Track, Notifications and Settings tabs of the current student, the
 * navigation drawer and the floating student switcher.
 */
public class TransportActivity extends AppCompatActivity {

    private static final String TAG = "TransportActivity";
    public static TabLayout tabLayout;
    /**
     * 1 while the floating help pages are open, 0 otherwise.
     */
    public static int serviceClick = 0;
    /**
     * Copied from "ITACSchool" in onCreate; a missing key gives "". studentId selects the trips in
     * getTripDetails and the notifications that showTab shows.
     */
    public String orgId, studentId, orgName, stuName;
    /**
     * A missing stored value is read as 0. If parsing throws, any field not yet parsed keeps 0, so
     * a bad orgLat leaves both at 0.
     */
    public double orgLat, orgLong;
    private RecyclerView studentsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport);

        SharedPreferences school = getSharedPreferences("ITACSchool", Context.MODE_PRIVATE);
        orgId = school.getString("orgId", "");
        studentId = school.getString("StudentId", "");
        orgName = school.getString("orgName", "");
        stuName = school.getString("stuName", "");
        try {
            orgLat = Double.parseDouble(school.getString("orgLat", "0"));
            orgLong = Double.parseDouble(school.getString("orgLong", "0"));
        } catch (Exception e) {
            FL.e(TAG, "onCreate: ", e);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(stuName);
        getSupportActionBar().setSubtitle(orgName);
        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        String students = PreferenceManager.getDefaultSharedPreferences(this).getString("studentList", "");
        // Gson returns null for the empty default, so the adapter below gets an empty list
        // instead.
        List<StudentDTO> studentList = new Gson().fromJson(students, new TypeToken<List<StudentDTO>>() {}.getType());
        studentsView = findViewById(R.id.recycler_students);
        studentsView.setLayoutManager(new LinearLayoutManager(this));
        studentsView.setAdapter(new CustomFabAdapter(studentList == null ? new ArrayList<StudentDTO>() : studentList, this, null));
        FloatingActionButton fab = findViewById(R.id.fab_students);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentsView.setVisibility(studentsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // Runs only while no trip is chosen, so a selection already made in the route dialog is
        // not overwritten each time this screen opens.
        if (GetSharedValue.getSelectedTripId(this).isEmpty()) {
            getTripDetails();
        }

        tabLayout = findViewById(R.id.tab_layout);
        // The first tab added is selected at once, before the listener below exists, so it gets no
        // onTabSelected call.
        tabLayout.addTab(tabLayout.newTab().setText("Track"));
        tabLayout.addTab(tabLayout.newTab().setText("Notifications"));
        tabLayout.addTab(tabLayout.newTab().setText("Settings"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A push message opened the app: its message is listed on the Notifications tab.
        if (getIntent().getStringExtra("message") != null) {
            tabLayout.getTabAt(1).select();
        } else {
            // Tab 0 is already selected, so the listener would never fire for it; its fragment is
            // shown directly.
            showTab(0);
        }
    }

    /**
     * Positions 1 and 2 give Notifications and Settings. Any other value, including the -1 that
     * getSelectedTabPosition returns with no tab selected, gives Track.
     */
    private void showTab(int position) {
        Fragment fragment;
        if (position == 1) {
            fragment = new Notification_Display(this, studentId);
        } else if (position == 2) {
            fragment = new Settings_Display();
        } else {
            fragment = new Tracking_Display();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_fragment, fragment).commit();
    }

    public void closeSubMenusFab() {
        studentsView.setVisibility(View.GONE);
    }

    /**
     * Makes the current student's first trip that has a bus the selected one, under the keys the
     * drawer's route dialog writes, and fetches its reference track when it is not stored yet.
     */
    public void getTripDetails() {
        DatabaseSupport ds = new DatabaseSupport(this);
        // Every getTripsbyStudent list below is read at the same index. The code relies on them
        // being parallel and at least as long as this trip-id list.
        List<String> trips = ds.getTripsbyStudent(2, studentId);
        int position = 0;
        // Skips entries with an empty trip id. For ["", "T7", "T9"] the loop stops at position 1
        // and T7 is chosen.
        while (position < trips.size() && trips.get(position).isEmpty()) {
            position++;
        }
        // An empty list, or one holding only empty ids, leaves position equal to the size. Nothing
        // is written and no track is fetched.
        if (position == trips.size()) {
            FL.i(TAG, "getTripDetails: no trip with a bus for " + studentId);
            return;
        }
        String tripId = trips.get(position);
        String vehicleId = ds.getTripsbyStudent(3, studentId).get(position);
        String session = ds.getTripsbyStudent(6, studentId).get(position);
        String tripName = ds.getTripsbyStudent(5, studentId).get(position);
        SharedPreferences.Editor editor = getSharedPreferences("GetDetailsFromRoute", Context.MODE_PRIVATE).edit();
        editor.putString("vehicleID", vehicleId);
        editor.putString("RegID", ds.getTripsbyStudent(4, studentId).get(position));
        editor.putString("sessionTrip", session);
        editor.putString("tripName", tripName);
        // "AM" writes only the AM keys and "PM" only the PM keys. "BOTH", or any other text,
        // writes both, and getLIVEtripId then lists the trip once.
        if (!session.equals("PM")) {
            editor.putString("VehicleIdAM", vehicleId);
            editor.putString("TripIdAM", tripId);
        }
        if (!session.equals("AM")) {
            editor.putString("VehicleIdPM", vehicleId);
            editor.putString("TripIdPM", tripId);
        }
        editor.putInt("Selectedposition", position);
        editor.putString("SelectedTripId", tripId);
        editor.putString("SelectedTripName", tripName);
        editor.putString("Uid", ds.getTripsbyStudent(7, studentId).get(position));
        editor.commit();
        CustomFabAdapter.routeSelected = true;

        // A BOTH trip takes the current half of the day, so at 15:00 it reads reference_pm. Any
        // session other than "AM" reads reference_pm.
        String amPm = session.equals("BOTH") ? GetTime.getAM_PM() : session;
        String table = amPm.equals("AM") ? "reference_am" : "reference_pm";
        if (ds.searchReferenceTrack(amPm, table, tripId) == 0) {
            // On success it opens this screen again with the new track.
            new ReferenceTrackAsync(this, amPm, tripId).execute();
        } else if (getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment) != null) {
            showTab(tabLayout.getSelectedTabPosition());
        }
    }
}
