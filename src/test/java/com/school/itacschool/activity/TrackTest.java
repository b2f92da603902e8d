/*
 * Drives the bus-tracking screen end to end under Robolectric and checks its trip-status banner
 * rule on its own. The first test opens the main screen after a one-child login, gets the map
 * asynchronously from the Track tab's map fragment, and starts the polling service by hand,
 * because Robolectric does not run a started service by itself. It then follows the drawn trip,
 * the moving bus marker and the camera buttons. The second test drives the banner logic directly
 * against a fake clock zone and the offline flag, both global, and restores them afterwards.
 */
package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;
import com.school.itacschool.service.Vehicle_PollingService;
import com.school.itacschool.task.Config_App;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.TripIN_OUT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {
    @Before
    public void setUp() throws Exception {
        boot();
    }

    /** The Track tab draws the trip, says it runs, follows the polled bus, moves the camera; Set now. */
    @Test
    public void trackTabDrawsTheTripAndFollowsTheBus() throws Exception {
        // The intent returned by the fixture's login is the one that opens the main screen, so the
        // Track tab starts with Anu Thomas's trip and boarding point.
        TransportActivity main = open(TransportActivity.class, login(ONE_CHILD, ONE_CHILD_OTP));
        Tracking_Display track = (Tracking_Display) main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
        // A one-slot array, because the lambda below can only capture an effectively final local
        // but must still hand the map back.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) track.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Polling has to run for the bus marker to appear; the finally block destroys the service
        // so its thread doesn't outlive the test.
        ServiceController<Vehicle_PollingService> polling = Robolectric.buildService(Vehicle_PollingService.class).create().startCommand(0, 1);
        try {
            run(0.3);
            assertEquals(31, map[0].getPolylines().get(0).getPoints().size());
            assertNotNull(marker(map[0], "Green Valley Public School"));
            assertNotNull(marker(map[0], "Ulloor Junction, Ulloor"));
            assertEquals(2, map[0].getCircles().size()); // boarding point and the Pattom alert point
            assertEquals("Location name : Ulloor Junction, Ulloor", text(main, R.id.home_focusSmall));
            assertTrue(dialogTexts().contains("Boarding point not set"));

            // No bus marker exists until a poll returns, so the test waits for one rather than
            // asserting at once.
            assertTrue(waitFor(() -> bus(map[0]) != null, 20));
            assertTrue(text(main, R.id.bustripScroll).endsWith("Sreekaryam - Palayam trip is running now"));
            LatLng first = bus(map[0]).getPosition();
            // Only a change of position after the first fix shows that the marker follows later
            // polls.
            assertTrue(waitFor(() -> !bus(map[0]).getPosition().equals(first), 30));
            assertTrue(bus(map[0]).getSnippet().startsWith("Speed: 18.00 Kmph"));
            // The small bus label is built from the marker's own title, so the two are compared
            // rather than fixed text.
            assertTrue(text(main, R.id.bus_focusSmall).startsWith(bus(map[0]).getTitle() + " Reach in: "));

            // The current-location button centres the camera exactly on the bus at zoom 18.
            main.findViewById(R.id.llcurr).performClick();
            assertEquals(bus(map[0]).getPosition(), map[0].getCameraPosition().target);
            assertEquals(18, map[0].getCameraPosition().zoom, 0);
            // The home button must bring the boarding point at 8.5379, 76.9262 into view; only
            // containment is checked, not the exact camera target.
            main.findViewById(R.id.llhome).performClick();
            assertTrue(map[0].getProjection().getVisibleRegion().latLngBounds.contains(new LatLng(8.5379, 76.9262)));

            // The button sits in the still-open "Boarding point not set" dialog and switches to
            // tab index 2 with the Home_Location fragment.
            dialog().findViewById(R.id.set_now_btn).performClick();
            run(0.3);
            assertEquals(2, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment) instanceof Home_Location);
        } finally {
            polling.destroy();
        }
    }

    /**
     * The banner's rule: the selected trip's window against the clock; offline only changes a running trip's text.
     * The line below it names the live trips that have ended as completed, whatever the selected trip does.
     */
    @Test
    public void bannerSaysWhetherTheTripRuns() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseSupport db = new DatabaseSupport(a);
        // Only the AM session is selected, and only trip E is named as the AM live trip, so the
        // ended line is expected to name Early alone, while T0 to T3 pile up in the table.
        SharedPreferences route = a.getSharedPreferences("GetDetailsFromRoute", 0);
        route.edit().putString("sessionTrip", "AM").putString("SelectedTripName", "Lake")
                .putString("TripIdAM", "E").putString("TripNameAM", "Early").commit();
        db.addStartEndTime("E", "08:00", "09:00", "AM");
        db.addStartEndTime("E", "08:00", "09:00", "PM");
        // Each row holds the window start, the window end, the returned status and the banner
        // text. At local noon, 13-14 has not started, 11-13 is running and 10-11 has ended.
        String[][] cases = {{"13:00", "14:00", " not started", "Lake trip is not started"},
                {"11:00", "13:00", " running now", "Lake trip is running now"},
                {"11:00", "13:00", " network not reachable", "Lake's network not reachable"},
                {"10:00", "11:00", " completed", "Lake trip is completed"}};
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now about noon, so these windows hold at any hour; a day on if that is a Sunday, which
        // lists no ended trips
        int noon = (int) ((43_200_000L - System.currentTimeMillis() % 86_400_000L + 43_200_000L) % 86_400_000L - 43_200_000L);
        // Offset = ((86,400,000 − ms into the UTC day) mod a day) − 43,200,000. With 03:00 UTC
        // that is 75,600,000 − 43,200,000, or +9 h, and the local time is then 12:00.
        TimeZone.setDefault(new SimpleTimeZone(noon, "noon"));
        if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) TimeZone.setDefault(new SimpleTimeZone(noon + 86_400_000, "noon"));
        try {
            for (int i = 0; i < cases.length; i++) {
                db.addStartEndTime("T" + i, cases[i][0], cases[i][1], "AM");
                route.edit().putString("SelectedTripId", "T" + i).commit();
                // Offline is set only for row 2, whose window runs, so the banner switches to the
                // network text and nothing else changes.
                Config_App.OFFLINE = i == 2;
                TextView banner = new TextView(a), ended = new TextView(a);
                assertEquals(cases[i][2], new TripIN_OUT().TripIN_OUT(a, new FrameLayout(a), banner, ended));
                assertEquals(cases[i][3], banner.getText().toString());
                assertEquals("Early trip is completed", ended.getText().toString());
                // Trip time holds for both the running and the offline row, so going offline
                // doesn't end the trip.
                assertEquals(i == 1 || i == 2, Config_App.inTripTime);
            }
        } finally {
            TimeZone.setDefault(zone);
            Config_App.OFFLINE = false;
        }
    }

    /**
     * Returns the first marker with exactly this title, or null when none matches.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
        return null;
    }

    /** The bus: the marker that shows a speed. */
    private static Marker bus(GoogleMap map) {
        // The snippet is null-checked first, because markers such as the school or boarding point
        // may carry no snippet.
        for (Marker m : map.getMarkers()) if (m.getSnippet() != null && m.getSnippet().startsWith("Speed")) return m;
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
