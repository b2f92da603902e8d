/*
 * Robolectric tests of the main screen's About us and Feedback rows, each starting from the
 * one-child parent's logged-in main screen. setUp boots the host, opens the main screen with the
 * stored login and drains the activities it started, so lastStarted then returns only what a row
 * click started. The About test checks the URL the web view was given and fetches it, then drives
 * the page callbacks to see the spinner turn. The feedback tests step through the four-part form
 * with click, then read the fields the server recorded for the feedback post.
 */
package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.school.itacschool.R;
import com.school.itacschool.widget.rotate.RotateLoading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import standin.Server;

/** The drawer's About us and Feedback rows. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
    private TransportActivity main;

    @Before
    public void setUp() throws Exception {
        boot();
        main = open(TransportActivity.class, login(ONE_CHILD, ONE_CHILD_OTP));
        lastStarted(Object.class); // forgets what opening the screen started
    }

    private FeedbackActivity feedback() throws Exception {
        main.findViewById(R.id.layout_feedback).performClick();
        // Any other activities started along the way are dropped, and the form opens with the
        // intent the click started.
        return open(FeedbackActivity.class, lastStarted(FeedbackActivity.class));
    }

    private static void click(FeedbackActivity f, int... ids) throws Exception {
        for (int id : ids) f.findViewById(id).performClick();
        // The clock runs once, after the whole batch of presses, not after each one.
        run(0.3);
    }

    /** The school's about page goes into the web view, with the spinner turning while it loads. */
    @Test
    public void aboutUsShowsTheSchoolsPage() throws Exception {
        main.findViewById(R.id.layout_1).performClick();
        AboutUsActivity about = open(AboutUsActivity.class, lastStarted(AboutUsActivity.class));
        WebView web = about.findViewById(R.id.webView1);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://203.0.113.10/schoolapi/schoolaboutus.php?orgid=101", url);
        // Reads the same URL directly to check that the page served is the school's about page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Green Valley Public School</h1>"));
        }
        RotateLoading spinner = about.findViewById(R.id.rotateloading);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are called by hand; the spinner must start on page start and stop
        // on page finish.
        client.onPageStarted(web, url, null);
        assertTrue(spinner.isStart());
        client.onPageFinished(web, url);
        assertFalse(spinner.isStart());
    }

    /** Four answered steps are posted to the form script; "Thank you!" leads back to the main screen. */
    @Test
    public void feedbackPostsTheFourAnswers() throws Exception {
        FeedbackActivity f = feedback();
        // Answers step 1 with OK, step 2 with its second box and step 3 with its third, pressing
        // submit after each; step 4's comment is typed next.
        click(f, R.id.radioOK, R.id.submit_btn, R.id.checkBox2_Ques2, R.id.submit_btn, R.id.checkBox3_Ques3, R.id.submit_btn);
        type(f, R.id.editComments, "Please add the school calendar");
        click(f, R.id.submit_btn);
        assertTrue(waitFor(() -> dialogTexts().contains("Thank you!"), 15));
        List<Map<String, String>> posted = Server.posted("feedback");
        Map<String, String> last = posted.get(posted.size() - 1);
        assertEquals("OK", last.get("Q1"));
        // A checkbox answer is posted as the label followed by a comma, so one ticked box gives
        // "Notifications,".
        assertEquals("Notifications,", last.get("Q2"));
        assertEquals("Option to contact school or bus driver,", last.get("Q3"));
        assertEquals("5001", last.get("USR"));
        assertEquals("Please add the school calendar", last.get("FB"));
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        assertNotNull(lastStarted(TransportActivity.class));
        assertTrue(f.isFinishing());
    }

    /** The form's checks: no step goes on unanswered, and step 2's fourth answer excludes the other three. */
    @Test
    public void unansweredStepsWarnAndTheFourthAnswerIsExclusive() throws Exception {
        FeedbackActivity f = feedback();
        click(f, R.id.submit_btn);
        assertTrue(dialogTexts().contains("Please check atleast one!"));
        // While the warning shows, submit is disabled; it is enabled again after confirm and a
        // second of clock.
        assertFalse(f.findViewById(R.id.submit_btn).isEnabled());
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        run(1);
        assertTrue(f.findViewById(R.id.submit_btn).isEnabled());

        // Answers step 1; the first submit moves on to step 2, and the second, with no box ticked,
        // warns.
        click(f, R.id.radioBad, R.id.submit_btn, R.id.submit_btn);
        assertTrue(dialogTexts().contains("Please check atleast one!"));
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        CheckBox[] boxes = {f.findViewById(R.id.checkBox1_Ques2), f.findViewById(R.id.checkBox2_Ques2),
                f.findViewById(R.id.checkBox3_Ques2), f.findViewById(R.id.checkBox4_Ques2)};
        // Ticking box 4 after boxes 1 and 3 clears them, and ticking box 2 then clears box 4.
        click(f, R.id.checkBox1_Ques2, R.id.checkBox3_Ques2, R.id.checkBox4_Ques2);
        assertEquals("false false false true", checked(boxes));
        click(f, R.id.checkBox2_Ques2);
        assertEquals("false true false false", checked(boxes));

        // The first submit moves on to step 3, and the second, with nothing ticked there, warns.
        click(f, R.id.submit_btn, R.id.submit_btn);
        assertTrue(f.findViewById(R.id.layout_Ques3).isShown());
        assertTrue(dialogTexts().contains("Please check atleast one!"));
    }

    private static String checked(CheckBox[] boxes) {
        StringBuilder sb = new StringBuilder();
        // Joins the states with single spaces and no leading one, e.g. "false true false false".
        for (CheckBox b : boxes) sb.append(sb.length() == 0 ? "" : " ").append(b.isChecked());
        return sb.toString();
    }

    /** Feedback offline: nothing is posted; a dialog asks for the network and closes the form. */
    @Test
    public void offlineFeedbackAsksForTheNetwork() throws Exception {
        FeedbackActivity f = feedback();
        click(f, R.id.radioExcellent, R.id.submit_btn, R.id.checkBox4_Ques2, R.id.submit_btn, R.id.checkBox1_Ques3, R.id.submit_btn);
        ConnectivityManager cm = (ConnectivityManager) f.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity check reports offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Counting the posts first means earlier posts in the run do not affect the check that
        // none was added.
        int before = Server.posted("feedback").size();
        click(f, R.id.submit_btn);
        assertTrue(waitFor(() -> dialogTexts().contains("Please check your internet connection."), 10));
        assertEquals(before, Server.posted("feedback").size());
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        assertTrue(f.isFinishing());
    }
}
