package com.school.itacschool.login;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.school.itacschool.DTO.StudentDTO;
import com.school.itacschool.R;
import com.school.itacschool.schoolList.SchoolListActivity;
import com.school.itacschool.task.DatabaseSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        boot();
        Server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private int count(SQLiteDatabase db, String sql) {
        return (int) android.database.DatabaseUtils.longForQuery(db, sql, null);
    }

    /** The number's reply is stored, the device registered, and the field then asks for the OTP. */
    @Test
    public void sendingTheNumberStoresTheReplyAndAsksForTheOtp() throws Exception {
        OneTimeLoginActivity login = sendNumber(TWO_CHILDREN);
        run(3); // reference tracks and place names are fetched in the background
        assertEquals("Enter OTP number..", ((EditText) login.findViewById(R.id.mobnumber)).getHint().toString());
        assertEquals(View.GONE, login.findViewById(R.id.sendButton).getVisibility());
        assertEquals(1, Server.posted("device").size());

        SQLiteDatabase db = new DatabaseSupport(app).getReadableDatabase();
        assertEquals(2, count(db, "select count(*) from organizationDetails"));
        assertEquals(3, count(db, "select count(*) from trip_details"));
        assertTrue(count(db, "select count(*) from start_end_time") > 0);
        assertTrue(count(db, "select count(*) from ref_track_am") > 0);
        // boarding points with their names, the trip's morning alert fence, the server's alert point of Meera
        assertEquals(0, count(db, "select count(*) from fence where fence_type like 'home_point%' and fence_loaction_name = ''"));
        assertEquals(1, count(db, "select count(*) from fence where fence_type = 'fence_points' and fence_tripId = '9002' and am_session = 'true'"));
        assertEquals(1, count(db, "select count(*) from fence where fence_type = 'fence_points' and fence_tripId = '9003'"));
        // the school id, where the boarding-point naming and polling read it
        assertEquals("101", app.getSharedPreferences("OTP_callback", 0).getString("orgid", ""));
    }

    /** A wrong OTP is refused; the right one says "Success!" and opens the student list. */
    @Test
    public void rightOtpOpensTheStudentList() throws Exception {
        OneTimeLoginActivity login = sendNumber(ONE_CHILD);
        type(login, R.id.mobnumber, "1243");
        login.findViewById(R.id.verifyButton).performClick();
        assertTrue(dialogTexts().contains("OTP does not match!"));
        dialog().dismiss();

        type(login, R.id.mobnumber, ONE_CHILD_OTP);
        login.findViewById(R.id.verifyButton).performClick();
        assertTrue(dialogTexts().contains("Success!"));
        run(3.5);
        Intent list = lastStarted(SchoolListActivity.class);
        assertEquals("Anu Thomas", ((List<StudentDTO>) list.getSerializableExtra("List")).get(0).getStudentName());
        assertTrue(app.getSharedPreferences("OneTimelogin", 0).getBoolean("onetimelogin", false));
    }

    /** "Resend OTP" goes back to entering the number. */
    @Test
    public void resendAsksForTheNumberAgain() throws Exception {
        OneTimeLoginActivity login = sendNumber(ONE_CHILD);
        login.findViewById(R.id.resendotp).performClick();
        assertTrue(login.isFinishing());
        OneTimeLoginActivity again = open(OneTimeLoginActivity.class, lastStarted(OneTimeLoginActivity.class));
        assertEquals(View.VISIBLE, again.findViewById(R.id.sendButton).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.verifyButton).getVisibility());
    }

    /** The number's rule: only 10 digits are sent; "98765 43210" and 9 digits get the "Invalid!!" warning. */
    @Test
    public void onlyTenDigitsAreSent() throws Exception {
        OneTimeLoginActivity login = open(OneTimeLoginActivity.class, null);
        for (String number : new String[]{"98765 43210", "984701234"}) {
            type(login, R.id.mobnumber, number);
            login.findViewById(R.id.sendButton).performClick();
            assertTrue(dialogTexts().contains("Invalid!!"));
            dialog().dismiss();
        }
        run(1);
        assertFalse(Server.requests().toString().contains("MobAppReg"));
    }

    /** An unregistered number gets a warning with Exit and Re-enter; Re-enter starts over. */
    @Test
    public void unregisteredNumberIsRefused() throws Exception {
        OneTimeLoginActivity login = open(OneTimeLoginActivity.class, null);
        type(login, R.id.mobnumber, "9999999999");
        login.findViewById(R.id.sendButton).performClick();
        assertTrue(waitFor(() -> dialogTexts().contains("This mobile number is not registered!"), 10));
        assertTrue(dialogTexts().contains("Exit iTac!") && dialogTexts().contains("Re-enter"));
        dialog().findViewById(R.id.sweet_cancel_button).performClick();
        assertTrue(login.isFinishing());
        assertNotNull(lastStarted(OneTimeLoginActivity.class));
    }
}
