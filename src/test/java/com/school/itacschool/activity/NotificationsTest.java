package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;
import com.school.itacschool.supportMethod.Custom_Notification;
import com.school.itacschool.task.DatabaseSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Server;

/** The Notifications tab: the student's messages, fetched or stored, newest first. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Before
    public void setUp() throws Exception {
        boot();
    }

    /** The main screen; the route download it starts for a first open (a progress dialog) ends within the test. */
    static TransportActivity openMain(Intent intent) throws Exception {
        TransportActivity main = open(TransportActivity.class, intent);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) assertTrue(waitFor(() -> !d.isShowing(), 15));
        }
        return main;
    }

    /** Opens the tab by clicking it and returns the rows shown, once there are n of them. */
    private static String[] rows(TransportActivity main, int n) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).view.performClick();
        run(0.3);
        ListView list = main.findViewById(R.id.listView1);
        assertTrue(waitFor(() -> list.getChildCount() == n, 15));
        String[] rows = new String[n];
        for (int i = 0; i < n; i++) rows[i] = texts(list.getChildAt(i));
        return rows;
    }

    /** Newest first: the stand-in sends the oldest first; the tab lists them newest first, with times. */
    @Test
    public void notificationsTabListsTheStudentsMessagesNewestFirst() throws Exception {
        TransportActivity main = openMain(login(ONE_CHILD, ONE_CHILD_OTP));
        String[] rows = rows(main, 2);

        assertEquals("Anu Thomas boarded the bus at Ulloor. | 2024-06-03 07:42:40 | ", rows[0]);
        assertEquals("Bus KL-01-AB-1234 left Sreekaryam. | 2024-06-03 07:31:05 | ", rows[1]);
        assertTrue(Server.requests().stream().anyMatch(r -> r.get("url").endsWith("alertNotificationDetails/push/common/5001")));
    }

    /** Offline: no fetch; the stored list, with a push message and a later arrival alert, newest first. */
    @Test
    public void offlineListsTheStoredPushMessageAndArrivalAlert() throws Exception {
        login(ONE_CHILD, ONE_CHILD_OTP);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int asked = Server.requests().size();
        open(MainSplash.class, new Intent(Intent.ACTION_MAIN).putExtra("message", "School closed tomorrow."));
        Intent mainIntent = lastStarted(TransportActivity.class);
        Thread.sleep(1000); // stored times have whole seconds (of the real clock)
        new Custom_Notification(app, "Bus is near Home");

        TransportActivity main = openMain(mainIntent);
        String[] rows = rows(main, 2);
        assertTrue(rows[0].startsWith("Bus is near Home | "));
        assertTrue(rows[1].startsWith("School closed tomorrow. | "));
        assertTrue(Server.requests().subList(asked, Server.requests().size()).stream()
                .noneMatch(r -> r.get("url").contains("alertNotificationDetails")));
    }

    /** A fetch that fails (the network drops after the check) keeps the stored messages. */
    @Test
    public void failedFetchKeepsTheStoredMessages() throws Exception {
        Intent mainIntent = login(ONE_CHILD, ONE_CHILD_OTP);
        Context app = RuntimeEnvironment.getApplication();
        new Custom_Notification(app, "Bus is near Home");
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1"); // nothing answers there
        try {
            ((TabLayout) openMain(mainIntent).findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
            run(3);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        assertTrue(new DatabaseSupport(app).getMessage(3, "personal").contains("Bus is near Home"));
    }

    /** Offline with no stored message, the tab says so and offers to leave the app. */
    @Test
    public void offlineWithNoMessagesShowsTheExitDialog() throws Exception {
        Intent mainIntent = login(ONE_CHILD, ONE_CHILD_OTP);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((TabLayout) openMain(mainIntent).findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        run(0.3);
        assertTrue(dialogTexts().contains("itac stoped | Exit iTac!"));
    }

    /** The system recreates the main screen (the device turned) while the tab shows; it opens again. */
    @Test
    public void mainScreenIsRecreatedFromTheNotificationsTab() throws Exception {
        Intent intent = login(ONE_CHILD, ONE_CHILD_OTP);
        ActivityController<TransportActivity> main = Robolectric.buildActivity(TransportActivity.class, intent).setup();
        rows(main.get(), 2);
        Bundle saved = new Bundle();
        main.pause().stop().saveInstanceState(saved).destroy();
        TransportActivity again = Robolectric.buildActivity(TransportActivity.class, intent).setup(saved).get();
        run(0.3);
        assertEquals(3, ((TabLayout) again.findViewById(R.id.tab_layout)).getTabCount());
    }
}
