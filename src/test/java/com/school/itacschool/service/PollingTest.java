package com.school.itacschool.service;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.school.itacschool.R;
import com.school.itacschool.activity.TransportActivity;
import com.school.itacschool.supportMethod.supportMap.Fence_Enter_Alert;
import com.school.itacschool.task.Config_App;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.webService.JsonGetData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.GeocoderShadow;
import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class PollingTest {
    private static final String BUS = "3834", ROW = "currentlocation_points";
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<Vehicle_PollingService> polling;
    private Intent main;

    @Before
    public void setUp() throws Exception {
        boot();
        main = login(ONE_CHILD, ONE_CHILD_OTP);
    }

    @After
    public void tearDown() {
        if (polling != null) polling.destroy();
        Config_App.inTripTime = false;
        Server.silence(BUS, 0);
    }

    /** In trip time each tick stores the bus's place and ETA; near an active point one alert; stopping ends it. */
    @Test
    public void pollingStoresTheBusAndAlertsOnArrival() throws Exception {
        open(TransportActivity.class, main); // the Track tab: trip time, boarding point
        polling = Robolectric.buildService(Vehicle_PollingService.class).create().startCommand(0, 1);
        DatabaseSupport db = new DatabaseSupport(app);
        assertTrue(waitFor(() -> db.getCurrentLocationdata(10, ROW, BUS).toString().contains("Reach in: "), 15));
        assertFalse(db.getCurrentLocationdata(2, ROW, BUS).get(0).isEmpty());
        // an alert point where the bus now is
        db.addfence("5001", "9001", db.getCurrentLocationdata(4, ROW, BUS).get(0), db.getCurrentLocationdata(5, ROW, BUS).get(0),
                "fence_points", "true", "true", "Stop", "Stop", "7999");
        NotificationManager shade = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the alert comes from the polling thread: the plain notice replaces the custom one under id 1
        assertTrue(waitFor(() -> shownText(shade) != null, 15));
        String alert = shownText(shade);
        assertTrue(alert.startsWith("Anu Thomas - Sreekaryam - Palayam bus is at "));
        assertTrue(db.getMessage(3, "personal").contains(alert));

        polling.destroy();
        polling = null;
        run(1);
        int polls = infoRequests();
        run(11);
        assertEquals(polls, infoRequests());
    }

    /** A packet more than five minutes old marks the bus offline; a fresh one online again. */
    @Test
    public void oldPacketSetsOffline() throws Exception {
        open(TransportActivity.class, main);
        Server.silence(BUS, 6);
        polling = Robolectric.buildService(Vehicle_PollingService.class).create().startCommand(0, 1);
        assertTrue(waitFor(() -> Config_App.OFFLINE, 12));
        Server.silence(BUS, 0);
        assertTrue(waitFor(() -> !Config_App.OFFLINE, 12));
    }

    /** The arrival check: the saved alarm radius (500 m unsaved) against the bus; one alert per approach. */
    @Test
    public void arrivalAlertFollowsTheSavedRadius() throws Exception {
        DatabaseSupport db = new DatabaseSupport(app);
        // 600 m south of the Pattom Junction alert point (8.5241, 76.9381), 2.8 km from the boarding point
        db.addCurrentLocation(ROW, "Plamoodu", "18.00", "8.5187", "76.9381", "0", "", BUS, "8.5187", "76.9381");
        new Fence_Enter_Alert(app);
        assertEquals(0, db.getMessage(3, "personal").size());
        app.getSharedPreferences("AlarmRadius", 0).edit().putInt("radius_value", R.id.radio750meter).commit();
        new Fence_Enter_Alert(app);
        new Fence_Enter_Alert(app);
        assertEquals(List.of("Anu Thomas - Sreekaryam - Palayam bus is at Plamoodu"), db.getMessage(3, "personal"));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    /** The saved refresh interval sets the polling period (5 s unsaved). */
    @Test
    public void savedRefreshIntervalSetsThePeriod() throws Exception {
        open(TransportActivity.class, main);
        app.getSharedPreferences("RefreshTime", 0).edit().putInt("value", R.id.radio30Sec).commit();
        int before = infoRequests();
        polling = Robolectric.buildService(Vehicle_PollingService.class).create().startCommand(0, 1);
        run(29);
        assertEquals(before + 1, infoRequests());
        assertTrue(waitFor(() -> infoRequests() == before + 2, 3));
    }

    /** A place the device's geocoder cannot name: the bus is still stored, named by Google's geocoder. */
    @Test
    @Config(shadows = PollingTest.NoAddress.class)
    public void busIsStoredWhereTheDeviceFindsNoAddress() throws Exception {
        open(TransportActivity.class, main);
        NoAddress.none = true;
        try {
            polling = Robolectric.buildService(Vehicle_PollingService.class).create().startCommand(0, 1);
            DatabaseSupport db = new DatabaseSupport(app);
            assertTrue(waitFor(() -> db.getCurrentLocationdata(2, ROW, BUS).size() == 1, 15));
            assertFalse(db.getCurrentLocationdata(2, ROW, BUS).get(0).isEmpty());
        } finally {
            NoAddress.none = false;
        }
    }

    /** A reply that is not 200 (a bus the server doesn't know) gives "null", not the reply before it. */
    @Test
    public void failedPollGivesNoEarlierReply() throws Exception {
        String info = "https://tracking.example/gpsws/rest/info/101/";
        assertTrue(JsonGetData.sendPostRequest(info + BUS + "/false").contains("lattitude"));
        assertEquals("null", JsonGetData.sendPostRequest(info + "9999/false"));
    }

    /** The device's geocoder, finding no address while none is set. */
    @Implements(Geocoder.class)
    public static class NoAddress extends GeocoderShadow {
        static boolean none;

        @Implementation
        @Override
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return none ? new ArrayList<>() : super.getFromLocation(latitude, longitude, maxResults);
        }
    }

    private static String shownText(NotificationManager shade) {
        List<Notification> shown = shadowOf(shade).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0).extras.getString(Notification.EXTRA_TEXT);
    }

    private static int infoRequests() {
        int n = 0;
        for (Map<String, String> r : Server.requests()) if (r.get("url").contains("/rest/info/")) n++;
        return n;
    }
}
