/*
 * Drives the main screen's drawer and floating student list for a parent logged in with two
 * children, checking route selection, the switch to the other child, and logout. Each test starts
 * from setUp, which logs in and opens TransportActivity fresh, so no test depends on another's
 * taps. routeList opens the route dialog and returns its list, and choose clicks a row the way a
 * tap does. Results are read back from shared preferences, the DatabaseSupport tables, started
 * intents, toasts and the requests recorded by Server.
 */
package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.school.itacschool.R;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.login.OneTimeLoginActivity;
import com.school.itacschool.service.Vehicle_PollingService;
import com.school.itacschool.task.DatabaseSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Server;

/** The main screen's drawer and student switcher: route selection, student switch, logout. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The main screen each test drives; the helpers below reach dialogs and views through it.
     */
    private TransportActivity main;

    @Before
    public void setUp() throws Exception {
        boot();
        // The two-children login is what gives the route list two trips and the switcher a second
        // child to pick.
        main = open(TransportActivity.class, login(TWO_CHILDREN, TWO_CHILDREN_OTP));
        lastStarted(Object.class); // forgets what opening the screen started
    }

    /**
     * Each call clicks the drawer's route row again, so a fresh dialog is shown; run(0.3) lets it
     * appear before dialog() looks up its list.
     */
    private ListView routeList() throws Exception {
        main.findViewById(R.id.layout_route).performClick();
        run(0.3);
        return dialog().findViewById(R.id.routeListView);
    }

    private void choose(ListView list, int position) {
        // performItemClick needs the row's view, so getView builds one with no recycled view, and
        // the position doubles as the id, matching what a tap would pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The child's trips are listed; choosing one without its route downloads it and reopens the screen. */
    @Test
    public void choosingARouteDownloadsItsTrackAndReopensTheMainScreen() throws Exception {
        ListView list = routeList();
        assertEquals(2, list.getCount());
        assertTrue(list.getAdapter().getItem(1).toString().contains("Peroorkada - Palayam"));
        choose(list, 1);
        // The download runs in the background, so the test waits up to 15 seconds for the screen
        // to be started again before reading what was stored.
        assertTrue(waitFor(() -> lastStarted(TransportActivity.class) != null, 15));
        assertEquals("9002", GetSharedValue.getSelectedTripId(main));
        assertEquals("3835", GetSharedValue.getVehicle(main));
        // A count above zero means the AM reference track for trip 9002 was written.
        assertTrue(new DatabaseSupport(main).searchReferenceTrack("AM", "reference_am", "9002") > 0);
    }

    /** Route selection's rules: a trip with no bus keeps the selection; a missing route offline asks for the network. */
    @Test
    public void aTripWithoutBusOrNetworkKeepsTheRoute() throws Exception {
        // Adds a third trip for 5002 whose leading fields are empty, so row 2 of the list is a
        // trip with no bus.
        new DatabaseSupport(main).addTripDeatils("101", "", "", "", "Rahul Nair - Walking group", "AM", "5002");
        choose(routeList(), 2);
        assertEquals("This student has been not assigned any bus!", ShadowToast.getTextOfLatestToast());
        // 9001 is the trip selected before the tap, so the selection did not move.
        assertEquals("9001", GetSharedValue.getSelectedTripId(main));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the missing route cannot be downloaded, so the connection dialog
        // appears and no new main screen is started.
        shadowOf(cm).setActiveNetworkInfo(null);
        choose(routeList(), 1);
        run(0.3);
        assertTrue(dialogTexts().contains("Please check your internet connection."));
        assertNull(lastStarted(TransportActivity.class));
    }

    /** The floating list makes the other child current: school, trip, title and subtitle. */
    @Test
    public void switchingStudentMakesTheOtherChildCurrent() throws Exception {
        main.findViewById(R.id.fab_students).performClick();
        run(0.3);
        RecyclerView students = main.findViewById(R.id.recycler_students);
        // Row 1 is the second child; tapping it hides the list.
        students.getChildAt(1).performClick();
        assertEquals(View.GONE, students.getVisibility());
        assertEquals("Meera Menon", main.getSupportActionBar().getTitle());
        assertEquals("Riverside Vidyalaya", main.getSupportActionBar().getSubtitle());
        // The org id is written to two preference files under two key spellings, orgId and orgid,
        // and both are checked.
        assertEquals("102", main.getSharedPreferences("ITACSchool", Context.MODE_PRIVATE).getString("orgId", ""));
        assertEquals("102", main.getSharedPreferences("OTP_callback", Context.MODE_PRIVATE).getString("orgid", ""));
        assertEquals("9003", GetSharedValue.getSelectedTripId(main));
        assertEquals("4101", GetSharedValue.getVehicle(main));
        // its route was not stored: it is downloaded, then the screen opens again with it
        assertTrue(waitFor(() -> lastStarted(TransportActivity.class) != null, 15));
    }

    /** Logout tells the server, clears the login and the tables, stops polling, opens login on a new task. */
    @Test
    public void logoutForgetsTheParent() throws Exception {
        main.findViewById(R.id.layout_logout).performClick();
        run(0.3);
        assertTrue(dialogTexts().contains("Are you sure,you want to logout?"));
        dialog().findViewById(R.id.sweet_confirm_button).performClick();

        Intent login = lastStarted(OneTimeLoginActivity.class);
        // The two flags together start login on a new task with the old one cleared, so Back
        // cannot return to the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(main.isFinishing());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(Vehicle_PollingService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(main.getSharedPreferences("OneTimelogin", Context.MODE_PRIVATE).getBoolean("onetimelogin", false));
        assertTrue(main.getSharedPreferences("GetDetailsFromRoute", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(new DatabaseSupport(main).getTripsbyStudent(2, "5002").isEmpty());
        // The forget request goes out in the background, so the test waits up to 10 seconds for
        // one carrying this parent's mobile number.
        assertTrue(waitFor(() -> {
            for (Map<String, String> f : Server.posted("forget")) {
                if (TWO_CHILDREN.equals(f.get("mobileNumber"))) return true;
            }
            return false;
        }, 10));
    }
}
