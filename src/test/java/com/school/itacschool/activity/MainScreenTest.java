/*
 * Checks a cold start for a parent already logged in with two children: the splash hands over to
 * the main screen, which shows the first child, three tabs with Tracking_Display as content, the
 * drawer fragment and a two-row student switcher, and starts Vehicle_PollingService. Logging in
 * first stores the session, so the splash goes to TransportActivity rather than login.
 */
package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;
import com.school.itacschool.service.Vehicle_PollingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        boot();
    }

    /** A logged-in start goes from the splash to the main screen with the child's tabs, drawer and switcher. */
    @Test
    public void loggedInStartOpensTheMainScreen() throws Exception {
        login(TWO_CHILDREN, TWO_CHILDREN_OTP);
        open(MainSplash.class, new Intent(Intent.ACTION_MAIN));
        // 5.5 seconds of run time carries the clock past the splash's wait so it starts the main
        // screen.
        run(5.5);
        TransportActivity main = open(TransportActivity.class, lastStarted(TransportActivity.class));

        assertEquals("Rahul Nair", main.getSupportActionBar().getTitle());
        assertEquals("Green Valley Public School", main.getSupportActionBar().getSubtitle());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Settings", tabs.getTabAt(2).getText());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment) instanceof Tracking_Display);
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer));
        RecyclerView students = main.findViewById(R.id.recycler_students);
        main.findViewById(R.id.fab_students).performClick();
        assertEquals(View.VISIBLE, students.getVisibility());
        assertEquals(2, students.getAdapter().getItemCount());
        Intent polling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may be started first; the loop drains started services until it meets the
        // polling service or runs out, leaving null.
        while (polling != null && !polling.getComponent().getClassName().equals(Vehicle_PollingService.class.getName())) {
            polling = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(polling);
    }
}
