/*
 * Checks how the student list screen reacts to a stored login with two children, with one child,
 * and with none. The list shows one row per child, and a tap passes that child's ids on to the
 * tutorial. With one child the tutorial opens without a tap, and with no stored list a relogin
 * dialog leads back to the login screen.
 */
package com.school.itacschool.schoolList;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.school.itacschool.R;
import com.school.itacschool.activity.Splash_sliding;
import com.school.itacschool.login.OneTimeLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentListTest {
    @Before
    public void setUp() throws Exception {
        boot();
    }

    /** One row per child (student, school); a tap opens the tutorial for that child. */
    @Test
    public void tappedChildGoesToTheTutorial() throws Exception {
        login(TWO_CHILDREN, TWO_CHILDREN_OTP);
        lastStarted(Splash_sliding.class);
        SchoolListActivity list = open(SchoolListActivity.class, null);
        ViewGroup rows = list.findViewById(R.id.recycle_school_list);
        // Two children give exactly two rows in the recycler.
        assertEquals(2, rows.getChildCount());
        assertEquals("Meera Menon | Riverside Vidyalaya | ", texts(rows.getChildAt(1)));
        rows.getChildAt(1).performClick();
        Intent tutorial = lastStarted(Splash_sliding.class);
        // The ids travel as int extras, 5003 and 102, and the tutorial test later finds them
        // stored as strings.
        assertEquals(5003, tutorial.getIntExtra("StudentId", 0));
        assertEquals(102, tutorial.getIntExtra("orgId", 0));
    }

    /** With one child the list goes straight on to the tutorial. */
    @Test
    public void oneChildGoesStraightOn() throws Exception {
        // No row is tapped here, so the tutorial start checked below comes from opening the list
        // alone.
        login(ONE_CHILD, ONE_CHILD_OTP);
        lastStarted(Splash_sliding.class);
        open(SchoolListActivity.class, null);
        assertEquals("Anu Thomas", lastStarted(Splash_sliding.class).getStringExtra("StudentName"));
    }

    /** With no stored list the user is asked to log in again. */
    @Test
    public void noStoredListAsksToRelogin() throws Exception {
        // This guards the premise: after boot alone, with no login, the default preferences hold
        // no student list.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("studentList"));
        open(SchoolListActivity.class, null);
        assertTrue(dialogTexts().contains("Relogin"));
        // Confirming the relogin dialog must start the login screen.
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        assertNotNull(lastStarted(OneTimeLoginActivity.class));
    }
}
