/*
 * Checks the tutorial for the second child of a two-child login. The test picks that child on the
 * student list, pages the tutorial with the arrow button, and checks the exit prompt on Back. The
 * final tick must start the main screen and leave the chosen student and school in the preference
 * files that other screens read.
 */
package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.school.itacschool.R;
import com.school.itacschool.schoolList.SchoolListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Before
    public void setUp() throws Exception {
        boot();
    }

    /** The arrow turns the four pages, Back asks before exiting, the tick stores the chosen child and opens the main screen. */
    @Test
    public void tickStoresTheChosenChildAndOpensTheMainScreen() throws Exception {
        login(TWO_CHILDREN, TWO_CHILDREN_OTP);
        lastStarted(Splash_sliding.class);
        SchoolListActivity list = open(SchoolListActivity.class, null);
        ((ViewGroup) list.findViewById(R.id.recycle_school_list)).getChildAt(1).performClick();
        Splash_sliding tutorial = open(Splash_sliding.class, lastStarted(Splash_sliding.class));
        ViewPager pager = tutorial.findViewById(R.id.pager);
        // The arrow's fourth press has to behave differently, because the adapter has four pages,
        // 0 to 3.
        assertEquals(4, pager.getAdapter().getCount());
        assertNotNull(tutorial.findViewById(R.id.indicator));

        tutorial.onBackPressed();
        assertTrue(dialogTexts().contains("Are you sure you want to exit?"));
        // After the confirm button is pressed, the test goes on paging the same tutorial instance.
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        for (int page = 1; page <= 3; page++) {
            tutorial.findViewById(R.id.skip_float).performClick();
            // Lets 1.5 of fixture time pass for each page turn, so the pager's current item has
            // settled before it is read.
            frames(tutorial, 1.5);
            assertEquals(page, pager.getCurrentItem());
        }
        // Three presses reach the last page without starting anything.
        assertNull(lastStarted(TransportActivity.class));
        // The press on the last page is the tick, and it starts the main screen.
        tutorial.findViewById(R.id.skip_float).performClick();
        assertNotNull(lastStarted(TransportActivity.class));

        Context app = RuntimeEnvironment.getApplication();
        // The same choice is written under different files and keys, such as orgId and orgid, and
        // each one is checked.
        assertEquals("Meera Menon", app.getSharedPreferences("ITACSchool", 0).getString("stuName", ""));
        assertEquals("102", app.getSharedPreferences("ITACSchool", 0).getString("orgId", ""));
        // where the route dialog and polling read the current child and school
        assertEquals("5003", app.getSharedPreferences("StudentId", 0).getString("StudentId", ""));
        assertEquals("102", app.getSharedPreferences("OTP_callback", 0).getString("orgid", ""));
    }
}
